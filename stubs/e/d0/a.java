// Stand-in for two project helpers that R8 moved into e.d0.a (guessed from their callers): s = a draft is usable, d = the purchase argument.
package e.d0;

public class a {
    public static boolean s(Object draft) {
        return draft != null;
    }

    public static Object d(Object product, String productId, Object extra) {
        return productId;
    }
}
