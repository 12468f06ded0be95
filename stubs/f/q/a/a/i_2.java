// Stand-in for the class R8 moved streamsupport's stream entry points into: I0 = StreamSupport.stream, s0 = RefStreams.of, v0 = IntStreams.range.
package f.q.a.a;

import i.a.j0.c2;
import i.a.j0.o2;
import i.a.j0.p0;
import i.a.j0.q0;

import java.util.Collection;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class i_2 {
    @SuppressWarnings("unchecked")
    public static <T> o2<T> I0(Collection<? extends T> collection) {
        return new c2.e_2<>((Stream<T>) collection.stream());
    }

    @SafeVarargs
    public static <T> o2<T> s0(T... values) {
        return new c2.e_2<>(Stream.of(values));
    }

    public static q0 v0(int startInclusive, int endExclusive) {
        return new p0(IntStream.range(startInclusive, endExclusive));
    }
}
