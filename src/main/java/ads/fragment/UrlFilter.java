package ads.fragment;

import android.text.TextUtils;

import i.a.i0.n_2;

public final class UrlFilter implements n_2<Object> {
    public static final UrlFilter INSTANCE = new UrlFilter();

    @Override
    public boolean test(Object url) {
        return !TextUtils.isEmpty((String) url);
    }
}
