/*
 * RecyclerView adapter over items that shows each entry as a square thumbnail. Selection lives in
 * selectedItems: binding reads it to dim selected entries, and a tap toggles membership and
 * rebinds that position.
 */
package app.core.ui.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.model.media.MediaAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures or videos as a grid of thumbnails; a tap selects or deselects one.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<MediaAttachment> items = new ArrayList<>();
    /**
     * Kept separate from items; membership is tested with List.contains and removed with
     * List.remove, both based on equals.
     */
    public final List<MediaAttachment> selectedItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Four thumbnails fit the screen width: at 1080 px wide each is 270 by 270 px, and any
        // remainder is dropped.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaAttachment item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageURI(Uri.parse(item.uri));
        // Half opacity marks an item as selected.
        view.setAlpha(selectedItems.contains(item) ? 0.5f : 1f);
        view.setOnClickListener(v -> {
            // remove returns false when the item was absent, so one call both deselects a selected
            // item and adds an unselected one.
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            notifyItemChanged(position);
        });
    }
}
