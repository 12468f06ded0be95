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
import app.util.TextStyler2;

/**
 * Card for one EpisodeItem, read from "param_object" in the bundle set by newInstance.
 */
public class ItemCardFragment extends EpisodeDescriptionFragment {
    public static final int DEFAULT_POSITION;
    public EpisodeItem item;
    public String parentId = null;
    public DownloadHelper downloadHelper = new DownloadHelper();

    static {
        DEFAULT_POSITION = 0;
    }

    public static ItemCardFragment newInstance(EpisodeItem episodeItem) {
        ItemCardFragment itemCardFragment = new ItemCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_object", episodeItem);
        itemCardFragment.F1(bundle);
        return itemCardFragment;
    }

    @Override
    public void hideButtons(View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkFaveBtn);
        if (checkBox != null) {
            if (!((Boolean) this.preferences.map(PreferenceKeys::isFavoritesEnabled).orElse(Boolean.FALSE)).booleanValue()) {
                checkBox.setVisibility(8);
            } else {
                // The item's state, not a saved one: a restored box would fire the listener.
                checkBox.setSaveEnabled(false);
                checkBox.setChecked(this.item.isFavorite());
                checkBox.setOnCheckedChangeListener(new FavoriteCheckListener(this));
                TextStyler2.setupAccessibility(checkBox);
            }
        }
        boolean booleanValue = ((Boolean) this.preferences.map(PreferenceKeys::isDownloadEnabled).orElse(Boolean.FALSE)).booleanValue();
        boolean booleanValue2 = ((Boolean) this.adSettings.map(AdSettings::isOfflinePlayback).orElse(Boolean.FALSE)).booleanValue();
        CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.toonDownloadBtn);
        // Download is hidden when downloads are off, offline playback is on, or the item is live
        // or of type "linear".
        if (!booleanValue || booleanValue2 || this.item.isLive() || this.item.isOfType("linear")) {
            checkBox2.setVisibility(8);
        } else {
            this.downloadHelper.bindDownloadButton(view.getContext(), this.item, checkBox2);
            TextStyler2.setupAccessibility(checkBox2);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.addToPlayListBtn);
        if (imageView != null) {
            boolean booleanValue3 = ((Boolean) this.preferences.map(PreferenceKeys::isPlaylistEnabled).orElse(Boolean.FALSE)).booleanValue();
            boolean booleanValue4 = ((Boolean) this.adSettings.map(AdSettings::isOfflinePlayback).orElse(Boolean.FALSE)).booleanValue();
            // The playlist button follows the same rule as download, using the playlist flag.
            if (!booleanValue3 || booleanValue4 || this.item.isLive() || this.item.isOfType("linear")) {
                imageView.setVisibility(8);
            } else {
                // The icon shows the action for the current state: unlist when the item is already
                // in the playlist.
                imageView.setImageResource(this.item.isInPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
                imageView.setOnClickListener(new PlaylistToggleClickListener(this));
            }
        }
        TextStyler2.setupAccessibility(imageView);
        View findViewById = view.findViewById(R.id.shareBtn);
        // Share is hidden when sharing is off or the item cannot be shared, and the method returns
        // there.
        if (!((Boolean) this.preferences.map(PreferenceKeys::isShareEnabled).orElse(Boolean.FALSE)).booleanValue() || !this.item.canShare()) {
            if (findViewById != null) {
                findViewById.setVisibility(8);
                return;
            }
            return;
        }
        if (findViewById != null) {
            findViewById.setVisibility(0);
            findViewById.setOnClickListener(new RowClickListener(this));
        }
        TextStyler2.setupAccessibility(findViewById);
    }

    @Override
    public void bindTitle(TextView textView) {
        if (textView == null) {
            return;
        }
        TextStyler.applyStyle(textView, this.styleConfig.getTitleStyle(), this.textColor);
        // Linear items get no suffix and live items get " - LIVE". Other items get their duration
        // narrowed to int and formatted.
        if (this.item.isOfType("linear")) {
            textView.setText(this.item.getTitle());
        } else if (this.item.isLive()) {
            textView.setText(this.item.getTitle() + " - LIVE");
        } else {
            textView.setText(this.item.getTitle() + " - " + TextStyler.formatDuration((int) this.item.getDuration()));
        }
    }

    @Override
    public void X0(Bundle bundle) {
        super.X0(bundle);
        Bundle bundle2 = this.r_2;
        // When r_2 is null, item stays unset and parentId stays null.
        if (bundle2 != null) {
            this.item = (EpisodeItem) bundle2.getSerializable("param_object");
            this.parentId = this.r_2.getString("param_parent_id");
        }
    }
}
