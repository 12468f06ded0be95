/*
 * Loads an image for a view in three stages: the main thread records which URL the view wants, a
 * two-thread pool downloads and decodes it, and the main thread applies the result. The shared
 * PENDING map ties these stages together. Every entry point funnels into fetch, and loadResource
 * clears the view's entry so that a late download cannot cover a resource image. The load, loadUrl
 * and loadImage overloads all behave the same.
 */
package app.common.image;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import timber.log.Timber;

/**
 * Image loader: fetches an image URL (http(s), or a local content:// or file:// address) on a worker
 * thread and shows it in a view on the main thread.
 * A failed load leaves the placeholder (or the previous image).
 */
public class ImageLoader {

    /**
     * Two threads, so any further loads wait in the pool's queue.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The last URL asked for each view; an older load that ends later is dropped. */
    private static final Map<View, String> PENDING = new WeakHashMap<>();

    public void loadImage(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public void loadImage(String url, ImageView view, int placeholderRes) {
        // A null view is ignored. A placeholderRes of 0 keeps whatever the view shows now.
        if (view == null) {
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        fetch(url, view, view::setImageBitmap);
    }

    public void load(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public void load(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    public void loadUrl(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public void loadResource(int res, ImageView view) {
        // Forgetting the view's URL makes any download still running for it be dropped when it
        // ends.
        PENDING.remove(view);
        view.setImageResource(res);
    }

    /** Call on the main thread; target runs there with the bitmap, only if view still wants url. */
    public static void fetch(String url, View view, Consumer<Bitmap> target) {
        // The regex must match the whole string, so a URL with any other scheme, or null, loads
        // nothing; its entry is still cleared so an earlier load for the view cannot land.
        if (url == null || !url.matches("(https?|content|file)://.*")) {
            PENDING.remove(view);
            return;
        }
        PENDING.put(view, url);
        WORKERS.execute(() -> {
            // Runs on a worker thread; download returns null for any failure, including data that
            // cannot be decoded.
            Bitmap bitmap = download(url, view.getContext().getContentResolver());
            MAIN.post(() -> {
                // Example: loadImage(A) and then loadImage(B) on one view; when A finishes first,
                // PENDING holds B, so A is discarded and only B is shown.
                if (bitmap != null && url.equals(PENDING.get(view))) {
                    PENDING.remove(view);
                    target.accept(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url, ContentResolver resolver) {
        try {
            if (!url.startsWith("http")) {
                try (InputStream in = resolver.openInputStream(Uri.parse(url))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for connecting and for each read; a timeout throws and ends as
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Timber.w("Image not loaded: %s", url);
            return null;
        }
    }
}
