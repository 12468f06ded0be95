// Stand-in for streamsupport's Stream (java8.util.stream.Stream) under its obfuscated name.
package i.a.j0;

import java8.util.Optional;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Predicate;

public interface o2<T> {
    o2<T> a(Predicate<? super T> predicate);

    <R> o2<R> E(Function<? super T, ? extends R> mapper);

    void b(Consumer<? super T> action);

    o2<T> d(long maxSize);

    <R> R f(i_2<? super T, R> collector);

    long A();

    Optional<T> c();
}
