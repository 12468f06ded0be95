/*
 * Builds the footer title and description for one content item and posts them as a
 * DisplayTitleEvent. It reads FavoriteFocusFragment's showEpisodeCode flag and uses that fragment
 * to resolve the UHD string.
 */
package app.ui.favorite;

import com.viva.kidsflix.R;

import app.main.events.ui.DisplayTitleEvent;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.main.model.MediaEntry;
import app.util.TextStyler;

import java8.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class SeriesTitleConsumer implements Consumer {
    public final FavoriteFocusFragment owner;

    public SeriesTitleConsumer(FavoriteFocusFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem item = (ContentItem) obj;
        String prefix = "";
        String title = item.getTitle();
        // With the flag on, season 3, episode 12 titled Home becomes S3E12 - Home; if either
        // number is null the title stays unchanged.
        if (owner.showEpisodeCode && (item instanceof EpisodeItem)) {
            EpisodeItem episode = (EpisodeItem) item;
            if (episode.getSeasonNumber() != null && episode.getEpisodeNumber() != null) {
                title = "S" + episode.getSeasonNumber() + "E" + episode.getEpisodeNumber() + " - " + title;
            }
        }
        if (item instanceof EpisodeItem) {
            EpisodeItem episode = (EpisodeItem) item;
            if (episode.isUhd()) {
                // The UHD format is applied after the episode code, so the code ends up inside it.
                title = owner.getString(R.string.uhd_prefix, title);
            }
            // Live items, linear items and zero durations get no prefix; the int cast truncates,
            // so 59.9 is formatted as 59.
            if (episode.getDuration() > 0.0d && !episode.isLive() && !episode.hasType("linear")) {
                prefix = prefix + "(" + TextStyler.formatDuration((int) episode.getDuration()) + ") ";
            }
        } else if ((item instanceof MediaEntry) && ((MediaEntry) item).isUhd()) {
            title = owner.getString(R.string.uhd_prefix, title);
        }
        // The duration prefix goes before the description, and the title carries only the code and
        // UHD changes.
        EventBus.getDefault().post(new DisplayTitleEvent(title, prefix + item.getDescription()));
    }
}
