package ads.fragment;

import android.net.Uri;

import i.a.i0.g_2;

public final class BitmapMapper implements g_2<Object, Object> {
    public static final BitmapMapper INSTANCE = new BitmapMapper();

    @Override
    public Object apply(Object url) {
        return Uri.parse((String) url);
    }
}
