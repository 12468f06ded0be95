/*
 * Shared function mapping an activity to its title as a String, or null when it has no title; a
 * non-Activity input throws ClassCastException.
 */
package app.playback.fragment;

import android.app.Activity;

import java8.util.function.Function;

public final class ActivityTitleFunction implements Function<Object, Object> {
    public static final ActivityTitleFunction INSTANCE = new ActivityTitleFunction();

    @Override
    public Object apply(Object activity) {
        CharSequence title = ((Activity) activity).getTitle();
        return title == null ? null : title.toString();
    }
}
