/*
 * Interface for ad presenters: whether one is playing, and its image URL.
 */
package app.ui.presenter;

/**
 * What every ad presenter offers.
 */
public interface BaseAdPresenter {
    boolean isPlaying();

    String getImageUrl();
}
