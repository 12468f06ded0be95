/*
 * Holds one pending Section in LiveData, so an observer gets the latest value when it starts
 * observing.
 */
package app.playback.ui;

import androidx.lifecycle.MutableLiveData;

import app.services.config.Section;

/**
 * A section (a link to open) waiting while the player is up.
 */
public class MediaViewModel {
    public final MutableLiveData<Section> pending = new MutableLiveData<>();
}
