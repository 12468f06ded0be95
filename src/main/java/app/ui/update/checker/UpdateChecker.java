package app.ui.update.checker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The newer app version on offer, if any. The update itself is the app store's: download hands the
 * user to the store page and reports the hand-off as complete.
 */
public final class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();
    public String version;
    private final List<ProgressListener> listeners = new ArrayList<>();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void addListener(ProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void download(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        for (ProgressListener listener : new ArrayList<>(listeners)) {
            listener.onUpdateProgress(100);
        }
    }
}
