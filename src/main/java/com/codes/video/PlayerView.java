/*
 * Builds the player screen in code as a frame. It holds a bottom info panel that also serves as
 * the controls view, a centred loading ring, a rating view at the top and a hidden interaction
 * overlay. setPlayer stores the player and video and refreshes the panel's title, and the inner
 * Controller acts on that same stored player for key presses. While the view is attached to a
 * window, a ticker reports the current position to the timeline listener once a second.
 */
package com.codes.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.codes.playback.InteractionLayout;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.model.EpisodeItem;
import app.util.ViewUtils;


/**
 * The content player's view: the video's title as its info panel, a loading ring, the rating and
 * interaction overlays, and the controller the keys go to. It reports the position every second
 * while the player plays.
 */
public class PlayerView extends FrameLayout {
    public final InfoPanel infoPanel;
    public final View controlsView;
    public final View loadingView;
    public final PlayerRatingView ratingView;
    public final InteractionLayout interactionLayout;
    /**
     * Inner class instance, so it reads the outer player and controlsListener as they are at the
     * time of each call.
     */
    public final Controller playerController = new Controller();
    public ControlsListener controlsListener;
    public TimelineListener timelineListener;
    public SimpleExoPlayer player;
    public EpisodeItem video;
    public boolean showCaseMode;
    /**
     * Running totals kept by rotate; they start at 0.
     */
    public float yaw, pitch, roll;

    final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The player and the listener may both be null; the tick then only reschedules itself.
            // A position is sent only while getPlaybackState() returns 3.
            if (player != null && timelineListener != null && player.getPlaybackState() == 3) {
                timelineListener.onTimelineUpdate(player.getCurrentPosition());
            }
            // Rescheduling stops once the view is detached, so a run already under way does not
            // restart the loop after detach.
            if (isAttachedToWindow()) {
                postDelayed(this, 1000L);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPanel = new InfoPanel(context);
        // controlsView and infoPanel are the same object, so showControls makes the title panel
        // visible.
        controlsView = infoPanel;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the panel spans the full width at the
        // bottom with a wrapped height.
        addView(infoPanel, new LayoutParams(-1, -2, Gravity.BOTTOM));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(-2, -2, Gravity.CENTER));
        ratingView = new PlayerRatingView(context);
        addView(ratingView, new LayoutParams(-2, -2, Gravity.TOP));
        interactionLayout = new InteractionLayout(context);
        interactionLayout.setVisibility(GONE);
        addView(interactionLayout, new LayoutParams(-1, -2, Gravity.CENTER_VERTICAL));
    }

    public void setPlayer(SimpleExoPlayer player, EpisodeItem video) {
        this.player = player;
        this.video = video;
        updateControls();
    }

    /**
     * Hides the loading ring and shows the panel but leaves the title as it is; updateControls
     * refreshes the title.
     */
    public void resetControls() {
        setLoading(false);
        showControls();
    }

    public void updateControls() {
        infoPanel.refresh();
    }

    public void showControls() {
        controlsView.setVisibility(VISIBLE);
    }

    public void setShowCaseMode(boolean showCaseMode) {
        this.showCaseMode = showCaseMode;
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    /** Full size (ViewUtils.isFullSize); a showcase tile is not. */
    public int getVideoSizeFormat() {
        // In showcase mode the result is 0, otherwise ViewUtils.FULL_SIZE_FORMAT; nothing else
        // affects it.
        return showCaseMode ? 0 : ViewUtils.FULL_SIZE_FORMAT;
    }

    public void setPlayerTimelineListener(TimelineListener listener) {
        timelineListener = listener;
    }

    /**
     * Adds the deltas to the stored angles instead of setting them: calling rotate(10, 0, 0) twice
     * leaves yaw at 20. Nothing here resets them.
     */
    public void rotate(float yaw, float pitch, float roll) {
        this.yaw += yaw;
        this.pitch += pitch;
        this.roll += roll;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first tick runs one second after attach; every later tick is scheduled by the one
        // before it.
        postDelayed(ticker, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are removed before the view detaches, which ends the loop; the next attach
        // starts it again.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    /** The title of the video. */
    public class InfoPanel extends TextView {
        public InfoPanel(Context context) {
            super(context);
        }

        /**
         * Reads the outer video; with no video set it clears the text to an empty string.
         */
        public void refresh() {
            setText(video == null ? "" : video.getTitle());
        }
    }

    /** Play, pause and the media keys. */
    public class Controller {
        /**
         * Read by isLocked and isAvailable.
         */
        public boolean locked;

        public void play() {
            if (player != null) player.setPlayWhenReady(true);
        }

        public void pause() {
            if (player != null) player.setPlayWhenReady(false);
        }

        public boolean isLocked() {
            return locked;
        }

        /** Only a user's tap brings up inline controls. */
        public boolean isAvailable(boolean userAction) {
            return userAction && !locked;
        }

        public boolean handleKeyEvent(KeyEvent event) {
            // Without a player nothing is handled, and returning false lets the event go on.
            // Key-up events also return false, so each press acts once, on its down event.
            if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Flips play-when-ready: a playing player pauses and a paused one plays.
                    // Centre and Enter act the same as the play/pause key.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    play();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    pause();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // The key is consumed even when no listener is set.
                    if (controlsListener != null) controlsListener.onNextClicked();
                    return true;
                default:
                    return false;
            }
        }
    }

    public interface TimelineListener {
        void onTimelineUpdate(long position);
    }

    public interface ControlsListener {
        void onNextClicked();
    }
}
