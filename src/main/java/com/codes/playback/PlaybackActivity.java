/*
 * Builds a full-screen FrameLayout in code, asks createArguments() for the player's arguments and
 * adds one SimplePlaybackFragment, or finishes at once when there are none; subclasses change only
 * where the arguments come from. The static current points at the resumed instance so the upgrade
 * action can find it. Every resume calls startUpgradeFlow while AccountState holds a pending
 * upgrade, and back goes to the fragment first.
 */
package com.codes.playback;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.viva.kidsflix.R;

import app.model.EpisodeItem;
import app.playback.fragment.SimplePlaybackFragment;
import app.playback.fragment.UpgradePlaybackHandler;
import app.playback.state.AccountState;

import androidx.fragment.app.FragmentActivity;

import java8.util.Optional;

/**
 * A screen that only plays: one SimplePlaybackFragment over the whole screen, for the video in
 * the intent (mode 4: finishing closes the screen). A pending upgrade opens in the player.
 */
public class PlaybackActivity extends FragmentActivity {
    public static int launchMode;
    /** The one in front, which the upgrade action goes to. */
    public static PlaybackActivity current;
    public final UpgradePlaybackHandler upgradeHandler = new UpgradePlaybackHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root gets R.id.content_layout so the fragment transaction below has a container to
        // add into.
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.content_layout);
        setContentView(root);
        upgradeHandler.activity = this;
        Bundle arguments = createArguments();
        if (arguments == null) {
            finish();
            return;
        }
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();
        fragment.setArguments(arguments);
        // The tag must match the lookup in getPlaybackFragment, or back presses bypass the player.
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment, "SimplePlaybackFragment").commit();
    }

    public Bundle createArguments() {
        EpisodeItem video = (EpisodeItem) getIntent().getSerializableExtra("param_video");
        // Mode 4 with no session id. A missing "param_video" extra gives null, and the screen
        // finishes.
        return video == null ? null : SimplePlaybackFragment.createArguments(video, 4, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        if (AccountState.instance.pendingUpgrade != null) {
            upgradeHandler.startUpgradeFlow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only if no other instance has become current since, so a newer screen stays
        // registered when this one pauses.
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment exists it alone decides what back does; the default back runs only
        // without one.
        SimplePlaybackFragment fragment = getPlaybackFragment().orElse(null);
        if (fragment != null) {
            fragment.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    public Optional<SimplePlaybackFragment> getPlaybackFragment() {
        return Optional.ofNullable((SimplePlaybackFragment) getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
    }
}
