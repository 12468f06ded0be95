/*
 * Base for the show detail screens, built on the cast fragment. onCreate copies text styles from
 * the app style config and layout numbers and colors from the inherited settings, and
 * onViewCreated uses them: it shades the root, slips a full-size placeholder behind the content,
 * sets up both dividers, the total-result line and the description, and makes the assets view,
 * close button and root dismiss the fragment on click. Subclasses supply bindAssets and may
 * override any bind step. Overrides of the divider, total-result and description steps run inside
 * this onViewCreated and see the values onCreate stored.
 */
package app.showdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import androidx.core.widget.TextViewCompat;

import app.cast.ui.CastFragment;

import app.util.StyleConfig;
import app.util.TextStyler;
import app.util.ViewUtils;
import app.model.ContentItem;
import app.model.ContentPage;
import app.core.model.ItemType;
import app.core.AppServices;
import app.core.config.AdSettings;

import java8.util.stream.RefStreams;

/**
 * Base class for detail fragments.
 */
public abstract class DetailBaseFragment extends CastFragment {
    /**
     * Item shown on the screen; onViewCreated reads it to pick the placeholder color, so it must
     * be set before the view is created to get the show or playlist color.
     */
    public ContentItem currentAsset;

    //resource variables
    public int paddingPx;
    /**
     * Added to paddingPx to give the title view its fixed height in bindTitle.
     */
    public int titleHeight;
    /**
     * Height given to each divider when bindDivider shows it.
     */
    public int dividerHeight;
    public int textColor;
    public int dividerColor;
    public int highlightTextColor;
    public int titleBackgroundColor;
    /**
     * When true, bindDivider hides each divider with GONE so it takes no space.
     */
    public boolean hideDivider;
    public boolean hasShadow;
    public boolean isCompact;
    public boolean isDarkMode;
    public int descriptionMargin;
    public int assetsMargin;
    //style variables
    public StyleConfig.TextStyle titleStyle;
    public StyleConfig.TextStyle descriptionStyle;
    public StyleConfig.TextStyle totalResultStyle;

