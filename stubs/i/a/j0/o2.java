// Stand-in for streamsupport's Stream (java8.util.stream.Stream) under its obfuscated name.
package i.a.j0;

import i.a.i0.d_2;
import i.a.i0.g_2;
import i.a.i0.n_2;

public interface o2<T> {
    o2<T> a(n_2<? super T> predicate);

    <R> o2<R> E(g_2<? super T, ? extends R> mapper);

    void b(d_2<? super T> action);

    o2<T> d(long maxSize);

    <R> R f(i_2<? super T, R> collector);

    long A();

    i.a.s<T> c();
}
