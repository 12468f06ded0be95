/*
 * Media loader listener that replaces the contents of the fragment's media adapter with a newly
 * loaded list.
 */
package app.playback;

import app.core.ui.adapter.MediaAdapter;
import app.core.util.MediaLoader;

import java.util.List;

public final class ListUpdateCallback implements MediaLoader.Listener {
    public final CreatePostFragment fragment;

    public ListUpdateCallback(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemsLoaded(List list) {
        MediaAdapter adapter = fragment.mediaAdapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        // Old selections are dropped along with the old items, and the full data set change makes
        // the adapter rebind every row.
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
