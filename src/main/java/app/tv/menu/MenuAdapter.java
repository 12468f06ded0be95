package app.tv.menu;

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
 * selectedColor, all other rows -1.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    public int selectedIndex;
    public List<MenuEntry> items;
    public Optional<AdSettings> profileStream;
    public Optional<PreferenceKeys> parentalControlStream;
    public final int selectedColor;

    @Override public int getItemCount() {
        return this.items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuAdapter.MenuViewHolder holder = (MenuAdapter.MenuViewHolder) viewHolder;
        holder.iconView.setSelected(position == this.selectedIndex);
        // The binder runs only for a present icon; otherwise the row's icon is cleared.
        Optional icon = Optional.ofNullable(this.items.get(position).getIconUrl());
        PosterBinder binder = new PosterBinder(holder);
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
            holder.titleView.setTextColor(-1);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row layout params, which the
        // holder then resizes.
        return new MenuAdapter.MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_menu, parent, false));
    }

    /**
     * The given list is changed in place and kept as items, so the caller sees any removed entry.
     */
    public MenuAdapter(List<MenuEntry> items) {
        this.selectedIndex = 0;
        this.profileStream = AppServices.getSettings();
        this.parentalControlStream = AppServices.getPreferences();
        Optional<AdSettings> stream = this.profileStream;
        this.selectedColor = (Integer) stream.map(AdSettings::getMenuSelectedTextColor).orElse(-1);
        // Without parental controls the first parental-controls entry is dropped from the menu.
        if (!(Boolean) this.parentalControlStream.map(PreferenceKeys::isParentalControlsEnabled).orElse(Boolean.FALSE)) {
            for (int i = 0; i < items.size(); ++i) {
                MenuEntry item = items.get(i);
                if (item.getAction().contains("parentalcontrols")) {
                    // Stopping right after the removal keeps the shifted indices from being walked
                    // further.
                    items.remove(i);
                    break;
                }
            }
        }

        this.items = items;
    }

    /**
     * Needs at least one item; an empty menu throws here.
     */
    public MenuEntry selectedItem() {
        return this.items.get(this.selectedIndex);
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public final boolean centerTitle;
        public Optional<AdSettings> settingsStream;
        public final int titleHeight;
        public TextView titleView;

        /**
         * Row height and icon visibility come from settings once, when the holder is created.
         */
        public MenuViewHolder(View view) {
            super(view);
            this.settingsStream = AppServices.getSettings();
            this.centerTitle = (Boolean) this.settingsStream.map(AdSettings::isMenuIconsEnabled).orElse(Boolean.FALSE);
            this.titleHeight = (Integer) this.settingsStream.map(AdSettings::getMenuItemHeight).orElse(0);
            this.itemView.getLayoutParams().height = this.titleHeight;
            this.iconView = (ImageView) view.findViewById(com.connectsdk.R.id.image);
            this.titleView = (TextView) view.findViewById(com.connectsdk.R.id.title);
            // centerTitle holds the menu-icons setting; without icons the icon is gone and the
            // title's layout rule is swapped.
            if (!this.centerTitle) {
                this.iconView.setVisibility(8);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
                layoutParams.removeRule(12);
                layoutParams.addRule(13);
                this.titleView.setLayoutParams(layoutParams);
            }

            TextStyler.applyFont(this.titleView, App.instance.services.getStyleConfig().getMenuFont());
        }
    }
}
