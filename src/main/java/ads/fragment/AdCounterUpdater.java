/*
 * Sets an ad fragment's title from an ad presenter. The title is either the plain advertisement
 * label or the label followed by the ad's position and the ad count.
 */
package ads.fragment;

import com.viva.kidsflix.R;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

import java.util.Locale;

public final class AdCounterUpdater implements Consumer {
    public final AdFragment host;

    public AdCounterUpdater(AdFragment adFragment) {
        this.host = adFragment;
    }

    @Override
    public final void accept(Object o) {
        AdFragment adFragment = this.host;
        AdPresenter adPresenter = (AdPresenter) o;
        int adCount = adPresenter.getAdCount();
        int adPosition = adPresenter.getAdPosition();
        // Locked fragments and single ads always get the plain label.
        if (adFragment.isLocked || adCount == 1) {
            adFragment.titleText.setText(R.string.advertisement);
        } else if (adCount > 1 && adPosition <= adCount && adFragment.adsBlocked) {
            // Position 2 of 3 gives the label followed by "2 / 3". Any case that matches neither
            // branch leaves the title unchanged.
            adFragment.titleText.setText(String.format(Locale.getDefault(), "%s %d / %d", adFragment.getString(R.string.advertisement), Integer.valueOf(adPosition), Integer.valueOf(adCount)));
        }
    }
}
