/*
 * Card list adapter for content pages that also drives paging and selection. Binding the last
 * card, while hasMore or headerVisible is set and a pager listener exists, clears both flags and
 * posts a request for the next offset; the caller then refills items and sets the flags again.
 * Every card interaction first records its position through select and then reports to the host.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.core.account.Network;
import app.core.model.social.Post;
import app.core.ui.adapters.holders.ShowcaseViewHolder;
import app.core.ui.list.ListConfig;
import app.core.ui.list.ListFactory;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a paged list of content: one card (image, title, subtitle) per item.
 * Clicks and focus select an item and go to the host; binding the last item asks the pager for
 * the next page while more are pending.
 */
public class PagedItemList extends RecyclerView.Adapter {

    /** Loads the page that starts at the given offset. */
    public interface Listener {
        void loadPage(int offset);
    }

    /**
     * Entries may be any ContentPage, but getItem casts to ContentItem and throws on other types,
     * while getSelectedItem returns null for them.
     */
    public final List<ContentPage> items = new ArrayList<>();
    public final ListFactory.Listener host;
    public final ListConfig config;
    /**
     * Either flag arms one load at the last card; both are cleared when that load is posted.
     */
    public boolean hasMore;
    public boolean headerVisible;
    /**
     * The next offset is the larger of this value and the item count.
     */
    public int loadedCount;
    public Listener listener;
    /**
     * When several listeners are set, loadMoreListener wins, then pageListener, then listener.
     */
    public Listener loadMoreListener;
    public Listener pageListener;
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    public PagedItemList(ListFactory.Listener host, ListConfig config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the same value as getItemCount, as do getDataCount and size.
     */
    public int getCount() {
        return items.size();
    }

    public int getDataCount() {
        return items.size();
    }

    public int size() {
        return items.size();
    }

    /** null outside the list (the showcase feed asks for the neighbours of its first item). */
    public ContentItem getItem(int position) {
        return position < 0 || position >= items.size() ? null : (ContentItem) items.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ContentItem getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        ContentPage item = items.get(selectedPosition);
        return item instanceof ContentItem ? (ContentItem) item : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent.getContext(), config, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemHolder) viewHolder).bind(items.get(position), position);
        Listener pager = loadMoreListener != null ? loadMoreListener : pageListener != null ? pageListener : listener;
        // Example: with 20 items, loadedCount 25 and hasMore true, binding position 19 posts
        // loadPage(25) and clears the flags, so rebinding that card loads nothing until a flag is
        // set again.
        if (position == items.size() - 1 && (hasMore || headerVisible) && pager != null) {
            // Cleared until the next page reports whether more remain; posted to load outside binding.
            hasMore = false;
            headerVisible = false;
            int offset = Math.max(loadedCount, items.size());
            viewHolder.itemView.post(() -> pager.loadPage(offset));
        }
    }

    /** A page that failed to load: signed out, the host asks the user to log in. */
    public void pageFailed(Exception e) {
        // Other failures, and any failure while signed in, are ignored.
        if (e instanceof DataRequestException && !Network.isLoggedIn()) {
            host.onError(R.string.favorite_mark_description, R.string.event_favorite);
        }
    }

    public void select(int position) {
        // There is no range check: callers pass boundPosition, which is -1 for a holder never
        // bound, and the host is told even when the position is unchanged.
        selectedPosition = position;
        host.onSelectionChanged();
    }

    /** A card; in the showcase feed its item's player goes into the holder's container. */
    public static class ItemHolder extends ShowcaseViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;
        public final TextView playlistButton;
        /**
         * The listeners read this when the event happens, so a recycled card reports the position
         * it was last bound to.
         */
        public int boundPosition = -1;

        public ItemHolder(Context context, ListConfig config, PagedItemList list) {
            super(new LinearLayout(context));
            // Cards are 160dp wide. Example at density 2: the width is 320px, and the default 16/9
            // ratio gives an image 180px high.
            float density = context.getResources().getDisplayMetrics().density;
            int width = (int) (160 * density);
            // A null or non-positive ratio falls back to 16/9, which also avoids dividing by zero.
            float ratio = config.thumbnailRatio != null && config.thumbnailRatio > 0 ? config.thumbnailRatio : 16f / 9f;
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            // With fullWidth the card fills its parent, but the image height still comes from the
            // 160dp width.
            card.setLayoutParams(new ViewGroup.LayoutParams(config.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : width, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setFocusable(true);
            card.setClickable(true);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / ratio)));
            title = new TextView(context);
            title.setVisibility(config.showTitles ? View.VISIBLE : View.GONE);
            card.addView(title);
            subtitle = new TextView(context);
            subtitle.setVisibility(config.withSubtitle ? View.VISIBLE : View.GONE);
            card.addView(subtitle);
            // The info button opens the item's card instead of the item.
            TextView info = new TextView(context);
            info.setId(com.connectsdk.R.id.info);
            info.setText("\u24D8");
            info.setOnClickListener(v -> {
                // The info, playlist and card clicks all do the same thing and differ only in the
                // view passed to the host.
                list.select(boundPosition);
                list.host.onItemClick(v, list.getSelectedItem());
            });
            card.addView(info);
            // Playlist entries carry a remove button.
            playlistButton = new TextView(context);
            playlistButton.setId(R.id.addToPlayListBtn);
            playlistButton.setText("\u2212");
            playlistButton.setOnClickListener(v -> {
                list.select(boundPosition);
                list.host.onItemClick(v, list.getSelectedItem());
            });
            card.addView(playlistButton);
            card.setOnClickListener(v -> {
                list.select(boundPosition);
                list.host.onItemClick(v, list.getSelectedItem());
            });
            card.setOnLongClickListener(v -> {
                list.select(boundPosition);
                // The host's result decides whether the long press is consumed.
                return list.host.onItemLongClick(v);
            });
            card.setOnFocusChangeListener((v, hasFocus) -> {
                // Focus, as from a D-pad, changes the selection without a click reaching the host.
                if (hasFocus) {
                    list.select(boundPosition);
                }
            });
        }

        public void bind(ContentPage page, int position) {
            // Recorded first, even for pages that are not ContentItems; those pages leave the
            // texts and the image as they were.
            boundPosition = position;
            if (page instanceof ContentItem) {
                ContentItem item = (ContentItem) page;
                title.setText(item.getTitle());
                subtitle.setText(item.getSubtitle());
                if (item instanceof Post) {
                    // the post's comment count, under its text
                    TextView comments = itemView.findViewWithTag(Post.class);
                    // Found by its Post.class tag and created once per holder, directly after the
                    // subtitle.
                    if (comments == null) {
                        ((LinearLayout) itemView).addView(comments = new TextView(itemView.getContext()), ((LinearLayout) itemView).indexOfChild(subtitle) + 1);
                        comments.setTag(Post.class);
                    }
                    comments.setText(itemView.getContext().getString(R.string.comments_count, ((Post) item).getComments().getCount()));
                }
                // Shown only for episodes already in the playlist; every other item hides it.
                playlistButton.setVisibility(item instanceof EpisodeItem && ((EpisodeItem) item).isInPlaylist() ? View.VISIBLE : View.GONE);
                String url = item.getImageUrl();
                if (url != null && !url.isEmpty()) {
                    App.instance.component.getImageLoader().load(url, image);
                }
            }
        }
    }
}
