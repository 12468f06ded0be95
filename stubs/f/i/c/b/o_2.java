// Stand-in for Guava's ImmutableList under its obfuscated name; hands on to a real com.google.common.collect.ImmutableList.
package f.i.c.b;

import com.google.common.collect.ImmutableList;

public abstract class o_2<E> extends java.util.AbstractList<E> {
    final ImmutableList<E> list;

    o_2(ImmutableList<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
