/*
 * Two callbacks: one receives the decoded bitmap, the other the cause of the failure.
 */
package app.common.image;

import android.graphics.Bitmap;

/**
 * Hears whether an image came.
 */
public interface BitmapLoadListener {
    void onImageLoaded(Bitmap bitmap);

    void onImageLoadFailed(Throwable error);
}
