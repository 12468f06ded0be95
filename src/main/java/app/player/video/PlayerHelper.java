/*
 * Base of the ad players: subclasses supply play, pause and isPlaying, analytics come from the app
 * component, autoplay is on unless overridden, and playRequested records an asked-for start.
 */
package app.player.video;

import com.codes.app.App;

import app.analytics.Analytics;

/**
 * Base of the ad players.
 */
public abstract class PlayerHelper {
    public boolean playRequested;

    public Analytics getAnalytics() {
        return App.instance.component.getAnalytics();
    }

    public boolean isAutoplayEnabled() {
        return true;
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();
}
