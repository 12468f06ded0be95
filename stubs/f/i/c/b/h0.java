// Stand-in for Guava's RegularImmutableList under its obfuscated name: p = the empty list.
package f.i.c.b;

import com.google.common.collect.ImmutableList;

public final class h0<E> extends o_2<E> {
    public static final o_2<Object> p = new h0<>(ImmutableList.of());

    h0(ImmutableList<E> list) {
        super(list);
    }
}
