package ads.fragment;

import android.text.TextUtils;

import app.model.poll.PollChoice;

import i.a.i0.n_2;

/**
 * A choice that names itself needs no hint.
 */
public final class CueFilter implements n_2<Object> {
    public static final CueFilter INSTANCE = new CueFilter();

    @Override
    public boolean test(Object choice) {
        return !TextUtils.isEmpty(((PollChoice) choice).getText());
    }
}
