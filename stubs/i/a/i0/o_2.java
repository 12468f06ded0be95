// Stand-in for streamsupport's java8.util.function.Supplier under its obfuscated name; backed by java.util.function.
package i.a.i0;

public interface o_2<T> extends java.util.function.Supplier<T> {
}
