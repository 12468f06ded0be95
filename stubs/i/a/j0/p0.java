// Stand-in for streamsupport's IntPipeline under its obfuscated name; wraps a java.util.stream.IntStream.
package i.a.j0;

import java.util.OptionalInt;
import java.util.stream.IntStream;

public class p0 implements q0 {
    final IntStream stream;

    public p0(IntStream stream) {
        this.stream = stream;
    }

    public q0 A(java.util.function.IntPredicate predicate) {
        return new p0(stream.filter(predicate::test));
    }

    /** Runs the terminal op; i0.c is findFirst, answered as an i.a.t. */
    public Object p(i0 terminalOp) {
        OptionalInt first = stream.findFirst();
        return first.isPresent() ? new i.a.t(true, first.getAsInt()) : i.a.t.c;
    }
}
