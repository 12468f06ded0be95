/*
 * Holds the current Video in a MutableLiveData that observers watch; setVideo uses setValue, so it
 * must be called on the main thread.
 */
package app.viewmodel.video;

import androidx.lifecycle.MutableLiveData;

import app.core.model.Video;

/**
 * The video playing in the activity, for the screens around the player.
 */
public class CurrentVideoViewModel {
    public final MutableLiveData<Video> video = new MutableLiveData<>();

    public void setVideo(Video video) {
        this.video.setValue(video);
    }
}
