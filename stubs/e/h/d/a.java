// Stand-in for androidx ContextCompat (obfuscated name): b = getColor.
package e.h.d;

import android.content.Context;

public class a {
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
