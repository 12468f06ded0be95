package app.form;

public final class StringArrayFactory implements i.a.i0.i_2 {

    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override
    public final Object a(int size) {
        return new String[size];
    }
}
