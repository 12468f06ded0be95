// Stand-in for streamsupport's peek() stage of ReferencePipeline under its obfuscated name.
package i.a.j0;

import java8.util.function.Consumer;

public class b2<T> extends c2<T> {
    public b2(c2<T> outer, c2<T> upstream, q2 shape, int flags, Consumer<? super T> action) {
        super(upstream.stream.peek(action::accept));
    }
}
