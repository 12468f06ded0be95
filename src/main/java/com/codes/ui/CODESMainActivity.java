/*
 * At start, picks a root section (a pending Navigator redirect, else the first configured section)
 * and shows it in R.id.content_layout. It then opens a pending item redirect, resumes the parental
 * gate and runs the update check. Other screens go on the fragment back stack, either replacing
 * the current one (pushFragment) or over it (openFragment), and createSectionFragment maps a
 * section's type to its fragment. The static current lets Navigator reach the live activity. User
 * changes spread through a UserUpdatedEvent and a counter in the activity's SectionViewModel.
 */
package com.codes.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.viva.kidsflix.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.browsemedia.ApiResponseCallback;
import app.core.AppServices;
import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.core.event.PlaylistEvent;
import app.core.network.response.PagedResponse;
import app.data.ConfigRepository;
import app.event.UserUpdatedEvent;
import app.feature.section.SectionViewModel;
import app.flow.ParentalGateFlow;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.playback.CreatePostFragment;
import app.playback.device.ViewSize;
import app.search.SearchFragment;
import app.search.SearchResultsFragment;
import app.services.config.Section;
import app.tv.menu.MainMenuFragment;
import app.ui.screen.BaseActivity;
import app.ui.screen.ScrollingSectionFragment;
import app.ui.sections.ColumnSectionFragment;
import app.ui.sections.LeaderboardFragment;
import app.ui.sections.ProfileSectionFragment;
import app.ui.sections.SearchSectionFragment;
import app.ui.sections.SimpleTextFragment;
import app.ui.sections.StatsFragment;
import app.ui.update.checker.UpdateChecker;
import app.util.navigation.Navigator;

/**
 * The main screen: the home section in R.id.content_layout, and the screens opened from it pushed
 * on the back stack above it.
 */
public class CODESMainActivity extends BaseActivity {

    /** The running main activity, null when there is none; Navigator routes links to it. */
    public static CODESMainActivity current;
    /** The root section now shown. */
    public CurrentSection currentSection;

    /** The root section and the tag of its fragment in getSupportFragmentManager(). */
    public static class CurrentSection {
        public final Section section;

        public CurrentSection(Section section) {
            this.section = section;
        }