    public float titleScale;
    /**
     * Starts false and is overwritten from settings in onCreate.
     */
    public boolean isLocked = false;
    /**
     * The three view fields below stay null until the matching bind method runs.
     */
    public TextView titleView;
    public TextView descriptionView;
    public TextView totalResultView;
    /**
     * Placeholder colors: playlistBackgroundColor for shows and playlists, defaultBackgroundColor
     * for any other item or no item.
     */
    public int defaultBackgroundColor;
    public int playlistBackgroundColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, subtitle and body styles are read once here; the subtitle style serves the
        // total-result line and the body style the description.
        titleStyle = (App.instance.component
                .getStyleConfig()
                .getTitleStyle());
        totalResultStyle = (App.instance.component
                .getStyleConfig()
                .getSubtitleStyle());
        descriptionStyle = (App.instance.component
                .getStyleConfig()
                .getBodyStyle());
        // Each setting falls back to false or 0 when config holds no settings, so a missing config
        // gives zero sizes and fully transparent colors; the int 0 for titleScale widens to 0f.
        hideDivider = config.map(AdSettings::isDividerHidden).orElse(false);
        isDarkMode = config.map(AdSettings::isDarkMode).orElse(false);
        paddingPx = config.map(AdSettings::getPadding).orElse(0);
        titleHeight = config.map(AdSettings::getTitleHeight).orElse(0);
        dividerHeight = config.map(AdSettings::getDividerHeight).orElse(0);
        textColor = config.map(AdSettings::getTextColor).orElse(0);
        dividerColor = config.map(AdSettings::getAccentColor).orElse(0);
        highlightTextColor = config.map(AdSettings::getHighlightTextColor).orElse(0);
        titleBackgroundColor = config.map(AdSettings::getTitleBackgroundColor).orElse(0);
        descriptionMargin = config.map(AdSettings::getDescriptionMargin).orElse(0);
        assetsMargin = config.map(AdSettings::getAssetsMargin).orElse(0);
        hasShadow = config.map(AdSettings::hasShadow).orElse(false);
        isCompact = config.map(AdSettings::isCompact).orElse(false);
        titleScale = config.map(AdSettings::getTitleScale).orElse(0);
        isLocked = config.map(AdSettings::isLocked).orElse(false);
        defaultBackgroundColor = config.map(AdSettings::getDefaultBackgroundColor).orElse(0);
        playlistBackgroundColor = config.map(AdSettings::getPlaylistBackgroundColor).orElse(0);
    }

    /**
     * Uses the white shade in dark mode and the black shade otherwise; a null view is ignored.
     */
    public void applyBackground(View view) {
        if (view == null) {
            return;
        }
        if (isDarkMode) {
            view.setBackgroundColor(getResources().getColor(R.color.white_non_blur_shadow));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.black_non_blur_shadow));
        }
    }

    /**
     * binds description text view
     *
     * @param view root view
     */
    public void bindDescription(View view) {
        descriptionView = view.findViewById(R.id.tvDescription);
        // The shared text color replaces the style's own color.
        TextStyler.applyStyleWithColor(descriptionView, descriptionStyle, textColor);
        // Side padding only, nothing above or below.
        descriptionView.setPadding(paddingPx, 0, paddingPx, 0);
    }

    /**
     * binds assets divider
     *
     * @param view divider view
     */
    public void bindDivider(View view) {
        if (view == null) {
            return;
        }
        if (hideDivider) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.getLayoutParams().height = dividerHeight;
        view.setBackgroundColor(dividerColor);
    }

    /**
     * bind title
     *
     * @param view  root view
     * @param title title text
     */
    public void bindTitle(View view, String title) {
        titleView = view.findViewById(com.connectsdk.R.id.title);
        // Text auto-sizes between 6 dip and the title style's size in 2 dip steps; with a size of
        // 20 the allowed sizes are 6, 8, ..., 20.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 6, App.instance.component
                .getStyleConfig()
                .getTitleStyle().textSize, 2, TypedValue.COMPLEX_UNIT_DIP);
        TextStyler.applyStyleWithColor(titleView, titleStyle, textColor);
        AppServices.styleTextView(titleView);
        // Fixed height is the title height plus one padding, e.g. 48 + 16 = 64.
        titleView.getLayoutParams().height = titleHeight + paddingPx;
        titleView.setText(title);
        titleView.setBackgroundColor(titleBackgroundColor);
    }

    /**
     * bind total results text
     *
     * @param view root view
     */
    public void bindTotalResult(View view) {
        totalResultView = view.findViewById(R.id.tvTotalResult);
        // Unlike the description and title, this keeps the style's own color.
        TextStyler.applyStyle(totalResultView, totalResultStyle);
        // Padding on the left, top and right, none below.
        totalResultView.setPadding(paddingPx, paddingPx, paddingPx, 0);
    }

    /**
     * bind assets views
     * @param view root view
     */
    public abstract void bindAssets(View view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root gets the shade first; the placeholder added next covers it while staying behind
        // all children.
        applyBackground(view);
        // Inserting at index 0 draws the placeholder behind every existing child of the view.
        if (getView() != null && getView() instanceof ViewGroup) {
            FrameLayout placeHolder = new FrameLayout(getView().getContext());
            placeHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            ((ViewGroup) getView()).addView(placeHolder, 0);
            ContentPage asset = currentAsset;
            // SHOW and PLAYLIST items get the playlist color; a null item or any other type gets
            // the default.
            if (asset != null && (asset.getItemType() == ItemType.SHOW || asset.getItemType() == ItemType.PLAYLIST)) {
                placeHolder.setBackgroundColor(playlistBackgroundColor);
            } else {
                placeHolder.setBackgroundColor(defaultBackgroundColor);
            }

        }
        // Made transparent so the placeholder color shows through; subclasses may recolor it
        // afterwards.
        View frameLayout = view.findViewById(R.id.showFrameLayout);
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        //Set divider height and visibility depending on the application settings
        bindDivider(view.findViewById(R.id.topAssetsDivider));
        bindDivider(view.findViewById(R.id.bottomAssetsDivider));
        // Both bind steps use the found view without a null check, so the layout must contain
        // tvTotalResult and tvDescription.
        bindTotalResult(view);
        bindDescription(view);

        View closeButton = view.findViewById(R.id.close_button);
        ViewUtils.applyFocusHighlight(closeButton);
        View assetsView = view.findViewById(R.id.assetsView);
        // After this, clicks on the assets view, the close button and the root view all go to dismiss().
        RefStreams.of(assetsView, closeButton, view)
                .forEach(new OnClickAttacher(this));
    }
}
