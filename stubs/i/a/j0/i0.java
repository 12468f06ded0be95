// Stand-in for streamsupport's FindOps holder under its obfuscated name: c = findFirst of an IntStream.
package i.a.j0;

public final class i0 {
    public static final i0 c = new i0();
}
