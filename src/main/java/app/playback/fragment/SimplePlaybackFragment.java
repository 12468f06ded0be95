/*
 * Hosts one playback screen and swaps child fragments (ads, video, poll, product offering,
 * suggestions) inside R.id.playbackContainer whenever the presenter reports a new item type
 * through onCurrentItemUpdated. The lifecycle order matters: onAttach sizes the player, and
 * onCreate reads the arguments built by createArguments, picks the VideoFragment, starts the
 * playback service and may open FullScreenPlaybackActivity. onViewCreated then applies the size
 * and the touch handling. onResume registers the EventBus, orientation and gesture callbacks, and
 * onPause removes them. The integer playbackMode decides how back, tap, finish, destroy and size
 * changes behave. Request 554 with result 100 links a launched full-screen activity back to
 * finishPlayback here.
 */
package app.playback.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.codes.app.App;
import com.codes.playback.FullScreenPlaybackActivity;
import com.codes.playback.helpers.PlaybackServiceImpl;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;
import com.google.android.exoplayer2.C;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.playback.content.ContentRules;
import app.playback.content.data.ContentState;
import app.services.config.Section;
import app.playback.content.data.VariantInfo;
import app.util.navigation.Navigator;
import app.playback.content.navigation.DeepLinkUriFunction;
import app.playback.content.navigation.IsDeepLinkPredicate;
import app.playback.content.navigation.IsPlayableSchemeFunction;
import app.playback.content.screen.ScreenSettings;
import app.playback.content.session.SessionTracker;
import app.playback.device.OrientationManager;
import app.playback.device.ViewSize;
import app.playback.event.PhoneStateEvent;
import app.playback.event.PlaybackClosedEvent;
import app.playback.fragment.callback.PlaybackItemType;
import app.playback.fragment.callback.VideoPlaybackCallbacks;
import ads.fragment.AdFragment;
import app.playback.fragment.child.ExitFragment;
import ads.fragment.ImpressionTracker;
import app.playback.fragment.child.NativeAdsFragment;
import ads.fragment.OptionAdsFragment;
import ads.fragment.PlaybackFragment;
import app.playback.fragment.child.PollFragment;
import ads.fragment.ProductOfferingFragment;
import ads.fragment.StaticAdsFragment;
import app.playback.fragment.child.VideoCancelConsumer;
import ads.fragment.VideoFragment;
import app.playback.fragment.child.VideoSuggestionFragment;
import app.playback.fragment.host.FragmentProvider;
import app.playback.fragment.host.OrientationPlaybackFragment;
import app.core.player.presenter.Presenter;
import app.playback.main.viewmodel.PlaybackViewModel;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.playback.platform.PlatformInfo;
import app.playback.service.ContentService;
import app.playback.service.ContentServiceImpl;
import app.playback.state.AccountState;
import app.playback.state.FormatVariantFunction;
import app.playback.state.SizeFormatStore;
import app.playback.ui.MediaViewModel;
import app.playback.ui.gesture.GestureHandler;
import app.playback.util.DeviceChecker;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.UUID;
import java8.util.Optional;

import timber.log.Timber;

public class SimplePlaybackFragment extends PlaybackFragment<Presenter> implements VideoPlaybackCallbacks, OrientationManager.OrientationListener, GestureHandler.Callback {

    /**
     * Both screen dimensions are read once from the system display metrics, in pixels, when the
     * class is initialised, and they do not follow later rotation. onAttach bases the default
     * player width on screenWidth.
     */
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Set in onCreate only when arguments exist. It reuses a child already tagged "VideoFragment"
     * if one survived, else creates a new one, and the same instance is re-added each time the
     * item becomes VIDEO.
     */
    public VideoFragment videoFragment;
    public View playbackContainerView;
    /**
     * Comes from the "param_video_size" argument, defaulting to 4 when that key is absent, and
     * stays 0 when there is no arguments bundle at all. Values 0 to 4 select branches in
     * finishPlayback, handleBackPress, handleTapAction, onNavigateBack and onDestroy.
     */
    public int playbackMode;
    /**
     * Starts at 0x0 and is replaced in onAttach, which runs before onViewCreated reads its height.
     */
    public ViewSize videoSize = new ViewSize(0, 0);
    /**
     * Compared in onPlaybackAttached against the presenter's item to decide whether to restart it.
     */
    public PlaybackItemType currentItem = PlaybackItemType.ADS_LOADING;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated %s", hashCode());
        playbackContainerView = view.findViewById(R.id.playbackContainer);
        // Only mode 0 pins the container height, to the 16:9 or main-activity height computed in
        // onAttach; other modes keep the layout's own height.
        if (playbackMode == 0) {
            playbackContainerView.getLayoutParams().height = videoSize.height;
        }

