// Stand-in for streamsupport's ReferencePipeline under its obfuscated name; wraps a java.util.stream.Stream.
package i.a.j0;

import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Predicate;

import java.util.stream.Stream;
import java8.util.Optional;

public class c2<T> implements o2<T> {
    final Stream<T> stream;

    c2(Stream<T> stream) {
        this.stream = stream;
    }

    public o2<T> a(Predicate<? super T> predicate) {
        return new c2<>(stream.filter(predicate::test));
    }

    public <R> o2<R> E(Function<? super T, ? extends R> mapper) {
        return new c2<R>(stream.map(mapper::apply));
    }

    public void b(Consumer<? super T> action) {
        stream.forEach(action::accept);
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

    public Optional<T> c() {
        return Optional.ofNullable(stream.findFirst().orElse(null));
    }

    /** Head of a pipeline (ReferencePipeline.Head). */
    public static class e_2<T> extends c2<T> {
        public e_2(Stream<T> stream) {
            super(stream);
        }
    }
}
