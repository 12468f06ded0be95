/*
 * Holds the whole app configuration in one mutable object whose public fields are filled from
 * backend data, with the field initialisers as defaults for whatever is left out. Each interface
 * it implements is a narrow view, so code handed AdSettings, Settings or Appearance reads the same
 * fields through plain getters. Most getters return their field unchanged: getMode maps the launch
 * mode by ordinal, and isParentalGateOpen also consults a flag stored on the device. The static
 * adSettings reads the current object from ConfigRepository, not this instance.
 */
package core.config.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.Features;
import app.common.FeatureConfig;
import app.config.FeatureSettings;
import app.core.AppConfig;
import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.core.config.data.PostConfig;
import app.core.config.data.selectors.ConfigSelector;
import app.core.data.model.MenuEntry;
import app.core.model.CueOptions;
import app.core.model.PlayerOptions;
import app.core.ui.ThemeConfig;
import app.core.util.config.Settings;
import app.core.util.layout.LayoutConfig;
import app.data.ConfigRepository;
import app.model.ContentItem;
import app.services.config.Section;
import app.util.DeviceUtils;
import core.config.model.form.FormConfig;

import java8.util.Optional;

/**
 * The app's configuration as the backend sends it (read by Gson, field names as the getters say).
 * Every config view (AdSettings, PreferenceKeys, Settings, ...) is an interface over this one
 * object. A key the backend leaves out keeps the default below, chosen so that content shows.
 */
