/*
 * Process-wide singleton that holds the offered version and package path. check asks the backend
 * and, only when the offer is newer than this build, stores both and shows the update prompt;
 * after that, later calls return at once. download then uses the stored path to fetch the package
 * into the cache directory on a worker thread. Progress and the final result go to the registered
 * ProgressListeners, always posted to the main thread.
 */
package app.ui.update.checker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.browsemedia.ApiResponseCallback;
import app.core.api.Endpoints;
import app.core.api.request.ResponseHandler;
import app.ui.screen.BaseActivity;

import timber.log.Timber;

/** The newer app version on offer, if any, and the download of its package for the installer. */
public final class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();
    /**
     * Both stay null until check finds a newer version; file is a path that download appends to
     * the backend base URL.
     */
    public String version, file;
    /**
     * There is no way to remove a listener, so each one stays registered for the life of this
     * singleton.
     */
    private final List<ProgressListener> listeners = new ArrayList<>();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void addListener(ProgressListener listener) {
        // Listeners already present by equals are skipped, so each one is told only once per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Asks the backend for the app's current version; one newer than this build shows the update prompt, once a run. */
    public void check(BaseActivity activity) {
        // Once a newer version has been stored, calls return without a request; while none has
        // been found, every call asks again.
        if (version != null) {
            return;
        }
        App.instance.component.api.call("app_version", new HashMap<>(), new ResponseHandler<>(JsonObject.class, (ApiResponseCallback) response -> {
            try {
                int current = ((JsonObject) response.getResult()).get("version").getAsInt();
                // Example: backend version 42 against versionCode 41 stores "42", stores the file
                // and shows the prompt; 41 or lower changes nothing.
                if (current > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                    version = String.valueOf(current);
                    file = ((JsonObject) response.getResult()).get("file").getAsString();
                    activity.showUpdateDialog(R.string.alert_update_message, false);
                }
            } catch (DataRequestException | PackageManager.NameNotFoundException e) {
                // A failed answer or an unknown own package only logs a warning; version stays
                // null, so the next check asks again.
                Timber.w("update check: %s", e);
            }
        }));
    }

    /**
     * Downloads the package the version answer names from the backend on a thread of its own,
     * reporting its progress in percent; then hands it to the installer and reports result 1. A
     * failed download reports 100 (the progress ends) and no result.
     */
    public void download(Context context) {
        // Handler on the main looper, so listener calls and the installer start run on the UI
        // thread, not the download thread.
        Handler main = new Handler(Looper.getMainLooper());
        // The same cache file is used every time, so a new download overwrites the previous
        // package.
        File apk = new File(context.getCacheDir(), "update.apk");
        new Thread(() -> {
            try {
                // Depends on file having been set by a successful check.
                URLConnection connection = new URL(Endpoints.baseUrl() + file).openConnection();
                long length = connection.getContentLengthLong(), read = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        // The multiply is done in long before dividing and the result is
                        // truncated; example: 1,024,000 of 4,096,000 bytes gives 25.
                        int percent = (int) (100 * (read += n) / length);
                        // percent is a new effectively final value on each pass, so each posted
                        // task reports its own chunk of up to 8192 bytes.
                        main.post(() -> listeners.forEach(listener -> listener.onUpdateProgress(percent)));
                    }
                }
                // Posted only after try-with-resources has closed both streams, so the installer
                // gets the complete file.
                main.post(() -> {
                    // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not
                    // an activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // The list is copied first, so a listener that registers another one during
                    // the loop does not disturb the iteration.
                    new ArrayList<>(listeners).forEach(listener -> listener.onUpdateResult(1));
                });
            } catch (IOException e) {
                Timber.w("update download: %s", e);
                // 100 is also the last value a finished download reports.
                main.post(() -> listeners.forEach(listener -> listener.onUpdateProgress(100)));
            }
        }).start();
    }
}
