package app.playback.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ads.fragment.PlaybackFragment;
import app.core.player.presenter.Presenter;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.playback.fragment.SimplePlaybackFragment;
import app.player.video.VideoScreen;
import app.util.navigation.Navigator;

/**
 * What to watch after the video: its suggested items. A video plays on in the same player.
 */
public class VideoSuggestionFragment extends PlaybackFragment<Presenter> {
    public LinearLayout listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        return listView;
    }

    @Override
    public void onPlaybackAttached(Presenter presenter) {
        refresh();
    }

    public void refresh() {
        if (listView == null) {
            return;
        }
        listView.removeAllViews();
        TextView close = new TextView(listView.getContext());
        close.setText("\u2715");
        close.setOnClickListener(v -> {
            if (G instanceof SimplePlaybackFragment) ((SimplePlaybackFragment) G).finishPlayback();
        });
        listView.addView(close);
        List<ContentItem> items = currentVideo() == null ? null : currentVideo().getItems();
        if (items == null) {
            return;
        }
        for (ContentItem item : items) {
            TextView view = new TextView(listView.getContext());
            view.setText(item.getTitle());
            view.setOnClickListener(v -> play(item));
            listView.addView(view);
        }
    }

    public void play(ContentItem item) {
        if (item instanceof EpisodeItem && playback instanceof VideoScreen) {
            ((VideoScreen) playback).onNextContentLoaded((EpisodeItem) item);
        } else {
            Navigator.openItem(item);
        }
    }
}
