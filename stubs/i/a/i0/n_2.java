// Stand-in for streamsupport's java8.util.function.Predicate under its obfuscated name; backed by java.util.function.
package i.a.i0;

public interface n_2<T> extends java.util.function.Predicate<T> {
}
