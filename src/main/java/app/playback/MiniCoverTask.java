/*
 * Downloads an image from a URL on a background thread and hands the decoded Bitmap to a callback
 * on the main thread.
 */
package app.playback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an episode's small cover for the media controls.
 */
public class MiniCoverTask extends AsyncTask<Void, Void, Bitmap> {
    public final String url;
    public final Callback callback;

    public MiniCoverTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Null stands for failure, so on failure the callback is never called and nothing is
        // reported.
        if (bitmap != null) {
            callback.onEpisodeMiniCoverLoaded(bitmap);
        }
    }

    public interface Callback {
        void onEpisodeMiniCoverLoaded(Bitmap bitmap);
    }
}
