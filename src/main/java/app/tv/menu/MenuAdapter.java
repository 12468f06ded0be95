/*
 * Backs the TV menu list, building one row per MenuEntry with an optional icon and a styled title.
 * The constructor reads the selected color and the parental-controls preference, and may remove an
 * entry from the passed list before keeping it. MainMenuFragment changes selectedIndex directly
 * and calls notifyItemChanged, so rebinding moves the highlight. MenuViewHolder takes row height,
 * icon visibility and title layout from settings.
 */
package app.tv.menu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.AppServices;
import app.core.config.AdSettings;
import app.core.data.model.MenuEntry;
import app.core.config.PreferenceKeys;
import app.util.TextStyler;

import java8.util.Optional;

import java.util.List;

/**
 * Menu rows for the TV screen; the row at selectedIndex gets the selected icon state and
 * selectedColor, all other rows white.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Index into items of the highlighted row; it starts at 0, and only the fragment's key
     * handlers keep it in range.
     */
    public int selectedIndex;
    /**
     * The same list object passed to the constructor, after any removal.
     */
    public List<MenuEntry> items;
    public Optional<AdSettings> settingsStream;
    public Optional<PreferenceKeys> preferencesStream;
    public final int selectedColor;

    @Override public int getItemCount() {
        return this.items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuAdapter.MenuViewHolder holder = (MenuAdapter.MenuViewHolder) viewHolder;
        holder.iconView.setSelected(position == this.selectedIndex);
        // The binder runs only for a present icon; otherwise the row's icon is cleared.
        Optional icon = Optional.ofNullable(this.items.get(position).getIconUrl());
        MenuIconBinder binder = new MenuIconBinder(holder);
        Object value = icon.orElse(null);
        if (value != null) {
            binder.accept(value);
        } else {
            holder.iconView.setImageDrawable(null);
        }

        holder.titleView.setText(TextStyler.getString(App.instance.getApplicationContext(), this.items.get(position).getTitle()));
        if (position == this.selectedIndex) {
            holder.titleView.setTextColor(this.selectedColor);
        } else {
            holder.titleView.setTextColor(Color.WHITE);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter.MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_menu, parent, false));
    }

    public MenuAdapter(List<MenuEntry> items) {
        this.selectedIndex = 0;
        this.settingsStream = AppServices.getSettings();
        this.preferencesStream = AppServices.getPreferences();
        Optional<AdSettings> stream = this.settingsStream;
        // Falls back to white, the same as unselected rows, when settings carry no selected color.
        this.selectedColor = (Integer) stream.map(AdSettings::getMenuSelectedTextColor).orElse(Color.WHITE);
        // Without parental controls the first parental-controls entry is dropped from the menu.
        if (!(Boolean) this.preferencesStream.map(PreferenceKeys::isParentalControlsEnabled).orElse(Boolean.FALSE)) {
            for (int i = 0; i < items.size(); ++i) {
                MenuEntry item = items.get(i);
                if (item.getAction().contains("parentalcontrols")) {
                    // Breaking right after the removal matters: the next element shifts into index
                    // i, so continuing the loop would skip it. Only the first action containing
                    // the substring is removed; a second one stays.
                    items.remove(i);
                    break;
                }
            }
        }

        this.items = items;
    }

    public MenuEntry selectedItem() {
        // Throws if items is empty, since index 0 then has no entry.
        return this.items.get(this.selectedIndex);
    }

    /**
     * Each holder reads the settings again for icon visibility and row height, so newly created
     * rows follow the current settings.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public final boolean iconsEnabled;
        public Optional<AdSettings> settingsStream;
        public final int itemHeight;
        public TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            this.settingsStream = AppServices.getSettings();
            this.iconsEnabled = (Boolean) this.settingsStream.map(AdSettings::isMenuIconsEnabled).orElse(Boolean.FALSE);
            // With no settings the height falls back to 0, and the next line then sets the row's
            // layout height to 0.
            this.itemHeight = (Integer) this.settingsStream.map(AdSettings::getMenuItemHeight).orElse(0);
            // getLayoutParams is non-null here because onCreateViewHolder inflates the row with
            // its parent, which supplies layout params.
            this.itemView.getLayoutParams().height = this.itemHeight;
            this.iconView = view.findViewById(com.connectsdk.R.id.image);
            this.titleView = view.findViewById(com.connectsdk.R.id.title);
            // Without menu icons the icon is gone and the title's layout rule is swapped.
            if (!this.iconsEnabled) {
                this.iconView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.titleView.setLayoutParams(layoutParams);
            }

            // The menu font is applied in every case, after any layout change above.
            TextStyler.applyFont(this.titleView, App.instance.component.getStyleConfig().getMenuFont());
        }
    }
}
