/*
 * Tests whether the renderer at an index of the presenter's ExoPlayer renders video, for filtering
 * renderer indexes; the index must lie within the renderers array.
 */
package app.player.video;

import com.google.android.exoplayer2.C;

import java8.util.function.IntPredicate;

/**
 * Accepts the index of the player's video renderer.
 */
public final class VideoRendererFilter implements IntPredicate {
    public final VideoPresenter presenter;

    public VideoRendererFilter(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(int index) {
        return presenter.player.player.renderers[index].getTrackType() == C.TRACK_TYPE_VIDEO;
    }
}