        // Touches go to the host's view when it offers one, else to this fragment's view
        Object touchView = Optional.ofNullable(getParentFragment()).filter(IsTouchHostPredicate.INSTANCE).map(TouchViewFunction.INSTANCE).orElse(null);
        ((View) (touchView != null ? touchView : view)).setOnTouchListener(gestureListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView %s", hashCode());
        return inflater.inflate(R.layout.fragment_simple_playback, container, false);
    }

    /**
     * Runs when a presenter becomes available. It routes presenter callbacks to this fragment and
     * passes the mode on. A new fragment holds ADS_LOADING, so if the presenter is already on,
     * say, VIDEO, it is asked to restart that item. The debug text is only set when the layout has
     * debug_text_view and currentVideo is non-null.
     */
    @Override
    public void onPlaybackAttached(Presenter presenter) {
        presenter.setCallbacks(this);

        presenter.setPlaybackMode(playbackMode);

        // Re-apply the current item when the presenter holds another one
        if (currentItem != presenter.getCurrentItem()) {
            presenter.restartCurrentItem();
        }

        final TextView textView = (TextView) requireView().findViewById(R.id.debug_text_view);
        final ContentItem contentItem = currentVideo();
        if (textView != null && contentItem != null) {
            textView.setText(contentItem.getDebugText());
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy %s", hashCode());
        // Mode 2 leaves the playback service running and the session tracker intact. Every other
        // mode stops the service (when usesService is set) and clears SessionTracker.
        if (playbackMode != 2) {
            if (usesService) {
                Context context = getContext();
                PlaybackStateCompat playbackState = PlaybackServiceImpl.playbackState;
                Timber.d("stopPlaying %s", context);
                if (context != null) {
                    context.stopService(PlaybackServiceImpl.createIntent(context));
                }
            }
            SessionTracker.get().clear();
        }

        super.onDestroy();

        // The registration check is needed because registration only happens in onResume, so a
        // fragment destroyed before resuming was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.d("onResume %s", hashCode());
        // EventBus throws if the same subscriber registers twice, and onResume runs on every
        // return to the foreground, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        int flags = Navigator.flags;
        boolean shouldCancel = false;
        // On TV, a queued deep link or video replaces the current playback
        if (DeviceChecker.isTv() && !Navigator.isQueueEmpty()) {
            Object next = Navigator.queue().peek();
            // Peeks at the queue without removing the entry. Any step of the chain that yields
            // nothing (not a deep link, no URI, no scheme) ends in FALSE, so only a
            // playable-scheme deep link or an EpisodeItem cancels playback.
            if ((Boolean) Optional.ofNullable(next).filter(IsDeepLinkPredicate.INSTANCE).map(DeepLinkUriFunction.INSTANCE).map(Uri::getScheme).map(IsPlayableSchemeFunction.INSTANCE).orElse(Boolean.FALSE)
                    || next instanceof EpisodeItem) {
                shouldCancel = true;
            }
        }
        if (shouldCancel) {
            cancelPlayback();
        }

        // Register for orientation changes.
        if (!App.instance.component.deviceInfo().isTablet()) {
            OrientationManager manager = OrientationManager.get();
            // findReference keeps this fragment from being listed twice. The sensor is registered
            // when the list holds exactly one listener, using the platform constants 1
            // (accelerometer) and 3 (normal delay).
            if (manager.findReference(this) == null) {
                manager.listeners.add(new WeakReference(this));
            }
            if (manager.listeners.size() == 1) {
                SensorManager sensorManager = manager.sensorManager;
                sensorManager.registerListener(manager.sensorListener, sensorManager.getDefaultSensor(1), 3);
            }
        }

        Fragment parent = getParentFragment();
        if (parent instanceof OrientationPlaybackFragment) {
            ((OrientationPlaybackFragment) parent).setPlaybackAttached(true);
        }

        // Gestures reach this fragment only between onResume and onPause; onPause sets the
        // callback back to an empty Optional.
        gestureListener.callback = Optional.ofNullable(this);
    }

    @Override
    public void onPause() {
        Timber.d("onPause %s", hashCode());
        gestureListener.callback = Optional.ofNullable(null);

        if (!App.instance.component.deviceInfo().isTablet()) {
            OrientationManager manager = OrientationManager.get();
            WeakReference<OrientationManager.OrientationListener> reference = manager.findReference(this);
            if (reference != null) {
                manager.listeners.remove(reference);
            }
            if (manager.listeners.size() == 0) {
                manager.sensorManager.unregisterListener(manager.sensorListener);
            }
        }

        // The presenter keeps its callbacks only when the parent is a PlaybackController whose
        // options report that it retains the presenter. With no parent, or any other parent, the
        // chain gives FALSE and the callbacks are cleared, so a paused fragment receives no item
        // updates.
        if (!(Boolean) Optional.ofNullable(getParentFragment())
                .filter(IsPlaybackFragmentPredicate.INSTANCE)
                .map(FragmentToPlaybackFunction.INSTANCE)
                .map(ControllerOptionsFunction.INSTANCE)
                .map(RetainsPresenterFunction.INSTANCE)
                .orElse(Boolean.FALSE)
        ) {
            Object presenter = observeSession().orElse(null);
            if (presenter != null) {
                ((Presenter) presenter).setCallbacks(null);
            }
        }

        super.onPause();
    }

    @Override
    public void onGestureTouch() {
        Timber.d("Gesture Touch");
    }

    /**
     * Created in onCreate, so onViewCreated and onResume rely on onCreate having run before them,
     * which the fragment lifecycle guarantees.
     */
    public GestureHandler gestureListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach %s", hashCode());

        // Take the player size from the main activity when the host provides a title view
        ViewSize size = null;
        if (getParentFragment() instanceof FragmentProvider)
            size = (ViewSize) Optional.ofNullable(getActivity())
                    .filter(IsMainActivityPredicate.INSTANCE)
                    .map(CodesMainActivityCast.INSTANCE)
                    .map(MainActivitySizeFunction.INSTANCE)
                    .filter(PositiveWidthPredicate.INSTANCE)
                    .orElse(null);

        // Otherwise use the screen width (half of it on tablets) at a 16:9 ratio
        if (size != null) {
            videoSize = size;
        } else {
            // Example: a 1080 px phone gives 1080 x (int)(1080 * 0.5625) = 1080 x 607. A 2000 px
            // tablet uses half the width, giving 1000 x 562.
            int width = App.instance.component.deviceInfo().isTablet() ? screenWidth / 2 : screenWidth;
            videoSize = new ViewSize(width, (int) (width * 0.5625f));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate %s", hashCode());

        // Both view models are scoped to the activity, so other fragments of the same activity
        // share these instances.
        playbackViewModel = new ViewModelProvider(requireActivity()).get(PlaybackViewModel.class);
        mediaViewModel = new ViewModelProvider(requireActivity()).get(MediaViewModel.class);

        gestureListener = new GestureHandler(getActivity());

        EpisodeItem video = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            video = (EpisodeItem) bundle.getSerializable("param_video");
            // The default of 4 applies only when the bundle lacks the key, for example when
            // arguments were not built by createArguments.
            playbackMode = bundle.getInt("param_video_size", 4);
            Fragment fragment = getChildFragmentManager().findFragmentByTag("VideoFragment");
            if (fragment instanceof VideoFragment) {
                videoFragment = (VideoFragment) fragment;
            } else {
                videoFragment = new VideoFragment();
            }
        }

        // Only happens when there were no arguments. finishPlayback then acts on whatever mode is
        // set, and onCreate keeps running afterwards.
        if (videoFragment == null) {
            Timber.e("Can't Open Video Fragment");
            finishPlayback();
        }

        // The service receives both the video and the whole arguments bundle. Any exception from
        // startService is only logged, and creation continues without the service.
        if (video != null && playbackMode != 2 && usesService) {
            Context context = requireContext();
            PlaybackStateCompat playbackState = PlaybackServiceImpl.playbackState;
            Timber.d("startPlaying %s", video);
            try {
                context.startService(PlaybackServiceImpl.createIntent(context).putExtra("key_video", video)
                        .putExtra("key_arguments", bundle));
            } catch (Exception exception) {
                Timber.e("Error: %s", exception.getMessage());
            }
        }

        // A video carrying a "video_size_format" extra pushes that format into the shared store
        // before the variant check below.
        if (video != null && video.getExtras() != null && !video.getExtras().isEmpty() && video.getExtras().containsKey("video_size_format")) {
            SizeFormatStore.INSTANCE.setSizeFormat(video.getExtras().get("video_size_format"));
        }

        SizeFormatStore store = SizeFormatStore.INSTANCE;
        // Reads whether the stored content's format variant is updated. An absent content, item or
        // variant gives FALSE. The store is cleared right after, so a later fragment does not
        // inherit this format.
        final boolean isSizeVariantUpdated = (Boolean) Optional.ofNullable((ContentState) store.getContent())
                .map(ContentState::getItem)
                .map(new FormatVariantFunction(store))
                .map(VariantInfo::isUpdated)
                .orElse(Boolean.FALSE);
        store.setSizeFormat(null);

        // Precedence groups this as (video non-null and not linear) OR variant updated OR
        // (restricted and not live), and only on tablets, outside mode 2, in a regular session.
        // Example: a non-linear episode on a tablet in mode 0 opens full screen at once.
        if (playbackMode != 2 && App.instance.component.deviceInfo().isTablet() && isRegularSession()
                && (video != null && !isLinearVideo(video) || isSizeVariantUpdated
                || ContentRules.isRestricted(video) && !video.isLiveStream())) {
            openFullScreen();
        }
    }

