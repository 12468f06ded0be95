/*
 * Base for offer screens nested in a playback fragment. onCreate copies spacing, text colour and
 * the ad accent colour. onViewCreated binds the buy button, title and poll hint, and inserts a
 * hidden progress bar. Every resume calls refreshContent and then observeProducts, which
 * subclasses fill in. Presenter, cue and item lookups all go through the parent's session, so they
 * are empty unless the parent is a PlaybackFragment. Ending the offer hides progress and releases
 * that presenter.
 */
package ads.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.config.AdSettings;
import app.core.model.interactive.Cue;
import app.core.player.presenter.AdStatus;
import app.model.ContentItem;
import app.model.cue.CueContent;
import app.player.video.VideoPlayerController;
import app.ui.screen.ToolBarFragment;
import app.util.StyleConfig;

import java8.util.Optional;

/**
 * Base of the offer screens of a cue: the shared views and styles, the session presenter of the
 * player this screen sits in, and ending the offer.
 */
public abstract class BaseOfferingFragment extends ToolBarFragment {
    public int padding;
    public int buttonColor;
    public int defaultTextColor;
    public final StyleConfig styles = App.instance.component.getStyleConfig();
    public Object buttonStyle;
    public Button buyButton;
    public TextView titleView;
    public View pollHintView;
    public CueContent content;
    public String trackingSource = "cue";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        padding = spacing;
        defaultTextColor = textColor;
        // Without ad settings the button colour falls back to 0.
        buttonColor = adSettings.map(AdSettings::getAccentColor).orElse(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buyButton = view.findViewById(R.id.buyButton);
        buyButton.setOnClickListener(this::onBuyClicked);
        titleView = view.findViewById(R.id.titleView);
        pollHintView = view.findViewById(R.id.pollHintView);
        // the root scrolls and takes one child, so progress shows in the content
        progressView = new ProgressBar(view.getContext());
        progressView.setVisibility(View.GONE);
        ((ViewGroup) view.findViewById(R.id.product_offering_main_container)).addView(progressView, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once, and content is refreshed before products are
        // observed.
        refreshContent();
        observeProducts();
    }

    public void onBuyClicked(View view) {
    }

    public void refreshContent() {
    }

    public void observeProducts() {
    }

    public void onCancelled() {
        finishOffering();
    }

    /** The presenter of the player session this offer shows in. */
    @SuppressWarnings("unchecked")
    public Optional<AdStatus> getPresenter() {
        return getParentFragment() instanceof PlaybackFragment ? ((PlaybackFragment<AdStatus>) getParentFragment()).observeSession() : Optional.empty();
    }

    /** The cue whose products are offered. */
    public Optional<Cue> getProductData() {
        // Empty when there is no session or its current cue is null. The presenter must be a
        // VideoPlayerController.
        return getPresenter().map(presenter -> ((VideoPlayerController) presenter).currentCue());
    }

    @SuppressWarnings("unchecked")
    public Optional<Object> getCueState() {
        return Optional.empty();
    }

    public Optional<ContentItem> currentContentItem() {
        return getPresenter().map(presenter -> (ContentItem) presenter.getVideo());
    }

    /** The offer is done: the player goes on with the content. */
    public void finishOffering() {
        hideProgress();
        // With no session presenter the release is skipped, so finishing outside a player only
        // hides progress.
        AdStatus presenter = getPresenter().orElse(null);
        if (presenter != null) {
            presenter.release();
        }
    }

    public void close() {
        // Close takes the cancel path, so a subclass that overrides onCancelled also changes
        // close.
        onCancelled();
    }

    /** The purchase dialog was closed by one of its buttons. */
    public void onDialogClosed() {
        hideProgress();
    }
}
