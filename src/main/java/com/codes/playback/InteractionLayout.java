package com.codes.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.cue.Interaction;

/**
 * The buttons of an interaction cue over the video, one per interaction (left or right key).
 */
public class InteractionLayout extends LinearLayout {
    public final List<Interaction> interactions = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public i.a.s<Listener> listener = (i.a.s<Listener>) i.a.s.b;

    public InteractionLayout(Context context) {
        super(context);
    }

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        removeAllViews();
        for (final Interaction interaction : interactions) {
            Button button = new Button(getContext());
            button.setText(interaction.isLeftAction() ? "<" : ">");
            button.setOnClickListener(v -> {
                if (listener.a != null) listener.a.onInteraction(interaction);
            });
            addView(button);
        }
    }

    public interface Listener {
        void onInteraction(Interaction interaction);
    }
}
