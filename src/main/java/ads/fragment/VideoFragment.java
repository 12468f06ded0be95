/*
 * Hosts the video player during playback. onViewCreated binds the player, debug text and help
 * overlay, showing the overlay only when the session's profile passes LoopEnabledCheck and the
 * view count is below the configured limit. onPlaybackAttached hands the views to the AdRefresher
 * presenter and starts playback unless a showcase parent is already playing. When the parent
 * passes ShowButtonCheck, it also publishes the current video to the activity's
 * CurrentVideoViewModel. Keys arrive through FullScreenPlaybackActivity between onResume and
 * onPause and go in turn to the help overlay, 360 rotation, interactions and the player
 * controller.
 */
package ads.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.ShowcaseVideoFragment;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.core.AppConfig;
import app.model.VideoItem;
import app.model.cue.Interaction;
import app.core.player.presenter.AdRefresher;
import app.util.DeviceUtils;
import app.viewmodel.video.CurrentVideoViewModel;

import com.codes.app.App;
import com.codes.playback.FullScreenPlaybackActivity;
import com.codes.playback.InteractionLayout;
import com.codes.playback.LoopHelpOverlay;
import com.codes.video.PlayerRatingView;
import com.codes.video.PlayerView;
import com.viva.kidsflix.R;

import androidx.lifecycle.ViewModelProvider;

import java8.util.Optional;

import timber.log.Timber;

public class VideoFragment extends PlaybackFragment<AdRefresher> implements View.OnClickListener, FullScreenPlaybackActivity.KeyEventListener {

    public PlayerView playerView;
    public TextView debugTextView;
    /**
     * Shown in onViewCreated only below the view limit; while it is visible, handleKeys turns
     * D-pad and Enter presses into clicks on it.
     */
    public LoopHelpOverlay helpOverlay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated");

        debugTextView = view.findViewById(R.id.debug_text_view);
        // Hidden at start; clicking it copies the current video path in onClick.
        debugTextView.setVisibility(View.GONE);
        debugTextView.setOnClickListener(this);

        playerView = view.findViewById(R.id.player_view);
        // Showcase mode is on whenever this is not a regular session.
        playerView.setShowCaseMode(!isRegularSession());

        helpOverlay = view.findViewById(R.id.loopHelpOverlay);

        // Falls back to false when there is no session or no profile to test, which keeps the
        // overlay hidden.
        boolean isCaseSession = (Boolean) observeSession().map(AdRefresher::getProfile).map(LoopEnabledCheck.INSTANCE).orElse(Boolean.FALSE);

        // The stored count goes to HelpOverlayClickListener. With a limit of 3, a count of 2 still
        // shows the overlay and a count of 3 does not.
        long timesViewed = DeviceUtils.getLong("cuesHelpOverlayCountViewed", 0L);

        // Empty settings give a limit of 0, so with the default count of 0 the overlay stays
        // hidden.
        int maxHelpViews = AppServices.getSettings().map(AdSettings::getCuesHelpOverlayMaxViews).orElse(0);

