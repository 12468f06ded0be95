/*
 * Read-only accessors for feature switches and a few tuning values of the configuration;
 * implementations decide where each one comes from.
 */
package app.core.config;

import app.model.ContentItem;

/**
 * Feature switches of the configuration; one of the views over core.config.model.Config.
 */
public interface PreferenceKeys {
    boolean isCastButtonEnabled();
    boolean isCastDisabled();
    boolean isCastEnabled();
    boolean isCastStatusEnabled();
    boolean isCountLabelFirst();
    boolean isDebugMode();
    boolean isDownloadEnabled();
    boolean isFavoriteEnabled();
    boolean isFavoritesEnabled();
    boolean isHideHeader();
    boolean isInteractiveAdsEnabled();
    boolean isLevelBadgeEnabled();
    boolean isParentalControlsEnabled();
    boolean isParentalGateOpen();
    boolean isPlaylistEnabled();
    boolean isPremium();
    boolean isPremiumEnabled();
    boolean isPromoted();
    boolean isRewarded();
    boolean isSearchEnabled();
    boolean isShareEnabled();
    boolean isSuggestedGroupsEnabled();
    boolean isTrueXEnabled();
    int getSuggestedLimit();
    /**
     * A boxed Long, so a caller must check for null before unboxing.
     */
    Long getRefreshInterval();
    ContentItem getShareObject();
}
