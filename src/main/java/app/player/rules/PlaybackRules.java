/*
 * Blocks skipping only when the video has ads and the account has no subscription.
 */
package app.player.rules;

import app.model.EpisodeItem;
import app.playback.state.AccountState;

/**
 * Skipping ahead in content with ads is for subscribers only.
 */
public final class PlaybackRules {
    private PlaybackRules() {
    }

    public static boolean isSkipBlocked(EpisodeItem video) {
        return video.hasAds() && !AccountState.isSubscribed();
    }
}
