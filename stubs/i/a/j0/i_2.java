// Stand-in for streamsupport's Collector under its obfuscated name: a collects a java.util.stream.Stream.
package i.a.j0;

public interface i_2<T, R> {
    R a(java.util.stream.Stream<? extends T> stream);
}
