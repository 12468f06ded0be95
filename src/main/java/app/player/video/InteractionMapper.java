/*
 * Converts a cue item of any shape into an Interaction by turning it into a JSON tree with Gson
 * and reading that tree back, so fields with matching names carry over.
 */
package app.player.video;

import com.google.gson.Gson;

import app.model.cue.Interaction;

import java8.util.function.Function;

/**
 * Reads an item of an interaction cue as an Interaction.
 */
public final class InteractionMapper implements Function<Object, Object> {
    public static final InteractionMapper INSTANCE = new InteractionMapper();
    final Gson gson = new Gson();

    @Override
    public Object apply(Object item) {
        return gson.fromJson(gson.toJsonTree(item), Interaction.class);
    }
}
