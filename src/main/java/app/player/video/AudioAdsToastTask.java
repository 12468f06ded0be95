/*
 * Shows an info toast with the app context saying that ad audio goes on in the background; one
 * shared instance serves every post.
 */
package app.player.video;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.util.ViewUtils;

/**
 * Tells once that audio with ads goes on in the background.
 */
public final class AudioAdsToastTask implements Runnable {
    public static final AudioAdsToastTask INSTANCE = new AudioAdsToastTask();

    @Override
    public void run() {
        ViewUtils.showInfoToast(App.instance, R.string.audio_ads_background);
    }
}
