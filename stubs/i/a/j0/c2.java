// Stand-in for streamsupport's ReferencePipeline under its obfuscated name; wraps a java.util.stream.Stream.
package i.a.j0;

import i.a.i0.d_2;
import i.a.i0.g_2;
import i.a.i0.n_2;

import java.util.stream.Stream;

public class c2<T> implements o2<T> {
    final Stream<T> stream;

    c2(Stream<T> stream) {
        this.stream = stream;
    }

    public o2<T> a(n_2<? super T> predicate) {
        return new c2<>(stream.filter(predicate));
    }

    public <R> o2<R> E(g_2<? super T, ? extends R> mapper) {
        return new c2<R>(stream.map(mapper));
    }

    public void b(d_2<? super T> action) {
        stream.forEach(action);
    }

    public o2<T> d(long maxSize) {
        return new c2<>(stream.limit(maxSize));
    }

    public <R> R f(i_2<? super T, R> collector) {
        return collector.a(stream);
    }

    public long A() {
        return stream.count();
    }

    public i.a.s<T> c() {
        return i.a.s.h(stream.findFirst().orElse(null));
    }

    /** Head of a pipeline (ReferencePipeline.Head). */
    public static class e_2<T> extends c2<T> {
        public e_2(Stream<T> stream) {
            super(stream);
        }
    }
}
