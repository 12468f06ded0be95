// Stand-in for androidx DefaultItemAnimator (obfuscated name): the stand-in RecyclerView does not animate.
package e.x.b;

public class k_2 {
}
