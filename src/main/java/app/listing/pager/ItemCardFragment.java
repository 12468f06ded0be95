/*
 * Card for one episode item. newInstance stores the item under "param_object", and onCreate reads
 * it back together with an optional parent id. hideButtons shows or hides the favorite, download,
 * playlist and share controls and wires their listeners. The choice depends on preferences, ad
 * settings and the item's live, type, share and playlist flags. bindTitle styles the title and
 * appends a live marker or the formatted duration.
 */
package app.listing.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.viva.kidsflix.R;

import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.model.EpisodeItem;
import app.ui.adapter.DownloadHelper;
import app.util.TextStyler;

public class ItemCardFragment extends EpisodeDescriptionFragment {
    public static final int DEFAULT_POSITION;
    /**
     * Null until onCreate reads the arguments. hideButtons and bindTitle dereference it, so the
     * fragment needs a "param_object" argument.
     */
    public EpisodeItem item;
    /**
     * Read from "param_parent_id", which newInstance never puts, so fragments built there keep
     * null.
     */
    public String parentId = null;
    public DownloadHelper downloadHelper = new DownloadHelper();

    static {
        DEFAULT_POSITION = 0;
    }

    public static ItemCardFragment newInstance(EpisodeItem episodeItem) {
        ItemCardFragment itemCardFragment = new ItemCardFragment();
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads.
        bundle.putSerializable("param_object", episodeItem);
        itemCardFragment.setArguments(bundle);
        return itemCardFragment;
    }

    @Override
    public void hideButtons(View view) {
        CheckBox favoriteBox = view.findViewById(R.id.checkFaveBtn);
        if (favoriteBox != null) {
            // When preferences are absent the favorite box is hidden, the same as when the feature
            // is off.
            if (!this.preferences.map(PreferenceKeys::isFavoritesEnabled).orElse(Boolean.FALSE)) {
                favoriteBox.setVisibility(View.GONE);
            } else {
                // The item's state, not a saved one: a restored box would fire the listener.
                favoriteBox.setSaveEnabled(false);
                favoriteBox.setChecked(this.item.isFavorite());
                // The listener is attached after setChecked, so setting the initial state does not
                // fire it.
                favoriteBox.setOnCheckedChangeListener(new FavoriteCheckListener(this));
                TextStyler.setupAccessibility(favoriteBox);
            }
        }
        boolean downloadEnabled = this.preferences.map(PreferenceKeys::isDownloadEnabled).orElse(Boolean.FALSE);
        boolean offlinePlayback = this.adSettings.map(AdSettings::isOfflinePlayback).orElse(Boolean.FALSE);
        CheckBox downloadBox = view.findViewById(R.id.toonDownloadBtn);
        // The box is hidden when downloads are off or unset, offline playback is on, or the item
        // is live or of type "linear". Otherwise it is bound to this item.
        if (!downloadEnabled || offlinePlayback || this.item.isLive() || this.item.isOfType("linear")) {
            downloadBox.setVisibility(View.GONE);
        } else {
            this.downloadHelper.bindDownloadButton(view.getContext(), this.item, downloadBox);
            TextStyler.setupAccessibility(downloadBox);
        }
        ImageView playlistButton = view.findViewById(R.id.addToPlayListBtn);
        if (playlistButton != null) {
            boolean playlistEnabled = this.preferences.map(PreferenceKeys::isPlaylistEnabled).orElse(Boolean.FALSE);
            boolean offlinePlaybackOn = this.adSettings.map(AdSettings::isOfflinePlayback).orElse(Boolean.FALSE);
            if (!playlistEnabled || offlinePlaybackOn || this.item.isLive() || this.item.isOfType("linear")) {
                playlistButton.setVisibility(View.GONE);
            } else {
                // The drawable follows isInPlaylist, so the icon reflects the item's current
                // state.
                playlistButton.setImageResource(this.item.isInPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
                playlistButton.setOnClickListener(new PlaylistToggleClickListener(this));
            }
        }
        TextStyler.setupAccessibility(playlistButton);
        View shareButton = view.findViewById(R.id.shareBtn);
        // When sharing is off, unset or not allowed for the item, the button is hidden and the
        // accessibility setup below is skipped.
        if (!this.preferences.map(PreferenceKeys::isShareEnabled).orElse(Boolean.FALSE) || !this.item.canShare()) {
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new ItemMenuClickListener(this));
        }
        TextStyler.setupAccessibility(shareButton);
    }

    @Override
    public void bindTitle(TextView textView) {
        if (textView == null) {
            return;
        }
        TextStyler.applyStyle(textView, this.styleConfig.getTitleStyle(), this.textColor);
        // "linear" is checked first, so a linear item that is also live gets no suffix.
        if (this.item.isOfType("linear")) {
            textView.setText(this.item.getTitle());
        } else if (this.item.isLive()) {
            textView.setText(this.item.getTitle() + " - LIVE");
        } else {
            // The duration is cast to int before formatting, so title "Intro" becomes "Intro - "
            // followed by formatDuration's text.
            textView.setText(this.item.getTitle() + " - " + TextStyler.formatDuration((int) this.item.getDuration()));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        // When getArguments() is null, item stays unset and parentId stays null.
        if (arguments != null) {
            this.item = (EpisodeItem) arguments.getSerializable("param_object");
            this.parentId = this.getArguments().getString("param_parent_id");
        }
    }
}
