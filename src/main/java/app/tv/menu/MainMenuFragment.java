/*
 * Shows the TV main menu as a vertical RecyclerView and drives it from remote keys. onViewCreated
 * builds the list from the app's menu entries with a login or logout entry placed first. It
 * attaches a MenuAdapter, styles the hint and version texts and hooks the KeyEventDispatcher to
 * the recycler. Up and down keys move the adapter's selectedIndex and redraw the two affected
 * rows, and select opens the chosen entry's action link. Back, menu, cancel and exit either
 * dismiss the menu or ask to close the app.
 */
package app.tv.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.account.Network;
import app.core.AppServices;
import app.util.navigation.Navigator;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.core.data.model.MenuEntry;
import app.core.input.key.KeyEventDispatcher;
import app.core.input.key.KeyHandler;
import app.ui.screen.BaseEpisodeFragment;
import app.util.TextStyler;

import java8.util.Optional;

import java.util.List;

import timber.log.Timber;

public class MainMenuFragment extends BaseEpisodeFragment implements KeyHandler {

    public static final int LOAD_MARKER;
    /**
     * Starts with the constructor's value and is replaced in onViewCreated by the settings color
     * or a parsed default.
     */
    public int backgroundColor;
    public final KeyEventDispatcher keyListener;
    public MenuAdapter menuAdapter;
    public RecyclerView menuRecycler;
    /**
     * Read once at construction; flagEnabled instead reads AppServices.getSettings() again in
     * onViewCreated.
     */
    public Optional<AdSettings> settingsStream;
    /**
     * Set in onViewCreated from settings, and false when no settings are present.
     */
    public boolean flagEnabled;

    static {
        LOAD_MARKER = 0;
    }

    public MainMenuFragment() {
        this.settingsStream = AppServices.getSettings();
        this.backgroundColor = -2013265920;
        // This dispatcher becomes the recycler's key listener at the end of onViewCreated.
        this.keyListener = new KeyEventDispatcher(this);
    }

    @Override
    public boolean onBackPressed(View view) {
        // The platform name decides back behaviour: on "amazon" in any letter case the menu simply
        // closes; everywhere else an exit confirmation appears whose button closes the app.
        String store = App.instance.component.getConfig().getDevice().getPlatform().getName();
        if (store != null && store.equalsIgnoreCase("amazon")) {
            this.dismiss();
        } else {
            CloseAppListener listener = CloseAppListener.INSTANCE;
            DialogUtils.showExitDialog(this.getActivity(), listener);
        }

        return true;
    }

    @Override
    public boolean onCancelPressed(View view) {
        this.dismiss();
        return true;
    }

    @Override
    public boolean onDownPressed(View view) {
        MenuAdapter adapter = this.menuAdapter;
        // Moves down only while below the last index; with 5 items, index 4 stays put. Both the
        // new row and the previous row are rebound so the highlight moves.
        if (adapter.selectedIndex < adapter.getItemCount() - 1) {
            ++adapter.selectedIndex;
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.notifyItemChanged(adapter.selectedIndex - 1);
        }

        // scrollToPosition runs even when the index did not change.
        this.menuRecycler.scrollToPosition(this.menuAdapter.selectedIndex);
        return true;
    }

    @Override
    public boolean onExitPressed(View view) {
        this.dismiss();
        return true;
    }

    @Override
    public boolean onGuidePressed(View view) {
        // Guide, info, play and search keys return false, so the menu reports them as not handled.
        return false;
    }

    @Override
    public boolean onInfoPressed(View view) {
        return false;
    }

    /**
     * A menuclose action runs dismiss(), and its link is still passed to Navigator.openLink.
     */
    @Override
    public boolean onItemSelected(View view) {
        Timber.d("openItem: %s", this.menuAdapter.selectedItem());
        if (this.menuAdapter.selectedItem().getAction().contains("menuclose")) {
            this.dismiss();
        }

        // The link is read from items at selectedIndex, the same entry that selectedItem()
        // returned above.
        Navigator.openLink(this.menuAdapter.items.get(this.menuAdapter.selectedIndex).getAction());
        return true;
    }