public class Config implements AdSettings, PreferenceKeys, Settings, ThemeConfig, Appearance, FeatureSettings,
        FeatureConfig, SliderSettings, Features, AppConfig, LayoutConfig, ConfigSelector {
    /**
     * A name-only object, so nested values such as the backend and the platform each carry a
     * single name field.
     */
    public static class Named {
        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The backend starts as an empty Named, so getApp().getBackend().getName() gives null rather
     * than throwing when no backend is sent.
     */
    public static class AppInfo {
        public Named backend = new Named();

        public Named getBackend() {
            return backend;
        }
    }

    /**
     * Same default as AppInfo: the platform exists with a null name until data fills it.
     */
    public static class DeviceInfo {
        public Named platform = new Named();

        public Named getPlatform() {
            return platform;
        }
    }

    // Root: app and device, sections, menu, forms, endpoints (name -> path or URL), posting, player.
    public AppInfo app = new AppInfo();
    public DeviceInfo device = new DeviceInfo();
    /**
     * Lists and the endpoint map start empty rather than null, so callers can iterate them when
     * the backend leaves them out.
     */
    public List<Section> sections = new ArrayList<>();
    public List<MenuEntry> menu = new ArrayList<>();
    public List<FormConfig> forms = new ArrayList<>();
    public Map<String, String> endpoints = new HashMap<>();
    public PostConfig postConfig = new PostConfig();
    /**
     * No defaults: playerOptions and cueOptions stay null when absent, and readers must check for
     * that.
     */
    public PlayerOptions playerOptions;
    public CueOptions cueOptions;
    /**
     * SINGLE unless set; getMode is derived from this field.
     */
    public LaunchMode launchMode = LaunchMode.SINGLE;
    public int castType;
    /**
     * Boxed Integer, so null (not sent) can be told apart from 0; castType is a plain int and
     * reads 0 when absent.
     */
    public Integer castOverride;
    public Integer firstRowIndex;
    public int maxRows = 50;
    public int maxGroups = 20;
    public int headerHeight = 240;
    public boolean liveAdsEnabled;
    public boolean infinite;
    public boolean ratingDescriptionEnabled;

    // Colours (ARGB ints).
    public int accentColor = 0xFF2196F3, backgroundColor = 0xFF16202C, buttonTextColor = 0xFFFFFFFF,
            defaultBackgroundColor = 0xFF16202C, featuredBackgroundColor, highlightTextColor = 0xFF2196F3,
            menuBackgroundColor = 0x88000000, menuSelectedTextColor = 0xFFFFC107, playlistBackgroundColor,
            pollChoiceBackgroundColor = 0xFF2196F3, pollChoiceTextColor = 0xFFFFFFFF, rowHeaderColor,
            rowImageColor, rowTitleColor = 0xFFFFFFFF, stripColor = 0xFF2196F3, textColor = 0xFFFFFFFF,
            titleBackgroundColor, whyAdsTextColor = 0xFFFFFFFF;
    /**
     * Boxed, so null means no toolbar colour or theme style was set. The colour ints above that
     * have no initialiser read 0 instead, which is fully transparent black in ARGB.
     */
    public Integer toolbarColor, themeStyle;
    // Sizes (px) and counts.
    public int assetsMargin = 8, bannerHeight, bannerIndex = -1, columnCount = 2, cuesHelpOverlayMaxViews = 3,
            descriptionMargin = 8, dividerHeight = 1, featuredCornerRadius, itemHeight = 200, itemPadding = 8,
            itemWidth = 300, menuItemHeight = 96, padding = 8, phoneColumns = 2, rowImageCornerRadius,
            spanCount = 2, spacing = 8, stripHeight = 4, tabletColumns = 3, textSize = 14, titleHeight = 48,
            titleScale = 1, titleTextSize = 18, toolBarHeight = 112, toolBarIconRes, borderWidth = 2,
            gridColumns = 2, gridRows = 2, suggestedLimit = 10, textViewHeight = 96, textMinHeight = 96,
            fieldHeight = 96, buttonCornerRadius = 8, fieldCornerRadius = 8;
    /**
     * The default ratio of 1.5 equals the default itemWidth 300 divided by itemHeight 200.
     */
    public float itemSizeRatio = 1.5f, rowImageAlpha = 1f;
    /**
     * Boxed and null when absent, so getTermsTextScale and getRefreshInterval may return null.
     */
    public Float termsTextScale;
    public Long refreshInterval;
    /**
     * These strings and shareObject default to null; no alignment, image, resolution or pattern is
     * assumed.
     */
    public String iconAlignment, titleAlignment, toolBarBackground, backgroundImage, cellularMaxResolution,
            purchaseUrlPattern;
    public ContentItem shareObject;
    // Switches.
    public boolean shadow, adTimerEnabled, adsBlocked, blurHidden, compact, darkMode, detailsEnabled,
            detailsIconEnabled, detailsShown, dividerHidden, downArrowEnabled, flagEnabled, lightBackground,
            linearChannelEnabled, linearSearchEnabled, locked, menuIconsEnabled, offlinePlayback, outlineEnabled,
            previewEnabled, showEpisodeCode, showStrip, tableMode, stopOnLoad, castButtonEnabled, castDisabled,
            castEnabled, castStatusEnabled, countLabelFirst, debugMode, downloadEnabled, favoritesEnabled = true,
            hideHeader, interactiveAdsEnabled, levelBadgeEnabled, parentalControlsEnabled, parentalGateOpen,
            playlistEnabled = true, premium, premiumEnabled = true, promoted, rewarded, searchEnabled = true,
            shareEnabled = true, suggestedGroupsEnabled, trueXEnabled, filterEnabled, customHeadersEnabled,
            overlayEnabled, loginRequired, uppercaseTitle, whiteText, secureMode, refreshEnabled = true,
            restrictVideos;

    /**
     * Static: it ignores this instance and wraps ConfigRepository.get() in an Optional, which is
     * empty when nothing is stored.
     */
    public static Optional<AdSettings> adSettings() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public AppInfo getApp() { return app; }
    public DeviceInfo getDevice() { return device; }
    public List<FormConfig> getForms() { return forms; }
    @Override public PostConfig getPostConfig() { return postConfig; }
    @Override public LaunchMode getLaunchMode() { return launchMode; }
    /**
     * Maps by position: the LaunchMode constant at ordinal n becomes Mode.values()[n]. Both enums
     * must list their modes in the same order, and if Mode has fewer constants this throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override public Mode getMode() { return Mode.values()[launchMode.ordinal()]; }
    @Override public boolean isInfinite() { return infinite; }
    @Override public boolean isRatingDescriptionEnabled() { return ratingDescriptionEnabled; }

    /**
     * The getters below return their fields as stored; none clamps values or converts units.
     */
    @Override public int getAccentColor() { return accentColor; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public int getButtonTextColor() { return buttonTextColor; }
    @Override public int getDefaultBackgroundColor() { return defaultBackgroundColor; }
    /**
     * featuredBackgroundColor, playlistBackgroundColor, rowHeaderColor, rowImageColor and
     * titleBackgroundColor have no initialiser, so they read 0 when the backend omits them.
     */
    @Override public int getFeaturedBackgroundColor() { return featuredBackgroundColor; }
    @Override public int getHighlightTextColor() { return highlightTextColor; }
    @Override public int getMenuBackgroundColor() { return menuBackgroundColor; }
    @Override public int getMenuSelectedTextColor() { return menuSelectedTextColor; }
    @Override public int getPlaylistBackgroundColor() { return playlistBackgroundColor; }
    @Override public int getPollChoiceBackgroundColor() { return pollChoiceBackgroundColor; }
    @Override public int getPollChoiceTextColor() { return pollChoiceTextColor; }
    @Override public int getRowHeaderColor() { return rowHeaderColor; }
    @Override public int getRowImageColor() { return rowImageColor; }
    @Override public int getRowTitleColor() { return rowTitleColor; }
    @Override public int getStripColor() { return stripColor; }
    @Override public int getTextColor() { return textColor; }
    @Override public int getTitleBackgroundColor() { return titleBackgroundColor; }
    @Override public int getWhyAdsTextColor() { return whyAdsTextColor; }
    @Override public Integer getToolbarColor() { return toolbarColor; }
    @Override public Integer getThemeStyle() { return themeStyle; }
    @Override public int getAssetsMargin() { return assetsMargin; }
    @Override public int getBannerHeight() { return bannerHeight; }
    /**
     * The only size field that defaults to -1 rather than a positive value or 0.
     */
    @Override public int getBannerIndex() { return bannerIndex; }
    @Override public int getColumnCount() { return columnCount; }
    @Override public int getCuesHelpOverlayMaxViews() { return cuesHelpOverlayMaxViews; }
    @Override public int getDescriptionMargin() { return descriptionMargin; }
    @Override public int getDividerHeight() { return dividerHeight; }
    @Override public int getFeaturedCornerRadius() { return featuredCornerRadius; }
    @Override public int getItemHeight() { return itemHeight; }
    @Override public int getItemPadding() { return itemPadding; }
    @Override public int getItemWidth() { return itemWidth; }
    @Override public int getMenuItemHeight() { return menuItemHeight; }
    @Override public int getPadding() { return padding; }
    @Override public int getPhoneColumns() { return phoneColumns; }
    @Override public int getRowImageCornerRadius() { return rowImageCornerRadius; }
    @Override public int getSpanCount() { return spanCount; }
    @Override public int getSpacing() { return spacing; }
    @Override public int getStripHeight() { return stripHeight; }
    @Override public int getTabletColumns() { return tabletColumns; }
    @Override public int getTextSize() { return textSize; }
    @Override public int getTitleHeight() { return titleHeight; }
    @Override public int getTitleScale() { return titleScale; }
    @Override public int getTitleTextSize() { return titleTextSize; }
    @Override public int getToolBarHeight() { return toolBarHeight; }
    @Override public int getToolBarIconRes() { return toolBarIconRes; }
    @Override public int getBorderWidth() { return borderWidth; }
    @Override public int getGridColumns() { return gridColumns; }
    @Override public int getGridRows() { return gridRows; }
    @Override public int getSuggestedLimit() { return suggestedLimit; }
    @Override public int getTextViewHeight() { return textViewHeight; }
    @Override public int getTextMinHeight() { return textMinHeight; }
    @Override public int getFieldHeight() { return fieldHeight; }
    @Override public int getButtonCornerRadius() { return buttonCornerRadius; }
    @Override public int getFieldCornerRadius() { return fieldCornerRadius; }
    @Override public float getItemSizeRatio() { return itemSizeRatio; }
    @Override public float getRowImageAlpha() { return rowImageAlpha; }
    @Override public Float getTermsTextScale() { return termsTextScale; }
    @Override public Long getRefreshInterval() { return refreshInterval; }
    @Override public String getIconAlignment() { return iconAlignment; }
    @Override public String getTitleAlignment() { return titleAlignment; }
    @Override public String getToolBarBackground() { return toolBarBackground; }
    /**
     * Both methods take a Context but do not use it, and both return the same backgroundImage
     * field.
     */
    @Override public String getBackgroundImage(Context context) { return backgroundImage; }
    @Override public String getBackground(Context context) { return backgroundImage; }
    @Override public String getCellularMaxResolution() { return cellularMaxResolution; }
    @Override public String getPurchaseUrlPattern() { return purchaseUrlPattern; }
    @Override public ContentItem getShareObject() { return shareObject; }

    @Override public boolean hasShadow() { return shadow; }
    @Override public boolean isAdTimerEnabled() { return adTimerEnabled; }
    @Override public boolean isAdsBlocked() { return adsBlocked; }
    @Override public boolean isBlurHidden() { return blurHidden; }
    @Override public boolean isCompact() { return compact; }
    @Override public boolean isDarkMode() { return darkMode; }
    @Override public boolean isDetailsEnabled() { return detailsEnabled; }
    @Override public boolean isDetailsIconEnabled() { return detailsIconEnabled; }
    @Override public boolean isDetailsShown() { return detailsShown; }
    @Override public boolean isDividerHidden() { return dividerHidden; }
    @Override public boolean isDownArrowEnabled() { return downArrowEnabled; }
    @Override public boolean isFlagEnabled() { return flagEnabled; }
    @Override public boolean isLightBackground() { return lightBackground; }
    @Override public boolean isLinearChannelEnabled() { return linearChannelEnabled; }
    @Override public boolean isLinearSearchEnabled() { return linearSearchEnabled; }
    @Override public boolean isLocked() { return locked; }
    @Override public boolean isMenuIconsEnabled() { return menuIconsEnabled; }
    @Override public boolean isOfflinePlayback() { return offlinePlayback; }
    @Override public boolean isOutlineEnabled() { return outlineEnabled; }
    @Override public boolean isPreviewEnabled() { return previewEnabled; }
    @Override public boolean isShowEpisodeCode() { return showEpisodeCode; }
    @Override public boolean isShowStrip() { return showStrip; }
    @Override public boolean isTableMode() { return tableMode; }
    @Override public boolean shouldStopOnLoad() { return stopOnLoad; }
    @Override public boolean isCastButtonEnabled() { return castButtonEnabled; }
    @Override public boolean isCastDisabled() { return castDisabled; }
    @Override public boolean isCastEnabled() { return castEnabled; }
    @Override public boolean isCastStatusEnabled() { return castStatusEnabled; }
    @Override public boolean isCountLabelFirst() { return countLabelFirst; }
    @Override public boolean isDebugMode() { return debugMode; }
    @Override public boolean isDownloadEnabled() { return downloadEnabled; }
    /**
     * Two interface names read the same field, so they can never disagree; the field defaults to
     * true.
     */
    @Override public boolean isFavoriteEnabled() { return favoritesEnabled; }
    @Override public boolean isFavoritesEnabled() { return favoritesEnabled; }
    @Override public boolean isHideHeader() { return hideHeader; }
    @Override public boolean isInteractiveAdsEnabled() { return interactiveAdsEnabled; }
    @Override public boolean isLevelBadgeEnabled() { return levelBadgeEnabled; }
    @Override public boolean isParentalControlsEnabled() { return parentalControlsEnabled; }
    /**
     * True if either the config flag or the device boolean "parentalGateOpen" (default false) is
     * set. With config false and device true the result is true, so the config alone cannot close
     * a gate that is open on the device.
     */
    @Override public boolean isParentalGateOpen() { return parentalGateOpen || DeviceUtils.getBoolean("parentalGateOpen", false); }
    /**
     * Favorites, playlist, premium, search, share and refresh default to true; every other switch
     * defaults to false.
     */
    @Override public boolean isPlaylistEnabled() { return playlistEnabled; }
    @Override public boolean isPremium() { return premium; }
    @Override public boolean isPremiumEnabled() { return premiumEnabled; }
    @Override public boolean isPromoted() { return promoted; }
    @Override public boolean isRewarded() { return rewarded; }
    @Override public boolean isSearchEnabled() { return searchEnabled; }
    @Override public boolean isShareEnabled() { return shareEnabled; }
    @Override public boolean isSuggestedGroupsEnabled() { return suggestedGroupsEnabled; }
    @Override public boolean isTrueXEnabled() { return trueXEnabled; }
    @Override public boolean isFilterEnabled() { return filterEnabled; }
    @Override public boolean isCustomHeadersEnabled() { return customHeadersEnabled; }
    @Override public boolean isOverlayEnabled() { return overlayEnabled; }
    @Override public boolean isLoginRequired() { return loginRequired; }
    @Override public boolean isUppercaseTitle() { return uppercaseTitle; }
    @Override public boolean isWhiteText() { return whiteText; }
    @Override public boolean isSecureMode() { return secureMode; }
    @Override public boolean isRefreshEnabled() { return refreshEnabled; }
    @Override public boolean isRestrictVideos() { return restrictVideos; }
}
