package app.player.video;

import com.google.gson.Gson;

import app.model.cue.Interaction;

import i.a.i0.g_2;

/**
 * Reads an item of an interaction cue as an Interaction.
 */
public final class InteractionMapper implements g_2<Object, Object> {
    public static final InteractionMapper INSTANCE = new InteractionMapper();
    final Gson gson = new Gson();

    @Override
    public Object apply(Object item) {
        return gson.fromJson(gson.toJsonTree(item), Interaction.class);
    }
}
