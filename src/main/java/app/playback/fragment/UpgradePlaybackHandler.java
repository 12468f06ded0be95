/*
 * Starts an upgrade from the playback screen, but only when AccountState or SessionHolder reports
 * an active session. Offline, it logs the upgrade and login screens and cancels the current
 * playback. Online, it builds a URL from AccountState's pending upgrade and overlays a WebFragment
 * in the playback fragment's container. The pending upgrade is then cleared. findPlaybackActivity
 * supplies the activity for both paths and is empty when the handler's activity is not a
 * PlaybackActivity.
 */
package app.playback.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codes.app.App;
import com.codes.playback.PlaybackActivity;
import com.viva.kidsflix.R;

import app.util.navigation.Navigator;
import app.playback.content.navigation.BaseActivityHandler;
import app.core.di.component.AppComponent;
import app.playback.model.upgrade.PendingUpgrade;
import app.playback.service.ContentServiceImpl;
import app.playback.service.UrlBuilder;
import app.playback.state.AccountState;
import app.core.account.Network;
import app.playback.state.SessionHolder;
import app.playback.ui.web.WebFragment;

import java8.util.Optional;

public class UpgradePlaybackHandler extends BaseActivityHandler {

    @Override
    public void startUpgradeFlow() {
        if (!AccountState.instance.hasActiveSession() && !SessionHolder.instance.hasActiveSession())
            return;

        if (!Network.isConnected()) {
            Navigator.logEvent("upgrade");
            Navigator.logScreen("loginregister");
            // With no PlaybackActivity or no playback fragment, the offline path only logs;
            // otherwise the fragment's cancelPlayback closes it according to its mode.
            Object activity = findPlaybackActivity().orElse(null);
            if (activity != null) {
                Object fragment = ((PlaybackActivity) activity).getPlaybackFragment().orElse(null);
                if (fragment != null) {
                    ((SimplePlaybackFragment) fragment).cancelPlayback();
                }
            }
        } else {
            PendingUpgrade pendingUpgrade = AccountState.instance.pendingUpgrade;
            String url;
            // With no pending upgrade there is no URL and nothing further happens, so the pending
            // state is left as it was.
            if (pendingUpgrade == null) {
                url = null;
            } else {
                AppComponent component = App.instance.component;
                url = new UrlBuilder(((ContentServiceImpl) component.services).baseUrl, component.config).build(pendingUpgrade);
            }

            if (url != null) {

                Object titleValue = findPlaybackActivity().map(ActivityTitleFunction.INSTANCE).orElse(null);
                // A missing activity or title becomes an empty title string for the web page.
                String title = (String) (titleValue == null ? "" : titleValue);

                Object activityValue = findPlaybackActivity().orElse(null);
                if (activityValue != null) {
                    PlaybackActivity activity = (PlaybackActivity) activityValue;
                    int viewType = WebFragment.VIEW_TYPE;
                    Bundle args = new Bundle();
                    args.putString("param_url", url);
                    args.putString("param_title", title);
                    args.putBoolean("is_use_white_font", true);
                    Fragment webFragment = new WebFragment();
                    webFragment.setArguments(args);
                    Object fragmentValue = activity.getPlaybackFragment().orElse(null);
                    if (fragmentValue != null) {
                        Fragment fragment = (SimplePlaybackFragment) fragmentValue;
                        int launchMode = PlaybackActivity.launchMode;
                        FragmentManager manager = fragment.getChildFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // The web page goes into the same container used for ads and video, with a
                        // back stack entry so back returns to the player. Plain commit runs
                        // asynchronously.
                        transaction.add(R.id.playbackContainer, webFragment, "upgrade");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }

                // Cleared whenever a URL was built, even if no activity or fragment was found to
                // show it.
                AccountState.instance.pendingUpgrade = null;
            }
        }
    }

    @Override
    public Optional<PlaybackActivity> findPlaybackActivity() {
        Activity activity = this.activity;
        if (activity instanceof PlaybackActivity)
            return Optional.of((PlaybackActivity) activity);
        return Optional.empty();
    }
}