        public String getFragmentTag() {
            // The same "section:" + id format that openSection uses for pushed sections.
            return "section:" + section.getId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set on create and on every resume; onDestroy clears it only if it still points here.
        current = this;
        // Home is the first configured section, unless a restart asked for another one.
        Section home = Navigator.redirectSection == null ? null : AppServices.findSection(Navigator.redirectSection).orElse(null);
        // When the redirect names no known section, the first configured section is home; with no
        // sections, nothing is shown.
        List<Section> sections = ConfigRepository.get().sections;
        if (home == null && !sections.isEmpty()) {
            home = sections.get(0);
        }
        if (home != null) {
            showSection(home);
        }
        // The redirects are cleared after use, so a later onCreate does not repeat them; the item
        // opens after home is in place.
        Navigator.redirectSection = null;
        if (Navigator.redirectItem != null) {
            Navigator.openItem(Navigator.redirectItem);
            Navigator.redirectItem = null;
        }
        // After a sign-in: the parental gate; on every start: is a newer version out.
        ((ParentalGateFlow) parentalGate).resume(this);
        UpdateChecker.getInstance().check(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** The number of screens stacked above the root section. */
    public int getStackedScreenCount() {
        // Entries added by openFragment, the menu included, count too, since both methods add to
        // the back stack.
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /** Shows the section as the root screen, below everything stacked. */
    public void showSection(Section section) {
        currentSection = new CurrentSection(section);
        // Replace without a back stack entry, so the old root is gone and back does not return to
        // it; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, createSectionFragment(section), currentSection.getFragmentTag()).commit();
    }

    /** Shows the section (Bundle key "section") above the current screen. */
    public void openSection(Section section) {
        // Unlike showSection, it leaves currentSection unchanged and adds a back stack entry, so
        // back returns to the previous screen.
        pushFragment(createSectionFragment(section), "section:" + section.getId());
    }

    /**
     * The screen for the section's type: leaderboard and stats load their own section, search on TV
     * is the multi-row search screen, a text section shows its info text; search (in columns when
     * its layout is "columns"), columns, profile, create_post and rows sections get theirs under
     * "section".
     */
    public Fragment createSectionFragment(Section section) {
        // String.valueOf turns a null type into "null", which no branch matches, so such a section
        // gets ScrollingSectionFragment. All checks ignore case.
        String type = String.valueOf(section.getType());
        if (type.equalsIgnoreCase("leaderboard")) {
            // Leaderboard and stats screens get no arguments.
            return new LeaderboardFragment();
        } else if (type.equalsIgnoreCase("stats")) {
            return new StatsFragment();
        } else if (type.equalsIgnoreCase("search") && App.instance.component.deviceInfo().isTelevision()) {
            return new SearchResultsFragment();
        } else if (type.equalsIgnoreCase("text")) {
            Bundle text = new Bundle();
            text.putString("key_title", section.getTitle());
            // A text section carries its title and info text, with a null text when info is null;
            // it gets no "section" argument.
            text.putString("key_text", section.getInfo() == null ? null : section.getInfo().getText());
            SimpleTextFragment page = new SimpleTextFragment();
            page.setArguments(text);
            return page;
        }
        Fragment fragment;
        switch (type.toLowerCase()) {
            case "search":
                // Reached only off TV, since TV search returns earlier. Type "Search" with layout
                // "columns" gives SearchSectionFragment; any other layout gives SearchFragment.
                fragment = "columns".equalsIgnoreCase(section.getLayout()) ? new SearchSectionFragment() : new SearchFragment();
                break;
            case "columns":
                fragment = new ColumnSectionFragment();
                break;
            case "profile":
                fragment = new ProfileSectionFragment();
                break;
            case "create_post":
                fragment = new CreatePostFragment();
                break;
            default:
                fragment = new ScrollingSectionFragment();
        }
        Bundle args = new Bundle();
        // Each fragment gets a deep copy, so its edits never reach the shared Section from the
        // configuration.
        args.putSerializable("section", copy(section));
        fragment.setArguments(args);
        return fragment;
    }

    /** A screen edits its section's button lists in place: each gets its own copy, as a parcel would. */
    private static Serializable copy(Serializable value) {
        // Serializes the value to a byte array and reads it back, which copies the whole object
        // graph; a value that cannot be serialized surfaces as an IllegalStateException.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(value);
            return (Serializable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the screen in place of the current one, on the back stack under that tag. */
    public void pushFragment(Fragment fragment, String tag) {
        // Replace takes the current screen off the container; back restores it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment, tag).addToBackStack(null).commit();
    }

    /** Shows the fragment over the current screen, which stays visible below it. */
    public void openFragment(Fragment fragment, String tag) {
        // Add keeps the screen below alive and visible; back removes the overlay.
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment, tag).addToBackStack(null).commit();
    }

    public void closeFragment(String tag) {
        // Does nothing when no fragment has the tag; the removal is not added to the back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /** The app menu, over the current screen; back closes it. */
    public void openMenu() {
        // The tag check keeps a second menu from being stacked on the first.
        if (getSupportFragmentManager().findFragmentByTag("TVMenuFragment") == null) {
            openFragment(new MainMenuFragment(), "TVMenuFragment");
        }
    }

    /** The inline player's size: the width of the screen area at 16:9. */
    public ViewSize getPlayerSize() {
        View content = findViewById(R.id.content_layout);
        // Width is 0 before layout or when the view is missing.
        int width = content == null ? 0 : content.getWidth();
        // The height uses integer math, so a width of 1080 gives 1080 * 9 / 16 = 607.
        return new ViewSize(width, width * 9 / 16);
    }

    /** Lets the user pick one of their playlists (or a new one) and adds the item to it. */
    public void addToPlaylist(EpisodeItem item) {
        ApiClient api = App.instance.component.api;
        // The playlists are fetched first; on failure the error message is shown and no dialog
        // opens.
        api.call("playlists", new HashMap<>(), new ResponseHandler<>(TypeToken.getParameterized(PagedResponse.class, ContentItem.class).getType(), (ApiResponseCallback) response -> {
            List<ContentItem> playlists;
            try {
                playlists = ((PagedResponse<ContentItem>) response.getResult()).getItems();
            } catch (DataRequestException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // One extra slot holds the new-playlist entry, so with 2 playlists the dialog lists 3
            // names.
            String[] names = new String[playlists.size() + 1];
            for (int i = 0; i < playlists.size(); i++) {
                names[i] = playlists.get(i).getTitle();
            }
            names[playlists.size()] = getString(R.string.new_playlist);
            new AlertDialog.Builder(this).setTitle(R.string.add_to_playlist).setItems(names, (dialog, which) -> {
                // Picking the last entry (which == size, e.g. 2 of 0..2) sends a null playlist_id.
                String playlistId = which < playlists.size() ? playlists.get(which).getId() : null;
                api.call("playlist_add", ApiClient.params("item_id", item.getId(), "playlist_id", playlistId),
                        new ResponseHandler<>(JsonElement.class, (ApiResponseCallback) added -> {
                            try {
                                // Called only so that a failed call throws; the result itself is
                                // unused.
                                added.getResult();
                                // The event lets playlist screens reload after a successful add.
                                EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.EventType.PLAYLIST_ELEMENT_ADDED));
                                Toast.makeText(this, R.string.added_to_playlist, Toast.LENGTH_SHORT).show();
                            } catch (DataRequestException e) {
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }));
            }).show();
        }));
    }

    /** A screen stacked above the root is showing. */
    @Override
    public void onRefresh() {
    }

    /** A screen is leaving. */
    @Override
    public void onShowConnecting() {
    }

    /** A form finished: its result (a signed-in user) is already stored. */
    @Override
    public void onSelected() {
        onUserUpdated();
    }

    @Override
    public void onHide() {
    }

    /** The user changed: the screens read it again. */
    @Override
    public void onUserUpdated() {
        EventBus.getDefault().post(new UserUpdatedEvent());
        // ViewModelProvider(this) scopes the model to the activity, so fragments using the
        // activity's provider share it.
        SectionViewModel model = new ViewModelProvider(this).get(SectionViewModel.class);
        // The state is a counter: null becomes 1, otherwise it grows by one, so observers of
        // sectionState get a new value on every change.
        Integer state = model.sectionState.getValue();
        model.sectionState.setValue(state == null ? 1 : state + 1);
    }

    /** Loads configuration and sections again, for the user as now signed in. */
    @Override
    public void refreshSections() {
        SplashActivity.restartIfNeeded(this);
    }
}
