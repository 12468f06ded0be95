// Stand-in for the video player: ExoPlayer's SimpleExoPlayer; every call goes to its ExoPlayerImpl.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ConditionVariable;

public class SimpleExoPlayer implements ExoPlayer {
    public final ConditionVariable constructorFinished = new ConditionVariable();
    public final ExoPlayerImpl player;

    public SimpleExoPlayer(ExoPlayer.Builder builder) {
        // Unlike ExoPlayer, this constructor never opens constructorFinished, and the new
        // ExoPlayerImpl gets no reference back to this wrapper.
        player = new ExoPlayerImpl(builder);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        player.seekTo(mediaItemIndex, positionMs);
    }
}
