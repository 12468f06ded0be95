/*
 * Shows one episode's title and description in a panel over a blurred copy of its background
 * image, sized to match its parent row. onCreate reads theme values and the episode from the
 * arguments bundle; onViewCreated then depends on both to size the root, bind and style the texts,
 * hide the buttons, load the background and pick the blur overlay colour. Click listeners on the
 * root and on the description are wired to close the panel.
 */
package app.listing.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.app.App;
import com.codes.ui.view.custom.FadeOutImageView;
import com.viva.kidsflix.R;

import eightbitlab.com.blurview.BlurView;

import app.core.AppSetup;
import app.core.ui.ThemeConfig;
import app.model.ContentItem;
import app.ui.screen.BaseEpisodeFragment;
import app.view.BulletHelper;
import app.util.StyleConfig;
import app.view.TextStyling;

import timber.log.Timber;

import java8.util.Optional;

public class EpisodeDescriptionFragment extends BaseEpisodeFragment {
    public static final int defaultFlag = 0;
    public ContentItem episode;
    public int padding;
    public StyleConfig styleConfig;
    public int textColor;
    public boolean useWhiteText;

    /**
     * Colours and sizes a thin strip from the theme, falling back to 0 for a missing value, so an
     * unthemed strip gets zero height; a null view, as from a layout without that strip, is
     * ignored.
     */
    public final void styleStrip(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(ThemeValue.of(ThemeConfig::getStripColor).orElse(0));
        // Setting the height in place works without a relayout request because this runs from
        // onViewCreated, before the view is first laid out.
        view.getLayoutParams().height = ThemeValue.of(ThemeConfig::getStripHeight).orElse(0);
    }

    /**
     * Needs styleConfig and episode, so call it only after onCreate has run.
     */
    public void bindTitle(TextView textView) {
        if (textView != null) {
            TextStyling.applyStyle(textView, this.styleConfig.getTitleStyle(), this.textColor);
            textView.setText(this.episode.getTitle());
        }
    }

    /** A tap on the panel closes it, showing the row again. */
    public void closePanel() {
        dismiss();
    }

    public void hideButtons(View view) {
        View buttons = view.findViewById(R.id.buttonsLayout);
        if (buttons != null) {
            buttons.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.styleConfig = App.instance.component.getStyleConfig();
        this.padding = ThemeValue.of(ThemeConfig::getPadding).orElse(0);
        // -16777216 is the ARGB int for opaque black, used when the theme gives no text colour.
        this.textColor = ThemeValue.of(ThemeConfig::getTextColor).orElse(-16777216);
        this.useWhiteText = ThemeValue.of(ThemeConfig::isWhiteText).orElse(Boolean.FALSE);
        // With no arguments bundle, episode stays null and onViewCreated would throw when it reads the
        // episode.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.episode = (ContentItem) arguments.getSerializable("param_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Passing the container gives the root layout params, which onViewCreated then resizes. The fragment
        // framework attaches the view, so attachToRoot is false.
        return inflater.inflate(R.layout.episode_description, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Match the parent fragment's view height, falling back to the header height plus padding
        int parentHeight = (Integer) Optional.ofNullable(getParentFragment()).filter(RowFragmentPredicate.INSTANCE).map(FragmentViewMapper.INSTANCE).map(v -> ((View) v).getHeight()).orElse(0);
        // On 0 the header height plus padding on both sides is used instead, e.g. header 200 and
        // padding 16 give 200 + 32 = 232.
        int height = parentHeight == 0 ? AppSetup.getHeaderHeight(false) + this.padding * 2 : parentHeight;
        view.getLayoutParams().height = height;
        view.setOnClickListener(new PanelCloseClickListener(this));
        BulletHelper.apply(view);
        bindTitle(view.findViewById(R.id.episodeTitle));
        TextView description = view.findViewById(R.id.episodeDescr);
        if (description != null) {
            TextStyling.applyStyle(description, this.styleConfig.getDescriptionStyle(), this.textColor);
            description.setText(this.episode.getDescription());
            description.setOnClickListener(new DescriptionCloseClickListener(this));
            BulletHelper.apply(description);
        }
        hideButtons(view);
        FadeOutImageView background = view.findViewById(R.id.episodeBlured_background);
        String imageUrl = this.episode.getImageUrl();
        // TextUtils.isEmpty treats null and "" alike, so an episode without a background URL falls
        // back to its main image URL.
        String backgroundUrl = !TextUtils.isEmpty(this.episode.getBackgroundImageUrl()) ? this.episode.getBackgroundImageUrl() : imageUrl;
        App.instance.component.getImageLoader().loadImage(backgroundUrl, background);
        BlurView blurView = view.findViewById(R.id.blurView);
        // Only a warning is logged; the overlay colour below is still set on the blur view either
        // way.
        if (!TextStyling.isBlurSupported()) {
            Timber.w("Blur not supported");
        }
        // The overlay colour follows the theme's text flag, using the white shadow with white text
        // and the black shadow otherwise.
        if (this.useWhiteText) {
            blurView.setOverlayColor(getResources().getColor(R.color.white_non_blur_shadow));
        } else {
            blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));
        }
        styleStrip(view.findViewById(R.id.descTopStrip));
        styleStrip(view.findViewById(R.id.descBottomStrip));
    }
}
