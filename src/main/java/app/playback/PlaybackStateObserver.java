package app.playback;

import androidx.lifecycle.Observer;

import app.services.config.Section;

import com.codes.app.App;

import e.d0.a;

public final class PlaybackStateObserver implements Observer {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Section section = (Section) obj;
        // With a section that passes the check, the player is paused, updated and resumed; a null or
        // failing section stops playback instead.
        if (section != null && a.s(section)) {
            App.instance.component.playerManager().pause();
            fragment.updatePlayer();
            App.instance.component.playerManager().resume();
        } else {
            App.instance.component.playerManager().stop();
        }
    }

    public PlaybackStateObserver(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }
}
