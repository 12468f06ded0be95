/*
 * Lets through only the post option types whose permission the access manager grants, fetching the
 * access manager again at every test.
 */
package app.playback;

import app.config.access.AccessManager;
import app.core.model.options.PostOptionType;

import com.codes.app.App;

import java.util.Collections;

import java8.util.function.Predicate;

/**
 * Accepts the post option types the user has access to.
 */
public final class ContentAccessFilter implements Predicate {
    public static final ContentAccessFilter INSTANCE = new ContentAccessFilter();

    @Override
    public final boolean test(Object obj) {
        PostOptionType postOptionType = (PostOptionType) obj;
        AccessManager accessManager = App.instance.component.accessManager();
        // The option's single permission is passed as a one-element set inside a one-element set.
        return accessManager.hasAccess(Collections.singleton(Collections.singleton(postOptionType.getPermission())));
    }
}
