package app.playback.ui;

import androidx.lifecycle.MutableLiveData;

import app.services.config.PostDraft;

/**
 * A draft (a link to open) waiting while the player is up.
 */
public class MediaViewModel {
    public final MutableLiveData<PostDraft> pending = new MutableLiveData<>();
}
