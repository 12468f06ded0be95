/*
 * Episode detail screen built from an EpisodeItem passed in the arguments. onCreate reads the
 * episode and closes the screen when it is missing. onViewCreated then binds the title, banner,
 * info line, description, related-item options and buttons, and wires each one to a small listener
 * that calls back into this fragment. Subclasses choose the layout of the option list and may
 * override buildSizedUrl for the banner image.
 */
package app.showdetail.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.playback.fragment.SimplePlaybackFragment;
import app.showdetail.DetailBaseFragment;
import app.util.navigation.Navigator;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode detail: title, banner, info line, description, the related items as options, and the
 * favorite, playlist, options and play buttons. The episode comes in "param_episode".
 */
public abstract class EpisodeBaseFragment extends DetailBaseFragment implements OptionsAdapter.OptionsHost {
    public EpisodeItem episode;
    public RecyclerView listView;
    public View infoView;
    public View bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent arguments, or a mapping step that yields null, end as a null episode rather than
        // an exception.
        episode = (EpisodeItem) Optional.ofNullable(getArguments()).map(EpisodeBundleExtractor.INSTANCE).map(SerializableCaster.INSTANCE).orElse(null);
        currentAsset = episode;
        if (episode == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops here when onCreate found no episode, so none of the fields below are set.
        if (episode == null) {
            return;
        }
        listView = view.findViewById(R.id.listView);
        infoView = view.findViewById(R.id.tvTotalResult);
        bannerView = view.findViewById(R.id.bannerView);
        bindTitle(view, episode.getTitle());
        bindAssets(view);
        // Without an image URL the banner keeps what the layout gives it, and buildSizedUrl is
        // called only when a URL exists.
        if (episode.getImageUrl() != null) {
            App.instance.component.getImageLoader().loadImage(buildSizedUrl(), (ImageView) bannerView, R.drawable.featured_placeholder);
        }
        bannerView.setOnClickListener(new BannerClickListener(this));
        totalResultView.setText(DialogUtils.getEpisodeInfo(episode, false));
        descriptionView.setText(episode.getDescription());
        OptionsAdapter adapter = new OptionsAdapter(this);
        // The options are filled before the adapter is set on the list, so the first layout
        // already shows them.
        adapter.options.addAll(getOptionItems());
        listView.setLayoutManager(createLayoutManager());
        listView.setAdapter(adapter);
        CheckBox favorite = view.findViewById(R.id.favoriteCheckBox);
        // The checked state is set before the listener is attached, so showing the initial state
        // does not trigger FavoriteCheckedListener.
        favorite.setChecked(episode.isFavorite());
        favorite.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
        view.findViewById(R.id.playlistButton).setOnClickListener(new PlaylistToggleClickListener(this));
        view.findViewById(R.id.optionsButton).setOnClickListener(new OptionsClickListener(this));
        View action = view.findViewById(R.id.actionButton);
        action.setOnClickListener(new ContentActionClickListener(this));
        action.setOnLongClickListener(new OptionLongClickLogger(this));
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public String buildSizedUrl() {
        return episode.getImageUrl();
    }

    /** The episode's related items, one option each. */
    public List<OptionItem> getOptionItems() {
        // A null item list gives an empty list, never null; the items are mapped in order through
        // one shared mapper.
        List<OptionItem> options = new ArrayList<>();
        if (episode.getItems() != null) {
            OptionItemMapper mapper = new OptionItemMapper(this);
            for (ContentItem item : episode.getItems()) {
                options.add(mapper.apply(item));
            }
        }
        return options;
    }

    /**
     * Fills the option_title format with the text of the given string resource; a null labelRes
     * throws when it is unboxed.
     */
    public String formatTitle(Integer labelRes) {
        return getString(R.string.option_title, getString(labelRes));
    }

    /** The primary action: plays the episode over this page (0: inline in the main activity). */
    public void onActionClicked() {
        ((CODESMainActivity) requireActivity()).openFragment(SimplePlaybackFragment.newInstance(episode, 0), "SimplePlaybackFragment");
    }

    @Override
    public void onOptionClicked(OptionItem option) {
        // option.value must be a ContentItem; any other type throws ClassCastException here.
        Navigator.openItem((ContentItem) option.value);
    }
}
