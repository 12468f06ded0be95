package app.ui.update.checker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.browsemedia.PlaylistCallback;
import app.core.api.request.ResponseHandler;
import app.ui.screen.BaseActivity;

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

    /** Asks the backend for the app's current version; one newer than this build shows the update prompt, once a run. */
    public void check(BaseActivity activity) {
        if (version != null) {
            return;
        }
        App.instance.component.api.call("app_version", new HashMap<>(), new ResponseHandler<>(JsonObject.class, (PlaylistCallback) response -> {
            try {
                int current = ((JsonObject) response.getResult()).get("version").getAsInt();
                if (current > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                    version = String.valueOf(current);
                    activity.showUpdateDialog(R.string.alert_update_message, false);
                }
            } catch (DataRequestException | PackageManager.NameNotFoundException e) {
                q.a.a.d.k("update check: %s", e);
            }
        }));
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
