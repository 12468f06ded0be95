/*
 * Builds the video ad screen by inflating the shared ad layout and putting a PlayerView beneath
 * its children; once the views are bound, the session controller's ad playback is attached to that
 * view.
 */
package app.playback.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.viva.kidsflix.R;

import ads.fragment.AdFragment;
import app.player.video.VideoPlayerController;

/**
 * The screen of a video (VAST) ad: the ad player's view under the shared ad buttons.
 */
public class NativeAdsFragment extends AdFragment {
    public PlayerView adPlayerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_static, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Index 0 puts the player behind the layout's existing children so the ad buttons stay on
        // top; the root view must be a ViewGroup for this cast.
        adPlayerView = new PlayerView(view.getContext());
        ((ViewGroup) view).addView(adPlayerView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = adPlayerView;
    }

    @Override
    public void showAdContent() {
        updateAdViews();
        setShadowVisible(false);
    }

    @Override
    public void refreshAdState() {
        // Refreshes only while the fragment has a view; calls before its view is created or after
        // it is destroyed do nothing.
        if (getView() != null) {
            updateAdViews();
        }
    }

    @Override
    public void onViewsBound() {
        Object presenter = observeSession().orElse(null);
        // No attachment when there is no session or the controller has no ad cue manager; a
        // presenter that is not a VideoPlayerController throws at the cast.
        if (presenter != null && ((VideoPlayerController) presenter).adCueManager != null) {
            ((VideoPlayerController) presenter).adCueManager.playback.attachPlayerView(adPlayerView);
        }
    }
}
