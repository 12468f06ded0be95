/*
 * Shared fragment base with configuration Optionals read once at construction, colors and paddings
 * derived from them, a lazily created progress bar, keyboard helpers and screen closing. Many
 * methods are plain aliases: showLoading and startLoading for showProgress, and closeScreen for
 * dismiss. Subclasses override replaceFragment where they host pages.
 */
package app.ui.screen;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.FeatureConfig;
import app.config.FeatureSettings;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.data.ConfigRepository;
import app.util.TextStyler;
import app.util.ViewUtils;
import core.config.model.Appearance;
import core.config.model.Config;

import java8.util.Optional;

/**
 * Base of the app's screens and panels: the configuration views its subclasses read, a progress
 * indicator, and closing the screen.
 */
public abstract class BaseEpisodeFragment extends Fragment {
    /**
     * Each of these fields calls AppServices.settings() separately when the fragment is
     * constructed.
     */
    public Optional<AdSettings> settingsObservable = AppServices.settings();
    public Optional<AdSettings> adSettings = AppServices.settings();
    public Optional<AdSettings> adSettingsHolder = AppServices.settings();
    /** Read as AdSettings by some screens and as Settings by the item lists: the config object. */
    public Optional<Config> settings = Optional.ofNullable(ConfigRepository.get());
    /**
     * The same Optional instance as settings, not a new lookup.
     */
    public Optional<Config> config = settings;
    public Optional<PreferenceKeys> appPreferences = AppServices.preferences();
    public Optional<PreferenceKeys> preferences = appPreferences;
    public Optional<PreferenceKeys> pageConfig = appPreferences;
    public Optional<PreferenceKeys> configuration = Optional.ofNullable(ConfigRepository.get());
    public Optional<FeatureSettings> featureSettings = Optional.ofNullable(ConfigRepository.get());
    public Optional<FeatureConfig> featureConfigHolder = Optional.ofNullable(ConfigRepository.get());
    public Optional<Appearance> appearance = Optional.ofNullable(ConfigRepository.get());
    /**
     * Computed once at construction and white when there are no ad settings; later settings
     * changes do not reach it.
     */
    public int textColor = adSettings.map(AdSettings::getTextColor).orElse(Color.WHITE);
    /**
     * Defaults to 0, a fully transparent ARGB color.
     */
    public int backgroundColor = adSettings.map(AdSettings::getBackgroundColor).orElse(0);
    public int spacing = adSettings.map(AdSettings::getSpacing).orElse(0);
    public int containerId;
    public ProgressBar progressView;
    public int headerOffset;
    public int buttonPaddingLeft = ViewUtils.dpToPx(16);
    public int buttonPaddingTop = ViewUtils.dpToPx(8);
    /**
     * Copies of left and top taken at construction; changing those later leaves these values as
     * they are.
     */
    public int buttonPaddingRight = buttonPaddingLeft;
    public int buttonPaddingBottom = buttonPaddingTop;

    public void showProgress() {
        // A ScrollView takes one child: the progress goes into that child.
        View host = getView() instanceof ScrollView ? ((ScrollView) getView()).getChildAt(0) : getView();
        // The bar is created only once, and later calls only make it visible again; without a
        // view, host is null and nothing happens.
        if (progressView == null && host instanceof ViewGroup) {
            progressView = new ProgressBar(host.getContext());
            ViewGroup root = (ViewGroup) host;
            // -2 is WRAP_CONTENT; inside a FrameLayout the bar is centered, elsewhere it is added
            // as the layout's last child.
            root.addView(progressView, root instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER) : new ViewGroup.LayoutParams(-2, -2));
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        showProgress();
    }

    public void startLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void finishLoading() {
        hideProgress();
    }

    public void showKeyboard() {
        // With no view, null is passed to showKeyboard.
        TextStyler.showKeyboard(getView() == null ? null : getView().findFocus());
    }

    public void hideKeyboard() {
        TextStyler.hideKeyboard(getView());
    }

    /** Closes this screen: pops its manager's back stack, or removes it when nothing is stacked. */
    public void dismiss() {
        // A fragment that is not in a manager has nothing to close.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Pops the most recent entry asynchronously, whichever fragment it belongs to.
            fm.popBackStack();
        } else {
            // commit is asynchronous, so the fragment is still attached when this returns.
            fm.beginTransaction().remove(this).commit();
        }
    }

    /** The manager this screen is in (field a); empty when it is in none. */
    public Optional<androidx.fragment.app.FragmentManager> fragmentManager() {
        // isAdded is checked first because getParentFragmentManager throws when there is no
        // manager.
        return Optional.ofNullable(isAdded() ? getParentFragmentManager() : null);
    }

    public void closeScreen() {
        dismiss();
    }

    /** Puts the page named by tag into the container with that id; screens with such a page override it. */
    public void replaceFragment(int id, String tag, boolean addToBackStack) {
    }
}
