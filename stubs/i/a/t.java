// Stand-in for streamsupport's OptionalInt under its obfuscated name: a = present, b = value, c = EMPTY.
package i.a;

public final class t {
    public static final t c = new t(false, 0);
    public final boolean a;
    public final int b;

    public t(boolean present, int value) {
        a = present;
        b = value;
    }
}
