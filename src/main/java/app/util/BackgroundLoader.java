package app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.common.image.ImageLoader;

/**
 * Sets a view's background from the config's value: a colour ("#RRGGBB"), a drawable name, or an
 * image URL (loaded in the background).
 */
public final class BackgroundLoader {

    private BackgroundLoader() {
    }

    public static void applyBackground(Context context, View view, String background) {
        if (view == null || background == null || background.isEmpty()) {
            // A null view, or a null or empty value, leaves the view unchanged.
            return;
        }
        if (background.startsWith("#")) {
            view.setBackgroundColor(TextStyler.parseColor(background));
        } else if (background.startsWith("http://") || background.startsWith("https://")) {
            ImageLoader.fetch(background, view, bitmap -> view.setBackground(new BitmapDrawable(context.getResources(), bitmap)));
        } else {
            int id = TextStyler.getDrawableId(context, background);
            // An unknown drawable name yields 0 and changes nothing.
            if (id != 0) {
                view.setBackgroundResource(id);
            }
        }
    }
}