    public PlaybackViewModel playbackViewModel;
    public MediaViewModel mediaViewModel;

    @Override
    public void onVideoUpdated(EpisodeItem item) {
        Timber.d("onVideoUpdated %s", item);
        refreshChildFragments();
    }

    /**
     * True only for a non-null video tagged "linear" while the account is subscribed; otherwise
     * the tablet rule in onCreate treats the video as non-linear.
     */
    public static boolean isLinearVideo(EpisodeItem video) {
        return video != null && video.hasTag("linear") && AccountState.instance.isSubscribed();
    }

    @Override
    public void onReset() {}

    @Override
    public void onNavigateBack() {
        // In modes 0 and 2 the pending update is recorded before or around the screen change, so
        // the next screen can apply the size format. Other modes do nothing.
        PlaybackUpdateType pendingUpdateType = PlaybackUpdateType.VIDEO_SIZE_FORMAT_UPDATE;
        switch (playbackMode) {
            case 0:
                AccountState.instance.pendingUpdate = pendingUpdateType;
                openFullScreen();
                break;
            case 2:
                if (getActivity() != null) {
                    getActivity().finish();
                    AccountState.instance.pendingUpdate = pendingUpdateType;
                }
                break;
        }
    }

    @Override
    public void onCloseRequested() {
        finishPlayback();
    }

