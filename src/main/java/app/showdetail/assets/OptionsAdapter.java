/*
 * RecyclerView adapter that shows each OptionItem as a text row. Row views are styled once, when a
 * holder is created, with the body style and the accent color. Binding then sets the title and
 * gives the row click and long-click listeners built for that item. The host passed in is stored
 * as listener, and callers fill the options list.
 */
package app.showdetail.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.util.StyleConfig;
import app.util.TextStyler;
import app.util.ViewUtils;
import app.core.AppServices;
import app.core.config.AdSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts list of options for RecyclerView
 */
public class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * Nothing here changes this list; after changing it, callers must notify the adapter for rows
     * to update.
     */
    public final List<OptionItem> options = new ArrayList<>();
    public final OptionsHost listener;

    public interface OptionsHost {
        void onOptionClicked(OptionItem option);
    }

    public OptionsAdapter(OptionsHost listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return options.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OptionViewHolder.
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        OptionItem item = options.get(position);
        viewHolder.titleView.setText(item.title);
        // Listeners are rebuilt on each bind, so a recycled row reports its current item, not an
        // earlier one.
        viewHolder.titleView.setOnClickListener(new OptionClickListener(this, item));
        viewHolder.titleView.setOnLongClickListener(new OptionLongClickHandler(this, item));
        // On the last item, pointing focus-right at itself keeps D-pad focus from leaving the row;
        // any other item lets it move on, also in a holder once bound as the last.
        viewHolder.titleView.setNextFocusRightId(position == options.size() - 1 ? viewHolder.titleView.getId() : View.NO_ID);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option, parent, false);
        return new OptionViewHolder(view);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public OptionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            // Accent color from settings, 0 (transparent) when none are present.
            int tintColor = AppServices.getConfig()
                    .map(AdSettings::getAccentColor)
                    .orElse(0);
            StyleConfig.TextStyle style = App.instance.component
                    .getStyleConfig()
                    .getBodyStyle();
            TextStyler.applyStyleWithColor(titleView, style, tintColor);
            ViewUtils.applyFocusHighlight(titleView);
        }

    }
}
