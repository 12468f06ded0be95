/*
 * Passes poll choices whose text is neither null nor empty, since TextUtils.isEmpty treats both
 * alike.
 */
package ads.fragment;

import android.text.TextUtils;

import app.model.poll.PollChoice;

import java8.util.function.Predicate;

/**
 * A choice that names itself needs no hint.
 */
public final class CueFilter implements Predicate<Object> {
    public static final CueFilter INSTANCE = new CueFilter();

    @Override
    public boolean test(Object choice) {
        return !TextUtils.isEmpty(((PollChoice) choice).getText());
    }
}
