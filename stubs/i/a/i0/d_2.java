// Stand-in for streamsupport's java8.util.function.Consumer under its obfuscated name; backed by java.util.function.
package i.a.i0;

public interface d_2<T> extends java.util.function.Consumer<T> {
}
