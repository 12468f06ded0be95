package app.form;

public final class CapitalizeFunction implements i.a.i0.g_2 {

    public static final CapitalizeFunction INSTANCE = new CapitalizeFunction();

    @Override
    public final Object apply(Object value) {
        String text = (String) value;
        return String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1);
    }
}
