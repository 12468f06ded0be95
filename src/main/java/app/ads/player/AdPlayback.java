/*
 * Controls that AdTimer implements, with the position given in whole seconds.
 */
package app.ads.player;

/**
 * Something that plays an ad: the ad player or an ad timer.
 */
public interface AdPlayback {
    int getPositionSeconds();

    void play();

    void pause();

    boolean isPlaying();
}