    public void handleBackPress() {
        // In mode 2 the activity finishes only when inline playback is unavailable. Mode 1 cancels
        // playback and its children. Other modes ignore back here.
        switch (playbackMode) {
            case 2:
                if (!canPlayInline(false))
                    if (getActivity() != null)
                        getActivity().finish();
                break;
            case 1:
                cancelPlayback();
                break;
        }
    }

    public void handleTapAction() {
        // Mode 2 queries inline availability as a user action, mode 0 opens full screen, and other
        // modes ignore taps.
        switch (playbackMode) {
            case 2:
                canPlayInline(true);
                break;
            case 0:
                // FullScreen
                openFullScreen();
                break;
        }
    }

    public void finishPlayback() {
        Timber.d("finish ");

        Activity activity = getActivity();
        if (activity == null)
            return;

        // Modes 0 and 1 only remove this fragment, mode 2 closes its activity with a result, and
        // modes 3 and 4 do both. Other values do nothing.
        switch (playbackMode) {
            case 0:
            case 1:
                closeFragment();
                // The view model is reset only on the main activity with an empty back stack,
                // outside an OrientationPlaybackFragment, and when the pending section's link
                // resolves to true.
                if (!(getParentFragment() instanceof OrientationPlaybackFragment)
                        && getActivity() instanceof CODESMainActivity
                        && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0
                        && (Boolean) Optional.ofNullable((Section) mediaViewModel.pending.getValue()).map(Section::getLink).map(StringResolveFunction.INSTANCE).orElse(Boolean.FALSE)) {
                    playbackViewModel.reset();
                }
                break;
            case 2:
                // Result 100 is what onActivityResult checks for request 554, so a fragment that
                // opened this activity through openFullScreen also finishes its own playback.
                activity.setResult(100, null);
                activity.finish();
                break;
            case 3:
            case 4:
                closeFragment();
                activity.finish();
                break;
        }
    }

