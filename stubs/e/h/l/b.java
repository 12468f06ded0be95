// Stand-in for androidx core Pair (obfuscated name): a_4 = first, b = second.
package e.h.l;

public class b<F, S> {
    public final F a_4;
    public final S b;

    public b(F first, S second) {
        this.a_4 = first;
        this.b = second;
    }
}
