// Stand-in for androidx ImageViewCompat (obfuscated name): H = setImageTintList.
package e.h;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public class a {
    public static void H(ImageView view, ColorStateList tint) {
        view.setImageTintList(tint);
    }
}
