package app.playback;

import app.services.config.Section;

import com.codes.app.App;

import e.d0.a;
import e.q.t;

public final class PlaybackStateObserver implements t {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void a(Object obj) {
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
