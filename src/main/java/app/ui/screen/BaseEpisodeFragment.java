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

import java.util.Optional;

import i.a.s;

/**
 * Base of the app's screens and panels: the configuration views its subclasses read, a progress
 * indicator, and closing the screen.
 */
public abstract class BaseEpisodeFragment extends Fragment {
    public s<AdSettings> settingsObservable = AppServices.settings();
    public s<AdSettings> adSettings = AppServices.settings();
    public s<AdSettings> adSettingsHolder = AppServices.settings();
    /** Read as AdSettings by some screens and as Settings by the item lists: the config object. */
    public s<Config> settings = s.h(ConfigRepository.get());
    public s<Config> config = settings;
    public s<PreferenceKeys> appPreferences = AppServices.preferences();
    public s<PreferenceKeys> preferences = appPreferences;
    public s<PreferenceKeys> pageConfig = appPreferences;
    public Optional<PreferenceKeys> configuration = Optional.ofNullable(ConfigRepository.get());
    public s<FeatureSettings> featureSettings = s.h(ConfigRepository.get());
    public s<FeatureConfig> featureConfigHolder = s.h(ConfigRepository.get());
    public s<Appearance> appearance = s.h(ConfigRepository.get());
    public int textColor = adSettings.f(AdSettings::getTextColor).j(Color.WHITE);
    public int backgroundColor = adSettings.f(AdSettings::getBackgroundColor).j(0);
    public int spacing = adSettings.f(AdSettings::getSpacing).j(0);
    public int containerId;
    public ProgressBar progressView;
    public int headerOffset;
    public int buttonPaddingLeft = ViewUtils.dpToPx(16);
    public int buttonPaddingTop = ViewUtils.dpToPx(8);
    public int buttonPaddingRight = buttonPaddingLeft;
    public int buttonPaddingBottom = buttonPaddingTop;

    public void showProgress() {
        // A ScrollView takes one child: the progress goes into that child.
        View host = getView() instanceof ScrollView ? ((ScrollView) getView()).getChildAt(0) : getView();
        if (progressView == null && host instanceof ViewGroup) {
            progressView = new ProgressBar(host.getContext());
            ViewGroup root = (ViewGroup) host;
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
        TextStyler.showKeyboard(getView() == null ? null : getView().findFocus());
    }

    public void hideKeyboard() {
        TextStyler.hideKeyboard(getView());
    }

    /** Closes this screen: pops its manager's back stack, or removes it when nothing is stacked. */
    public void dismiss() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(this).commit();
        }
    }

    /** The manager this screen is in (field a); empty when it is in none. */
    public s<androidx.fragment.app.FragmentManager> fragmentManager() {
        return s.h(isAdded() ? getParentFragmentManager() : null);
    }

    public void closeScreen() {
        dismiss();
    }

    /** Puts the page named by tag into the container with that id; screens with such a page override it. */
    public void replaceFragment(int id, String tag, boolean addToBackStack) {
    }
}