    @Override
    public boolean onMenuKey(View view) {
        // Unlike back, the menu key asks for exit confirmation on every platform.
        DialogUtils.showExitDialog(this.getActivity(), CloseAppListener.INSTANCE);
        return true;
    }

    @Override
    public boolean onPlayPressed(View view) {
        return false;
    }

    @Override
    public boolean onSearchPressed(View view) {
        return false;
    }

    @Override
    public boolean onUpPressed(View view) {
        MenuAdapter adapter = this.menuAdapter;
        int index = adapter.selectedIndex;
        // Stops at index 0. After moving, the new row and the row below it are rebound to shift
        // the highlight.
        if (adapter.selectedIndex > 0) {
            --index;
            adapter.selectedIndex = index;
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.notifyItemChanged(adapter.selectedIndex + 1);
        }

        this.menuRecycler.scrollToPosition(this.menuAdapter.selectedIndex);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_main_menu, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // menuRecycler is only assigned in onViewCreated, so it can still be null here.
        RecyclerView recycler = this.menuRecycler;
        if (recycler != null) {
            // Detaching the adapter lets the RecyclerView release its rows before the fragment's
            // view goes away.
            recycler.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the menu is shown again, focus returns to the recycler so remote keys reach
        // keyListener.
        if (!hidden) {
            RecyclerView recycler = this.menuRecycler;
            if (recycler != null) {
                recycler.requestFocus();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.backAgain);
        String store = App.instance.component.getConfig().getDevice().getPlatform().getName();
        // Only the exact lower-case "tcl" platform gets the return-key hint; every other platform,
        // and a null name, gets the menu-key hint.
        if (store != null && "tcl".equals(store)) {
            textView.setText(R.string.press_return_to_exit);
        } else {
            textView.setText(R.string.press_menu_exit);
        }

        TextView version = this.requireView().findViewById(R.id.versionView);
        version.setTypeface(App.instance.component.getStyleConfig().getCaptionFont().typeface);
        version.setTextSize(App.instance.component.getStyleConfig().getCaptionFont().size);
        version.setAlpha(0.5F);
        version.setText(String.format(getString(R.string.build_version), 14937));
        TextStyler.applyFont(textView, App.instance.component.getStyleConfig().getCaptionFont());

        this.menuRecycler = view.findViewById(R.id.menu_recycler_view);
        this.menuRecycler.setHasFixedSize(true);
        Context context = this.getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.menuRecycler.setLayoutManager(manager);
        // The returned list is changed in place: an entry is inserted at index 0 here, and
        // MenuAdapter may remove one. add(0, ...) throws if the list is unmodifiable.
        List<MenuEntry> entries = AppServices.getMenuEntries();
        // Login state picks the first row, logout when logged in and login/register otherwise;
        // this row is at selectedIndex 0, so it starts highlighted.
        if (Network.isLoggedIn()) {
            MenuEntry entry = new MenuEntry("feature_logout_tvos", getString(R.string.logout), Navigator.buildLink("logout"), null);
            entries.add(0, entry);
        } else {
            MenuEntry entry = new MenuEntry("feature_authenticate_tvos", getString(R.string.login_register), Navigator.buildLink("loginregister"), null);
            entries.add(0, entry);
        }

        this.menuAdapter = new MenuAdapter(entries);
        this.menuRecycler.setAdapter(this.menuAdapter);
        this.menuRecycler.setFocusable(true);
        // Focus is requested so the key listener attached at the end receives remote keys.
        this.menuRecycler.requestFocus();
        // The menu background comes from settings and falls back to a parsed default color string
        // when settings are absent.
        this.backgroundColor = (Integer) this.settingsStream.map(AdSettings::getMenuBackgroundColor).orElse(TextStyler.parseColor("#00000088"));
        this.flagEnabled = (Boolean) AppServices.getSettings().map(AdSettings::isFlagEnabled).orElse(Boolean.FALSE);
        view.setBackgroundColor(this.backgroundColor);
        // Attached last, after menuAdapter exists, because the key handlers dereference
        // menuAdapter without a null check.
        this.menuRecycler.setOnKeyListener(this.keyListener);
    }
}
