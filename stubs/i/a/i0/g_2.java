// Stand-in for streamsupport's java8.util.function.Function under its obfuscated name; backed by java.util.function.
package i.a.i0;

public interface g_2<T,R> extends java.util.function.Function<T,R> {
}
