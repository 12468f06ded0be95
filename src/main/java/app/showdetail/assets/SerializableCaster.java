package app.showdetail.assets;

import app.model.EpisodeItem;

import java8.util.function.Function;

import java.io.Serializable;

/**
 * Extracts {@link EpisodeItem} from {@link Serializable} which expected to be one
 */
public final class SerializableCaster implements Function<Serializable, EpisodeItem> {
    public static final SerializableCaster INSTANCE = new SerializableCaster();

    @Override
    public final EpisodeItem apply(Serializable value) { return (EpisodeItem) value; }
}
