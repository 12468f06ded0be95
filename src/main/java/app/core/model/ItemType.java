/*
 * Kinds of content item, with a check of a page's kind.
 */
package app.core.model;

import app.model.ContentPage;

/**
 * Kind of a content item. GroupListFragment and SuggestedGroupFragment switch on ordinal(): SHOW
 * must stay at 1, COLLECTION at 5 and PLAYLIST at 11.
 */
public enum ItemType {
    VIDEO, SHOW, AUDIO, POST, CATEGORY, COLLECTION, USER, GROUP, WEB_PAGE,
    CUE_PACKAGE_POLL_CHOICE, CUE_PACKAGE_REQUEST, PLAYLIST;

    public boolean matches(ContentPage page) {
        // A null page never matches; otherwise the page's type is compared by identity with this
        // constant.
        return page != null && page.getType() == this;
    }
}
