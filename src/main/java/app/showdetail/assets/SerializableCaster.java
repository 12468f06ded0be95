package app.showdetail.assets;

import app.model.EpisodeItem;

import i.a.i0.g_2;

import java.io.Serializable;

/**
 * Extracts {@link EpisodeItem} from {@link Serializable} which expected to be one
 */
public final class SerializableCaster implements g_2<Serializable, EpisodeItem> {
    public static final SerializableCaster INSTANCE = new SerializableCaster();

    @Override
    public final EpisodeItem apply(Serializable value) { return (EpisodeItem) value; }
}
