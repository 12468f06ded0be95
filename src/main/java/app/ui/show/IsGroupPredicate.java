/*
 * Passes only group items; it filters the shown item before GroupCastFunction casts it to read its
 * groups.
 */
package app.ui.show;

import app.model.GroupItem;
import app.model.ContentItem;

import java8.util.function.Predicate;

public final class IsGroupPredicate implements Predicate<Object> {

        public static final IsGroupPredicate INSTANCE = new IsGroupPredicate();

        @Override
        public final boolean test(final Object item) {
            final ContentItem contentItem = (ContentItem) item;
            return contentItem instanceof GroupItem;
        }
    }
