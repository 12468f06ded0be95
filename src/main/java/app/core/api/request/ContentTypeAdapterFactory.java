/*
 * Makes Gson read any ContentPage type into the concrete class named by the JSON's "type" field,
 * looked up in a fixed enum-to-class map. Writing goes through the value's runtime class, so
 * subclass fields are kept. Both directions hand off to Gson's next adapter for the chosen class
 * and skip this factory, so it does not call itself.
 */
package app.core.api.request;

import app.core.model.ItemType;
import app.core.model.social.Category;
import app.core.model.social.Post;
import app.model.Collection;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.model.GroupItem;
import app.model.Playlist;
import app.model.User;
import app.model.WebPage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a content item into the class its "type" names (VIDEO and AUDIO are EpisodeItems, SHOW a GroupItem, ...),
 * so that lists of items hold the classes the screens cast to.
 */
public final class ContentTypeAdapterFactory implements TypeAdapterFactory {

    private static final Map<ItemType, Class<? extends ContentPage>> CLASSES = new EnumMap<>(ItemType.class);
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new ContentTypeAdapterFactory()).create();

    static {
        CLASSES.put(ItemType.VIDEO, EpisodeItem.class);
        CLASSES.put(ItemType.AUDIO, EpisodeItem.class);
        CLASSES.put(ItemType.SHOW, GroupItem.class);
        CLASSES.put(ItemType.GROUP, GroupItem.class);
        CLASSES.put(ItemType.COLLECTION, Collection.class);
        CLASSES.put(ItemType.PLAYLIST, Playlist.class);
        CLASSES.put(ItemType.POST, Post.class);
        CLASSES.put(ItemType.USER, User.class);
        CLASSES.put(ItemType.CATEGORY, Category.class);
        CLASSES.put(ItemType.WEB_PAGE, WebPage.class);
    }

    public static Gson gson() {
        return GSON;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!ContentPage.class.isAssignableFrom(raw)) {
            // Returning null lets Gson use its other adapters for every type that is not a
            // ContentPage.
            return null;
        }
        TypeAdapterFactory self = this;
        return new TypeAdapter<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, T value) throws IOException {
                // getDelegateAdapter skips this factory, so the runtime class is written by the
                // next adapter in line instead of looping back here.
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(value == null ? raw : value.getClass()));
                adapter.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                // The whole value is parsed to a tree first, so "type" can be read before a class
                // is chosen.
                JsonElement json = JsonParser.parseReader(in);
                if (json.isJsonNull()) {
                    return null;
                }
                // When the requested type is ContentItem or one of its supertypes, the default is
                // ContentItem; otherwise it is the requested class.
                Class<?> target = raw.isAssignableFrom(ContentItem.class) ? ContentItem.class : raw;
                JsonElement kind = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
                if (kind != null && kind.isJsonPrimitive()) {
                    for (Map.Entry<ItemType, Class<? extends ContentPage>> entry : CLASSES.entrySet()) {
                        // A match must also fit the requested type: asking for ContentPage with
                        // "type":"SHOW" yields GroupItem, and a class that is not a subtype of the
                        // requested type is never chosen. Unknown names keep the default.
                        if (entry.getKey().name().equals(kind.getAsString()) && raw.isAssignableFrom(entry.getValue())) {
                            target = entry.getValue();
                        }
                    }
                }
                // Nested content fields of the chosen class pass through this factory again, so
                // lists inside an item also get concrete classes.
                return (T) gson.getDelegateAdapter(self, TypeToken.get(target)).fromJsonTree(json);
            }
        };
    }
}
