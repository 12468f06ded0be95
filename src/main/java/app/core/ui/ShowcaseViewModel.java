package app.core.ui;

import androidx.lifecycle.MutableLiveData;

import app.services.config.PostDraft;

/**
 * The section the showcase feed plays in; null stops the feed's player.
 */
public class ShowcaseViewModel {
    public final MutableLiveData<PostDraft> showcaseState = new MutableLiveData<>();
}
