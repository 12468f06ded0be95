/*
 * Casts an item to GroupItem. The show screen applies it only after IsGroupPredicate has passed,
 * so the cast is reached only for group items.
 */
package app.ui.show;

import app.model.GroupItem;
import app.model.ContentItem;

import java8.util.function.Function;

public final class GroupCastFunction implements Function<Object, GroupItem> {

        public static final GroupCastFunction INSTANCE = new GroupCastFunction();

        @Override
        public final GroupItem apply(final Object item) {
            final ContentItem contentItem = (ContentItem) item;
            return (GroupItem) contentItem;
        }
    }
