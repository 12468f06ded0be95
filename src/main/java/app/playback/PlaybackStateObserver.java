package app.playback;

import app.services.config.PostDraft;

import com.codes.app.App;

import e.d0.a;
import e.q.t;

public final class PlaybackStateObserver implements t {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void a(Object obj) {
        PostDraft postDraft = (PostDraft) obj;
        // With a draft that passes the check, the player is paused, updated and resumed; a null or
        // failing draft stops playback instead.
        if (postDraft != null && a.s(postDraft)) {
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
