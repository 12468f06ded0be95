/*
 * Turns the interactions list into one button per interaction, labelled "<" for left actions and
 * ">" otherwise, and passes a clicked button's interaction to the listener. Changes to the list
 * show nothing until refresh() rebuilds the buttons.
 */
package com.codes.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java8.util.Optional;

import app.model.cue.Interaction;

/**
 * The buttons of an interaction cue over the video, one per interaction (left or right key).
 */
public class InteractionLayout extends LinearLayout {
    public final List<Interaction> interactions = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public Optional<Listener> listener = Optional.empty();

    public InteractionLayout(Context context) {
        super(context);
    }

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        // The old buttons are removed first, so calling refresh again does not duplicate them.
        removeAllViews();
        for (final Interaction interaction : interactions) {
            Button button = new Button(getContext());
            button.setText(interaction.isLeftAction() ? "<" : ">");
            button.setOnClickListener(v -> {
                // The listener is read at click time, so one set after refresh still gets the
                // clicks; with none set, a click does nothing.
                if (listener.orElse(null) != null) listener.orElse(null).onInteraction(interaction);
            });
            addView(button);
        }
    }

    public interface Listener {
        void onInteraction(Interaction interaction);
    }
}
