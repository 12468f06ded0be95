/*
 * Handles a pressed interaction by only logging it at debug level; the one shared instance keeps
 * no state.
 */
package app.player.video;

import com.codes.playback.InteractionLayout;

import app.model.cue.Interaction;

import timber.log.Timber;

/**
 * Records a pressed interaction.
 */
public final class InteractionClickHandler implements InteractionLayout.Listener {
    public static final InteractionClickHandler INSTANCE = new InteractionClickHandler();

    @Override
    public void onInteraction(Interaction interaction) {
        Timber.d("onInteraction %s", interaction);
    }
}
