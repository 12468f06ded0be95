// Stand-in for streamsupport's java8.util.function.IntFunction under its obfuscated name (method a = apply).
package i.a.i0;

public interface i_2<R> {
    R a(int value);
}
