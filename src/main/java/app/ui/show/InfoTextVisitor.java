/*
 * Fills a show screen's count line and description from a content item, choosing by item type
 * through the visitor callbacks. The media entry path first builds genre, cast, director and
 * rating suffixes, each starting with " / ", so that updateCountLabel can join them after the
 * count. The other paths leave those suffixes empty. Descriptions are cut to 255 characters, and
 * for shows with the rating description feature on, the rating description is appended.
 */
package app.ui.show;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.util.TextStyler;
import app.widget.ContentVisitor;
import app.common.Strings;
import app.model.Collection;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.model.Genre;
import app.core.model.ItemType;
import app.main.model.MediaEntry;
import app.model.Playlist;
import app.model.Rating;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.config.ConfigProvider;

import java.util.List;
import java.util.Locale;

public class InfoTextVisitor extends ContentVisitor {

    public final BaseShowFragment fragment;
    public final ContentItem item;
    /**
     * Singular or plural word for the count; it stays empty if the fragment is detached when the
     * count is formatted.
     */
    public String label = "";
    public String genresText = "";
    public String castText = "";
    public String directorText = "";
    public String ratingText = "";

    public InfoTextVisitor(final BaseShowFragment fragment, final ContentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void visitCollection(Collection collection) {
        // The description is the formatted total duration, or blank when that duration is zero or
        // less.
        updateCountLabel(collection.getItemCount(), R.string.item, R.string.items);
        if (collection.getDuration() > 0) {
            setDescription(TextStyler.formatDuration((int) collection.getDuration()));
        } else {
            setDescription("");
        }
    }

    @Override public void visitPlaylist(Playlist playlist) {
        // For Playlist, set the Description
        // and number of items using counter
        updateCountLabel(playlist.getItemCount(), R.string.item, R.string.items);
        setDescription(playlist.getDescription());
    }

    @Override public void visitMediaEntry(final MediaEntry mediaEntry) {

        final List<Genre> genres = mediaEntry.getGenres();
        // Each part is cut to 30 characters before the separator is added.
        if (genres != null && !genres.isEmpty())
            genresText = " / " + Strings.truncate(DialogUtils.joinGenres(genres), 30);

        if (mediaEntry.getCast() != null && mediaEntry.getCast().length() > 0)
            castText = " / " + Strings.truncate(mediaEntry.getCast(), 30);

        // The director wins; the creator is used only when the director is null or empty.
        if (mediaEntry.getDirector() != null && mediaEntry.getDirector().length() > 0) {
            directorText = " / " + Strings.truncate(mediaEntry.getDirector(), 30);
        } else if (mediaEntry.getCreator() != null && mediaEntry.getCreator().length() > 0) {
            directorText = " / " + Strings.truncate(mediaEntry.getCreator(), 30);
        }

        // The rating label is added only when the flag read in onCreate is set and the label is
        // non-empty.
        if (fragment.showRating) {
            final Rating rating = mediaEntry.getRating();
            if (rating != null && rating.getLabel() != null && rating.getLabel().length() > 0) {
                ratingText = " / " + rating.getLabel();
            }
        }

        // The suffixes above must be set before this call, since updateCountLabel reads them.
        updateCountLabel(mediaEntry.getItemCount(), R.string.episode, R.string.episodes);
        setDescription(mediaEntry.getDescription());
    }

    @Override
    public void visitEpisode(final EpisodeItem episodeItem) {
        // Episodes skip the count line and take the episode info text instead.
        fragment.totalResultView.setText(DialogUtils.getEpisodeInfo(episodeItem, fragment.showRating));
        setDescription(episodeItem.getDescription());
    }

    /**
     * Sets the description text; for shows the rating description
     * is appended when enabled.
     *
     * @param description Description
     */
    public final void setDescription(final String description) {
        String desc = description;

        // limit the description to 255 characters
        desc = Strings.truncate(desc, 255);
        // This branch casts a SHOW item to MediaEntry to read its rating. The rating description
        // follows after a blank line, or stands alone when the description is empty.
        if (App.instance.component.features().isRatingDescriptionEnabled() && ItemType.SHOW.matches(this.item)) {
            final Rating rating = ((MediaEntry) this.item).getRating();
            final String appealText = DialogUtils.getRatingDescription(fragment.getContext(), rating);

            if (desc.length() > 0) {
                desc = desc + "\n\n" + appealText;
            } else {
                desc = appealText;
            }
        }

        fragment.descriptionView.setText(desc);
    }

    /**
     * Updates the item count label.
     * @param count Number of items.
     * @param singularLabelId Resource for singular Label
     * @param pluralLabelId Resource for plural Label
     */
    public final void updateCountLabel(final int count, final int singularLabelId, final int pluralLabelId) {
        // Label resources are looked up only while the fragment is attached; otherwise the
        // previous label is kept.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            label = count == 1 ? fragment.getResources().getString(singularLabelId) :
                    fragment.getResources().getString(pluralLabelId);
        }

        final Boolean countLabelFirst = ConfigProvider.get().map(PreferenceKeys::isCountLabelFirst).orElse(Boolean.FALSE);
        // Count-first always uses the plural word plus a colon. For count 3 and the suffix " /
        // Drama", count-first prints "<plural>: 3 / Drama", and the default order prints "3
        // <plural> / Drama".
        if (countLabelFirst) {
            label = fragment.getResources().getString(pluralLabelId)+":";
            fragment.totalResultView.setText(String.format(Locale.getDefault(), "%s %s%s%s%s%s", label, count, genresText, castText, directorText, ratingText));
        } else {
            fragment.totalResultView.setText(String.format(Locale.getDefault(), "%s %s%s%s%s%s", count, label, genresText, castText, directorText, ratingText));
        }
    }
}
