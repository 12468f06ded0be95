// Stand-in for streamsupport's peek() stage of ReferencePipeline under its obfuscated name.
package i.a.j0;

import i.a.i0.d_2;

public class b2<T> extends c2<T> {
    public b2(c2<T> outer, c2<T> upstream, q2 shape, int flags, d_2<? super T> action) {
        super(upstream.stream.peek(action));
    }
}
