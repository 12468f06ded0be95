/*
 * Parses a URL string into an android Uri. A non-String argument makes the cast throw.
 */
package ads.fragment;

import android.net.Uri;

import java8.util.function.Function;

public final class BitmapMapper implements Function<Object, Object> {
    public static final BitmapMapper INSTANCE = new BitmapMapper();

    @Override
    public Object apply(Object url) {
        return Uri.parse((String) url);
    }
}
