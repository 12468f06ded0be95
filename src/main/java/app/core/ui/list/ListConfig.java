/*
 * Mutable options for a list. Every flag defaults to false and every reference to null, except
 * showTitles, which defaults to true.
 */
package app.core.ui.list;

import android.view.View;

import app.config.Row;

/**
 * Options for a list built by ListFactory.
 */
public class ListConfig {
    public Row row;
    public Row requestParams;
    public View header;
    public String headerTitle;
    /**
     * A boxed Float, so null means no ratio was given.
     */
    public Float thumbnailRatio;
    public boolean horizontal;
    public boolean gridLayout;
    public boolean fullWidth;
    /**
     * The only flag that starts true; set it false to hide titles.
     */
    public boolean showTitles = true;
    public boolean withSubtitle;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showDividers;
    public boolean showFavorites;
    public boolean selectable;
    public boolean collapsible;
    public boolean requireLogin;
    public boolean autoPlay;
    public boolean loadMore;
    public boolean linearChannel;
    public boolean promoted;
    public boolean assetsRow;
    public boolean assetsLayout;
    public boolean compactRow;
    public boolean searchRow;
    public boolean highlighted;

    public ListConfig() {
    }

    public ListConfig(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
