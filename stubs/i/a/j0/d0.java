// Stand-in for streamsupport's Collectors under its obfuscated name: c = toList, d = toSet.
package i.a.j0;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class d0 {
    public static <T> i_2<T, List<T>> c() {
        return stream -> stream.collect(Collectors.toList());
    }

    public static <T> i_2<T, Set<T>> d() {
        return stream -> stream.collect(Collectors.toSet());
    }
}