    public final void removeFragmentByTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentManager fmManager = getChildFragmentManager();
            FragmentTransaction ft = fmManager.beginTransaction();
            ft.remove(fragment);
            // commitNow applies the removal immediately, so the add that follows in
            // onCurrentItemUpdated sees the container already emptied.
            ft.commitNow();
        }
    }

    // This is for regular playback
    public static void showFragmentByTag(FragmentManager fm, String tag, Fragment fragmentToAdd) {
        // An existing fragment with the tag wins over the one passed in, which is then dropped. It
        // is added without a back stack entry.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentToAdd = fragment;
        }
        if (!fragmentToAdd.isAdded()) {
            addFragment(fm, fragmentToAdd, false, tag);
        }
    }

    public boolean canPlayInline(boolean isUserAction) {
        // True only when a presenter exists, its current item is VIDEO, and the video fragment's
        // player view and controller both exist and report availability for this kind of action.
        boolean isVideoFragment = (Boolean) observeSession().map(Presenter::getCurrentItem).map(IsVideoItemFunction.INSTANCE).orElse(Boolean.FALSE);
        return isVideoFragment && videoFragment.playerView != null && videoFragment.playerView.playerController != null && videoFragment.playerView.playerController.isAvailable(isUserAction);
    }

    public final void startAds(Fragment adFragment) {
        Timber.d("startAds");
        // All ad kinds share the tag "AdsBaseFragment", so removing that tag clears whichever ad
        // fragment is showing.
        showFragmentByTag(getChildFragmentManager(), "AdsBaseFragment", adFragment);
    }

    public void openFullScreen() {
        Fragment parent = getParentFragment();
        if (parent instanceof FragmentProvider) {
            TextView titleTextView = ((FragmentProvider) parent).titleView;
        }

        int launchMode = FullScreenPlaybackActivity.launchMode;
        // Request code 554 is the one onActivityResult matches, together with result 100, to
        // finish playback here.
        startActivityForResult(new Intent(getContext(), FullScreenPlaybackActivity.class), 554);
    }

    private void startVideo() {
        Timber.d("startVideo");
        // The same videoFragment instance is re-added after onCurrentItemUpdated removes it by
        // tag.
        if (!videoFragment.isAdded()) {
            addFragment(getChildFragmentManager(), videoFragment, false, "VideoFragment");
        }
    }

    @Subscribe
    public void onPhoneStateChanged(PhoneStateEvent event) {
        // Events arrive only while registered (from onResume to onDestroy). Playback pauses only
        // on a ringing state while the presenter reports playing, and an absent presenter counts
        // as not playing.
        if (event.state.equals(TelephonyManager.EXTRA_STATE_RINGING) && (Boolean) observeSession().map(Presenter::isPlaying).orElse(Boolean.FALSE)) {
            videoFragment.pausePlayback();
        }
    }

    public static Fragment newInstance(EpisodeItem item, int playbackMode) {
        Fragment fragment = new SimplePlaybackFragment();
        // Passes a null session id, so the session manager is opened with null for the id.
        Bundle bundle = createArguments(item, playbackMode, null);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Building arguments has side effects: a non-null item opens a session and, on TV, is recorded
     * by the content service. DRM keys are written only when the item has both a license URL and a
     * scheme, and the scheme stored is always Widevine whatever the item's own value.
     * requireNonNull throws if platformInfo is null.
     */
    public static Bundle createArguments(EpisodeItem item, int playbackMode, String sessionId) {
        Bundle bundle = new Bundle();
        String licenseUrl = null;
        UUID drmScheme = null;
        if (item != null && item.getDrmLicenseUrl() != null && item.getDrmScheme() != null) {
            drmScheme = C.WIDEVINE_UUID;
            licenseUrl = item.getDrmLicenseUrl();
        }

        bundle.putSerializable("param_video", item);

        if (drmScheme != null) {
            bundle.putSerializable("drm_scheme_uuid", drmScheme);
            bundle.putString("drm_license_url", licenseUrl);
            bundle.putStringArray("drm_key_request_properties", null);
        }

        bundle.putString("key-session-id", sessionId);
        bundle.putInt("param_video_size", playbackMode);
        if (item != null) {
            App.instance.component.sessionManager().open(sessionId, item);
        }

        Objects.requireNonNull(App.instance.component.platformInfo());
        if (DeviceChecker.isTv()) {
            ContentService services = App.instance.component.services;
            if (services != null && item != null)
                ((ContentServiceImpl) services).record(item);
        }

        return bundle;
    }

    public void cancelPlayback() {
        Timber.d("cancel %s", hashCode());
        Timber.d("cancelPlayback ");
        // Acts on whichever child currently occupies the container. Ads pass their presenter to
        // the impression tracker. A video ends an active account session and hands its presenter
        // to VideoCancelConsumer. An exit screen runs its finish action. finishPlayback follows in
        // every case, including an empty container.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        if (fragment instanceof AdFragment) {
            Object presenter = ((AdFragment) fragment).observeSession().orElse(null);
            if (presenter != null) {
                ImpressionTracker.INSTANCE.accept(presenter);
            }
        } else if (fragment instanceof VideoFragment) {
            VideoFragment video = (VideoFragment) fragment;
            Timber.d("cancel");
            Context context = video.getContext();
            AccountState state = AccountState.instance;
            if (state.sessionActive && context != null) {
                state.endSession(context);
            }
            Object presenter = video.observeSession().orElse(null);
            if (presenter != null) {
                VideoCancelConsumer.INSTANCE.accept(presenter);
            }
        } else if (fragment instanceof ExitFragment) {
            ((ExitFragment) fragment).finishAction();
        }
        finishPlayback();
    }

    public void refreshChildFragments() {
        // getChildFragmentManager throws when the fragment is not attached, so a detached fragment
        // skips the refresh.
        if (!isAdded())
            return;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AdFragment) {
                ((AdFragment) fragment).updateAdViews();
            } else if (fragment instanceof VideoSuggestionFragment) {
                ((VideoSuggestionFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult ");
        // Matches the openFullScreen request; other results, such as the full-screen activity
        // closing without 100, leave playback here running.
        if (requestCode == 554 && resultCode == 100) {
            finishPlayback();
        }
    }

    public final void closeFragment() {
        Timber.d("closeFragment ");
        // The presenter is cleared first so that it stops before the fragment is removed.
        Object presenter = playback;
        if (presenter != null) {
            ((Presenter) presenter).clear();
        }
        if (isAdded()) {
            // Removes whatever fragment carries the "SimplePlaybackFragment" tag in the parent
            // manager, but never when hosted inside an OrientationPlaybackFragment.
            // commitAllowingStateLoss lets this run after state is saved. Only the main activity
            // gets its screen settings reset and a PlaybackClosedEvent posted.
            Fragment fragment = getParentFragmentManager().findFragmentByTag("SimplePlaybackFragment");
            if (fragment != null && !(getParentFragment() instanceof OrientationPlaybackFragment)) {
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                if (getActivity() instanceof CODESMainActivity) {
                    App.instance.component.screenSettings().reset();
                    EventBus.getDefault().post(new PlaybackClosedEvent());
                }
            }
        }
    }

    /**
     * Always adds into R.id.playbackContainer of the given manager and commits synchronously,
     * allowing state loss. The allowStateLoss flag only decides whether a back stack entry is
     * added. An IllegalStateException is printed and swallowed, leaving the fragment unadded.
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, boolean allowStateLoss, String tag) {
        if (fragment != null && !fragment.isAdded()) {
            // load the fragment that is passed in
            FragmentTransaction transaction = fm.beginTransaction();
            // add transaction that injects the fragment into the container
            transaction.add(R.id.playbackContainer, fragment, tag);
            if (allowStateLoss) {
                transaction.addToBackStack(null);
            }
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int size) {
        PlaybackUpdateType pendingUpdateType = PlaybackUpdateType.VIDEO_SIZE_FORMAT_UPDATE;
        // Only single-layout mode reacts. A full-screen activity in portrait closes, and the main
        // activity in landscape with a laid-out view (height above 0) opens full screen; both
        // record the pending size-format update.
        if (App.instance.component.screenSettings().getLayoutMode() == ScreenSettings.LayoutMode.SINGLE) {
            if (getActivity() instanceof FullScreenPlaybackActivity && OrientationManager.isPortrait()) {
                getActivity().finish();
                AccountState.instance.pendingUpdate = pendingUpdateType;
            } else if (getActivity() instanceof CODESMainActivity && !OrientationManager.isPortrait() && getView() != null && getView().getHeight() > 0) {
                openFullScreen();
                AccountState.instance.pendingUpdate = pendingUpdateType;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach %s", hashCode());
    }

    @Override
    public void onVideoStateChanged(boolean isPlaying) {
        Timber.d("onUpdateVideoState %s", isPlaying);
    }

    @Override
    public void onPlaybackFinished(ContentItem contentItem) {
        // The finished item is logged before playback is closed according to the mode.
        Navigator.logContent(contentItem);
        finishPlayback();
    }

    private void startPoll() {
        // A new PollFragment is created each time, but an existing one tagged "PollFragment" is
        // reused instead.
        PollFragment fragment = new PollFragment();
        Timber.d("startCue");
        showFragmentByTag(getChildFragmentManager(), "PollFragment", fragment);
    }

    private void startProductOffering() {
        // Same reuse rule as startPoll, under the "ProductOfferingFragment" tag.
        ProductOfferingFragment fragment = new ProductOfferingFragment();
        Timber.d("startCue");
        showFragmentByTag(getChildFragmentManager(), "ProductOfferingFragment", fragment);
    }

    @Override
    public void onCurrentItemUpdated(PlaybackItemType playbackItemType) {
        // Child transactions need an attached fragment, so updates that arrive before attachment
        // are dropped without changing currentItem.
        if (!isAdded()) {
            Timber.e("Fragment " + this + " has not been attached yet.");
            return;
        }

        currentItem = playbackItemType;
        Timber.d("onUpdatedCurrentItem: %s", playbackItemType.name());

        // All five tags are removed synchronously before a new child is shown, so at most one of
        // these children remains. The same removal happens for every type, so a repeated type
        // restarts its child.
        removeFragmentByTag("PollFragment");
        removeFragmentByTag("ProductOfferingFragment");
        removeFragmentByTag("AdsBaseFragment");
        removeFragmentByTag("VideoSuggestionFragment");
        removeFragmentByTag("VideoFragment");

        // NONE and ADS_LOADING show nothing.
        switch (playbackItemType) {
            case ADS_VAST:
            case ADS_VIDEO:
                // Throws if no ad config is set; ADS_VAST and ADS_VIDEO both use the native ads
                // fragment.
                Objects.requireNonNull(App.instance.component.adConfig);
                startAds(new NativeAdsFragment());
                break;
            case ADS_STATIC:
                startAds(new StaticAdsFragment());
                break;
            case ADS_OP_VIDEO:
                startAds(new OptionAdsFragment());
                break;
            case VIDEO:
                startVideo();
                break;
            case SUGGESTIONS:
                showFragmentByTag(getChildFragmentManager(), "VideoSuggestionFragment", new VideoSuggestionFragment());
                break;
            case POLL:
                startPoll();
                break;
            case PRODUCT_OFFERING:
                startProductOffering();
                break;
            default:
                break;
        }
    }
}