        if (isCaseSession && timesViewed < maxHelpViews) {
            helpOverlay.setVisibility(View.VISIBLE);
            helpOverlay.setOnClickListener(new HelpOverlayClickListener(this, timesViewed));
        } else
            helpOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackAttached(AdRefresher presenter) {
        AdRefresher helper = presenter;
        helper.setDebugView(debugTextView);
        helper.setPlayerView(playerView);

        // Playback is left to the showcase only in SHOWCASES launch mode when the parent passes
        // ShowcaseFilter and isShowcasePlaying is true; every other case starts playback here.
        boolean autoPlay = App.instance.component.getAppConfig().getLaunchMode() == AppConfig.LaunchMode.SHOWCASES
                && (Boolean) Optional.ofNullable(getParentFragment()).map(ParentCastFunction.INSTANCE)
                .filter(ShowcaseFilter.INSTANCE)
                .map(ShowcaseCast.INSTANCE)
                .map(ShowcaseVideoFragment::isShowcasePlaying)
                .orElse(Boolean.FALSE);
        if (!autoPlay)
            helper.startPlayback();

        boolean showButton = (Boolean) Optional.ofNullable(getParentFragment()).map(ParentCastFunction.INSTANCE)
                .map(ShowButtonCheck.INSTANCE)
                .orElse(Boolean.FALSE);
        if (showButton) {
            // The ViewModel is scoped to the activity, so others sharing that activity read the
            // same current video.
            new ViewModelProvider(requireActivity()).get(CurrentVideoViewModel.class).setVideo(currentVideo());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.debug_text_view) {
            VideoItem currentVideo = currentVideo();
            // Copying needs a video with a non-empty path and an attached context.
            if (currentVideo != null && !TextUtils.isEmpty(currentVideo.getVideoPath()) && getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Video Path", currentVideo.getVideoPath());
                    clipboard.setPrimaryClip(clip);
                    DialogUtils.showMessageToast(getContext(), "Video path copied to clipboard", Toast.LENGTH_LONG);
                }
            }
        }
    }

    public void pausePlayback() {
        Timber.d("onPausePressed");
        // Pause applies only when observeSession().isPresent() holds, and it also hides the rating view.
        if (observeSession().isPresent()) {
            Timber.d("pause");
            playerView.playerController.pause();
            PlayerRatingView ratingView = playerView.ratingView;
            if (ratingView != null) {
                ratingView.setShown(Boolean.FALSE);
            }
        }
    }

    public void playPlayback() {
        Timber.d("onPlayPressed");
        // Unlike pausePlayback, this leaves the rating view as it is.
        if (observeSession().isPresent()) {
            Timber.d("play");
            playerView.playerController.play();
        }
    }

    @Override
    public boolean handleKeys(KeyEvent event) {
        Timber.d("onHandleKeys %s", event.toString());
        if (observeSession().isEmpty()) return false;
        if (helpOverlay.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (helpOverlay.getVisibility() == View.VISIBLE) {
                        helpOverlay.performClick();
                    }
                    break;
                default:
                    break;
            }
        }
        VideoItem video = currentVideo();
        boolean is360 = video != null && video.is360();
        Timber.d("dispatchMediaKeyEvent: 360: %1$s", is360);
        if (is360 && !playerView.playerController.isLocked()) {
            // the D-pad turns the view of a 360 video
            boolean rotated = true;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Up and down change the third rotate argument by plus or minus 10; left
                        // and right change the first.
                        playerView.rotate(0.0F, 0.0F, 10.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotate(0.0F, 0.0F, -10.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotate(-10.0F, 0.0F, 0.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotate(10.0F, 0.0F, 0.0F);
                    }
                    break;
                default:
                    rotated = false;
                    break;
            }
            // Rotation keys are consumed for both down and up events, although only down rotates,
            // so their up events never reach the controller.
            if (rotated) return true;
        }
        Timber.d("showController");
        playerView.showControls();
        InteractionLayout layout = playerView.interactionLayout;
        boolean handled = false;
        if (layout.interactions.size() > 0) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the first interaction matching the direction fires.
                    for (Interaction interaction : layout.interactions) {
                        boolean matches = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                ? interaction.isLeftAction() : interaction.isRightAction();
                        if (matches) {
                            Object listener = layout.listener.orElse(null);
                            if (listener != null) {
                                ((InteractionLayout.Listener) listener).onInteraction(interaction);
                            }
                            break;
                        }
                    }
                }
                // Left and right count as handled whenever interactions exist, even with no match
                // or on key up, so they never reach the player controller then.
                handled = true;
            }
        }
        return handled || playerView.playerController.handleKeyEvent(event);
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        Optional<AdRefresher> session = observeSession();
        // PauseConsumer is applied only when a session is present.
        PauseConsumer consumer = PauseConsumer.INSTANCE;
        Object value = session.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
        // The key listener is cleared here and set again in onResume, so keys reach this fragment only
        // between the two.
        if (getActivity() instanceof FullScreenPlaybackActivity)
            ((FullScreenPlaybackActivity) getActivity()).keyEventListener = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        if (getActivity() instanceof FullScreenPlaybackActivity)
            ((FullScreenPlaybackActivity) getActivity()).keyEventListener = this;
    }

    public static final int DEFAULT_VALUE =  0;
}
