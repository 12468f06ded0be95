// Stand-in for streamsupport's one-entry immutable map (Maps.of(k, v)) under its obfuscated name.
package i.a.l_2;

public final class g_2<K, V> extends java.util.AbstractMap<K, V> {
    private final java.util.Set<Entry<K, V>> entries;

    public g_2(K key, V value) {
        entries = java.util.Collections.singleton(new SimpleImmutableEntry<>(key, value));
    }

    @Override
    public java.util.Set<Entry<K, V>> entrySet() {
        return entries;
    }
}
