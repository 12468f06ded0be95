/*
 * For one episode's check box: it looks up the episode's downloads, shows the result, then
 * attaches a listener that downloads or deletes.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import app.model.EpisodeItem;

import com.codes.app.App;
import com.codes.storage.DownloadsManagerImpl;
import com.codes.storage.ObjectStorage;

/**
 * Binds a download check box to the content store: checked while the item has a download;
 * checking starts one, unchecking removes it.
 */
public class DownloadHelper {
    public void bindDownloadButton(Context context, EpisodeItem item, CheckBox checkBox) {
        DownloadsManagerImpl downloads = App.instance.component.contentManager.downloads;
        // Cleared first so a listener left from an earlier binding cannot fire while the box is
        // being updated.
        checkBox.setOnCheckedChangeListener(null);
        ObjectStorage.run(() -> downloads.find(item.getId()), ids -> {
            // The checked state is set before the new listener is attached, so showing the stored
            // state starts no download or delete.
            checkBox.setChecked(!ids.isEmpty());
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    downloads.download(item);
                } else {
                    downloads.delete(item.getId());
                }
            });
        });
    }
}
