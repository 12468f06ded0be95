// Stand-in for streamsupport's Optional (java8.util.Optional) under its obfuscated name: a = value, b = EMPTY.
package i.a;

import java8.util.function.Function;
import java8.util.function.Predicate;

public final class s<T> {
    @SuppressWarnings("rawtypes")
    public static final s b = new s<>(null);
    public final T a;

    public s(T value) {
        a = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> s<T> h(T value) {
        return value == null ? (s<T>) b : new s<>(value);
    }

    public static <T> s<T> g(T value) {
        return new s<>(java.util.Objects.requireNonNull(value));
    }

    public s<T> a(Predicate<? super T> predicate) {
        return a == null || predicate.test(a) ? this : h(null);
    }

    @SuppressWarnings("unchecked")
    public <U> s<U> b(Function<? super T, ? extends s<? extends U>> mapper) {
        return a == null ? h(null) : (s<U>) java.util.Objects.requireNonNull(mapper.apply(a));
    }

    public T c() {
        if (a == null) throw new java.util.NoSuchElementException("No value present");
        return a;
    }

    public boolean d() {
        return a == null;
    }

    public boolean e() {
        return a != null;
    }

    public <U> s<U> f(Function<? super T, ? extends U> mapper) {
        return a == null ? h(null) : h(mapper.apply(a));
    }

    public T j(T other) {
        return a != null ? a : other;
    }

    public <U> s<U> map(Function<? super T, ? extends U> mapper) {
        return f(mapper);
    }

    public T orElse(T other) {
        return j(other);
    }
}
