// Stand-in for androidx ViewCompat (obfuscated name): x = setBackgroundTintList.
package e.h.m;

import android.content.res.ColorStateList;
import android.view.View;

public class x {
    public static void x(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }
}
