/*
 * Base fragment that reads toolbar styling from the ad settings in onCreate and applies it to a
 * view in setupToolBar. setupToolBar sets the toolbar container's background and height, shows
 * either a title icon or styled title text, and shows an optional colored strip. Both the icon and
 * the title open the host's menu when clicked. setupToolBar reads the fields that onCreate fills,
 * so it relies on onCreate having run.
 */
package app.ui.screen;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.util.TextStyler;
import app.util.ViewUtils;
import app.util.StyleConfig;
import app.core.AppServices;
import app.core.config.AdSettings;
import java8.util.Optional;

public abstract class ToolBarFragment extends BaseEpisodeFragment {
    public static final int DEFAULT_ID = 0;
    public String titleText;
    public int bannerIndex;
    public boolean showStrip;
    public int stripHeight;
    public int stripColor;
    public int toolBarIconRes;
    /**
     * A non-zero value selects the icon branch in setupToolBar. At 0, titleText is shown instead.
     */
    public int titleIconRes = 0;
    public int toolBarHeight;
    public String toolBarBackground;
    public StyleConfig toolBarStyle = App.instance.component.getStyleConfig();
    public String iconAlignment;
    public String titleAlignment;

    // Host activity as a section callback, if it is one
    public Optional<SectionCallback> getRefreshable() {
        // The optional is empty when the host activity is null or does not implement
        // SectionCallback.
        return Optional.ofNullable(
            getActivity() instanceof SectionCallback
            ? (SectionCallback) getActivity()
            : null);
    }

    /**
     * Replaces the view's layout params with wrap-content RelativeLayout params. "left" places the
     * view after the left scroll buttons and "right" places it before the right ones, both
     * vertically centered. Any other string centers the view in its parent. A null alignment
     * leaves the existing params unchanged.
     */
    public void applyAlignment(View view, String alignment) {
        if (alignment == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (alignment) {
            case "left":
                params.addRule(RelativeLayout.END_OF,  R.id.leftToolBarScrollButtons);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "right":
                params.addRule(RelativeLayout.START_OF,  R.id.rightToolBarScrollButtons);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        view.setLayoutParams(params);
    }

    /**
     * Only the first block checks view for null. The title and strip steps call view.findViewById
     * directly, so they need a non-null view.
     */
    public void setupToolBar(final View view) {

        if (view != null) {
            View toolBarView = view.findViewById(R.id.codes_tool_bar);
            if (toolBarView != null) {
                // The background is skipped when getContext() is null.
                if (toolBarBackground != null && getContext() != null)
                    TextStyler.applyBackground(getContext(), toolBarView, toolBarBackground);
                // A height of 0, which is the settings fallback, keeps the layout's own height.
                // Otherwise the new height is written into the existing params object without
                // calling setLayoutParams again.
                if (toolBarHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = toolBarView.getLayoutParams();
                    layoutParams.height = toolBarHeight;
                }
            }
        }

        // title icon or title text in toolbar

        if (titleIconRes != 0) {
            // The title text view may be missing and is hidden only when it exists. The icon view
            // is used without a null check.
            View titleTextView = view.findViewById(R.id.tvToolBarTitle);
            if (titleTextView != null) {
                titleTextView.setVisibility(View.GONE);
            }
            ImageView toolBarIcon = view.findViewById(R.id.ivToolBarTitle);
            toolBarIcon.setVisibility(View.VISIBLE);
            toolBarIcon.setImageResource(titleIconRes);
            applyAlignment(toolBarIcon, iconAlignment);
            toolBarIcon.setOnClickListener(new MenuOpenClickListener(this));
        } else {
            ViewUtils.setVisibility(view, R.id.ivToolBarTitle, View.GONE);
            // The text style is read from the component here rather than from the toolBarStyle
            // field.
            StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getTextStyle();
            TextView toolBarTitle = view.findViewById(R.id.tvToolBarTitle);
            if (toolBarTitle != null) {
                toolBarTitle.setText(titleText);
                TextStyler.applyTextStyle(toolBarTitle, textStyle);
                // Auto-size runs from 8 up to the style's maxTextSize in steps of 1.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(toolBarTitle, 8, textStyle.maxTextSize, 1, TypedValue.COMPLEX_UNIT_SP);
                AppServices.applyFont(toolBarTitle);
                applyAlignment(toolBarTitle, titleAlignment);
                toolBarTitle.setOnClickListener(new MenuOpenClickListener(this));
                toolBarTitle.setVisibility(View.VISIBLE);
                ViewUtils.applyShadow(toolBarTitle);
            }
        }

        // show strip

        final View strip = view.findViewById(R.id.toolBarStrip);
        // The strip view is optional in the layout. When it is shown, its color and height come
        // from settings, and both fall back to 0.
        if (strip != null) {
            if (showStrip) {
                strip.setVisibility(View.VISIBLE);
                strip.setBackgroundColor(stripColor);
                ViewGroup.LayoutParams stripParams = strip.getLayoutParams();
                stripParams.height = stripHeight;
            } else {
                strip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each setting has a fallback for when settings are absent: 0 for numbers, false for the
        // strip flag, and null for strings. A null background skips the background step, and a
        // null alignment leaves layout params untouched.
        Optional<Integer> toolBarIconObservable = this.settingsObservable.map(AdSettings::getToolBarIconRes);
        toolBarIconRes = toolBarIconObservable.orElse(0);
        bannerIndex = settingsObservable.map(AdSettings::getBannerIndex).orElse(0);
        stripHeight = settingsObservable.map(AdSettings::getStripHeight).orElse(0);
        toolBarHeight = settingsObservable.map(AdSettings::getToolBarHeight).orElse(0);
        showStrip = settingsObservable.map(AdSettings::isShowStrip).orElse(false);
        stripColor = settingsObservable.map(AdSettings::getStripColor).orElse(0);
        toolBarBackground = settingsObservable.map(AdSettings::getToolBarBackground).orElse(null);
        iconAlignment = settingsObservable.map(AdSettings::getIconAlignment).orElse(null);
        titleAlignment = settingsObservable.map(AdSettings::getTitleAlignment).orElse(null);
    }
}
