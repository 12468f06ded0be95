/*
 * Backs a list of avatar images with a list of items that keeps growing. When the last item binds
 * and hasMore is set, the adapter asks the listener for the next page. It works out that page's
 * number from how many items it already holds.
 */
package app.form;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.entity.Avatar;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** The avatars to choose from, loaded a page at a time: binding the last one asks for the next page. */
public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {
    /**
     * Items requested per page; page numbers count from 0, each covering this many items.
     */
    public static final int PAGE_SIZE = 20;

    /** The screen choosing an avatar: taps reach it (ProfileClickListener), and it loads the next page. */
    public interface OnAvatarClickListener {
        void loadAvatars(int page);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public OnAvatarClickListener clickListener;

        public ItemHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public static class AvatarHolder extends ItemHolder {
        public AvatarHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public final List<Avatar> items = new ArrayList<>();
    public final RecyclerView.AdapterDataObservable observable = mObservable;
    public boolean hasMore;
    public OnAvatarClickListener loadListener;

    public int getPageCount() {
        // Ceiling division: 20 items give 1, 21 give 2 and 0 give 0, which is also the index of
        // the next page to load when every held page is full.
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = ViewUtils.dpToPx(64);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        Avatar avatar = items.get(position);
        // Each bind hands the holder the current listener, so a listener set later reaches holders
        // as they rebind.
        holder.clickListener = loadListener;
        App.instance.component.getImageLoader().load(avatar.getImageUrl(), (ImageView) holder.itemView, R.drawable.profile_placeholder);
        holder.itemView.setOnClickListener(new ProfileClickListener(holder, avatar));
        // Binding the last position is what triggers the next page: with 40 items held, page 2 is
        // requested, starting at item 40.
        if (position == items.size() - 1 && hasMore && loadListener != null) {
            loadListener.loadAvatars(getPageCount());
        }
    }
}
