/*
 * Shared LiveData that tells the showcase feed which section to play in.
 */
package app.core.ui;

import androidx.lifecycle.MutableLiveData;

import app.services.config.Section;

/**
 * The section the showcase feed plays in; null stops the feed's player.
 */
public class ShowcaseViewModel {
    /**
     * Null is a meaningful value (it stops the player), so observers must handle null.
     */
    public final MutableLiveData<Section> showcaseState = new MutableLiveData<>();
}
