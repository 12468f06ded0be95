/*
 * Downloads the image on a new thread and decodes it there. It posts the outcome to the main
 * looper, so the fragment's view and callbacks are only touched on the UI thread.
 */
package ads.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

import java8.util.function.Consumer;

/**
 * Loads the ad image off the main thread and tells the fragment whether it came.
 */
public final class ImageViewUpdater implements Consumer<Object> {
    public final StaticAdsFragment fragment;

    public ImageViewUpdater(StaticAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object uri) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // try-with-resources closes the stream on success and on failure. Any exception,
            // including a malformed URL, is posted to onImageLoadFailed.
            try (InputStream in = new URL(uri.toString()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    // decodeStream returns null for data it cannot decode, and onImageLoaded is
                    // still called with that null.
                    if (fragment.staticAdImage != null) fragment.staticAdImage.setImageBitmap(bitmap);
                    fragment.onImageLoaded(bitmap);
                });
            } catch (Exception e) {
                main.post(() -> fragment.onImageLoadFailed(e));
            }
        }).start();
    }
}
