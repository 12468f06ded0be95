/*
 * Base fragment for ad screens: it binds the shared ad controls, keeps their visibility in step
 * with the presenter from observeSession() and the host's playback mode, and turns clicks, keys
 * and phone-state events into presenter calls. onCreate copies ad and user settings into fields
 * before onViewCreated colors and hides the controls, and onPlaybackAttached then hands over to
 * the abstract showAdContent or refreshAdState. onResume and onPause set up and undo the EventBus
 * subscription and the activity key handler as a pair. onStop ends the app's measurement session,
 * if one is open, and tears down shared observers when it was the last active session.
 */
package ads.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.codes.app.App;
import com.codes.playback.FullScreenPlaybackActivity;
import com.iab.omid.library.partner.adsession.AdSessionInternal;
import com.iab.omid.library.partner.devicevolume.DeviceVolumeObserver;
import com.iab.omid.library.partner.internal.AdSessionRegistry;
import com.iab.omid.library.partner.internal.OmidBridge;
import com.iab.omid.library.partner.internal.OmidManager;
import com.iab.omid.library.partner.internal.ScreenStateWatcher;
import com.iab.omid.library.partner.publisher.AdSessionStatePublisher;
import com.iab.omid.library.partner.walking.TreeWalker;
import com.iab.omid.library.partner.walking.TreeWalkerCleanup;
import com.viva.kidsflix.R;

import app.playback.state.AccountState;
import app.common.listener.AdEventListener;
import app.config.ConfigProvider;
import app.util.navigation.Navigator;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.playback.event.PhoneStateEvent;
import app.measurement.AdSession;
import app.tracking.TrackingManager;
import app.playback.fragment.SimplePlaybackFragment;
import app.core.player.presenter.AdPresenter;
import app.ui.presenter.BaseAdPresenter;
import app.util.DeviceUtils;
import app.util.TextStyler;
import app.util.style.TextStyle;

import java.util.Objects;
import java8.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;


/**
 * Concrete subclasses supply onCreateView, showAdContent and refreshAdState; OptionAdsFragment and
 * StaticAdsFragment also override updateAdViews and call the super version first, so the base
 * visibility rules still apply.
 */
public abstract class AdFragment extends PlaybackFragment<AdPresenter> implements View.OnClickListener, AdEventListener, FullScreenPlaybackActivity.KeyEventHandler {

    public Button learnMoreButton;
    public Button whyAdsButton;
    public ImageView doneImage; // closes the ad
    public RelativeLayout shadowLayout; // covers the ad until its content is shown

    public ImageView loadingRing;
    public TextView titleText;
    public TextView timeText;
    public View contentView;

    /**
     * These flags and colors are filled once in onCreate; an absent setting leaves false or 0,
     * while titleTextColor is always set to -1.
     */
    public boolean adsBlocked;
    public int buttonTextColor;
    public int titleTextColor;
    public int whyAdsTextColor;
    public boolean isPremium;
    /**
     * Only when true does a Learn More click on an external link pause the ad and ask for
     * confirmation first.
     */
    public boolean isRewarded;
    public boolean isLocked;

    /**
     * Starts empty and returns to empty in onDetach. It holds a host only after onAttach finds getParentFragment() to be
     * a SimplePlaybackFragment.
     */
    public Optional<SimplePlaybackFragment> hostOptional = Optional.empty();
    /**
     * Both Optionals come from ConfigProvider when the instance is constructed, so onCreate reads
     * the settings as they were at that moment.
     */
    public final Optional<AdSettings> settingsOptional = ConfigProvider.adSettings();
    public Optional<PreferenceKeys> userOptional = ConfigProvider.userSettings();
    public TextStyle textStyle;

    public static final int DEFAULT_CODE = 0;

    /**
     * While false, handleKeyEvent returns false for every key.
     */
    public boolean keyEnabled = true;

    /**
     * Null until onClick first needs the 5000 ms confirmation timeout; both dialog handlers remove
     * it from timeText.
     */
    public Runnable hideRunnable = null;

    public boolean isDialogShowing = false;
    public CheckBox consentCheckBox;

    /**
     * One callbacks object serves the whole fragment. It is set on the presenter in
     * onPlaybackAttached and cleared in onPause.
     */
    public final AdPresenter.AdCallbacks adCallbacks = new AdPresenter.AdCallbacks() {};

    public AdFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // Any other parent, or none, leaves hostOptional empty: updateAdViews then hides why-ads
        // and done, and the close clicks skip finishPlayback.
        if (fragment != null && (fragment instanceof SimplePlaybackFragment)) {
            hostOptional = Optional.ofNullable((SimplePlaybackFragment) fragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textStyle = App.instance.component.getStyleConfig().getTextStyle();
        // Each map(...).orElse(...) yields the default when the Optional is empty or the getter
        // returns null, and the cast unboxes the result.
        adsBlocked = (boolean) settingsOptional.map(AdSettings::isAdsBlocked).orElse(Boolean.FALSE);
        buttonTextColor = (int) settingsOptional.map(AdSettings::getButtonTextColor).orElse(0);
        // Fixed rather than read from settings; onViewCreated applies it to both titleText and
        // timeText.
        titleTextColor = -1;
        whyAdsTextColor = (int) settingsOptional.map(AdSettings::getWhyAdsTextColor).orElse(0);
        isPremium = (boolean) userOptional.map(PreferenceKeys::isPremium).orElse(Boolean.FALSE);
        isLocked = (boolean) settingsOptional.map(AdSettings::isLocked).orElse(Boolean.FALSE);
        isRewarded = (boolean) userOptional.map(PreferenceKeys::isRewarded).orElse(Boolean.FALSE);
    }

    /**
     * Sets the shared callbacks, then picks showAdContent for a playing presenter and
     * refreshAdState otherwise, and ends with the onViewsBound hook. onPause clears the callbacks
     * and onResume does not set them again, so only another call here restores them.
     */
    @Override
    public void onPlaybackAttached(AdPresenter presenter) {
        AdPresenter adPresenter = presenter;
        adPresenter.setCallbacks(adCallbacks);
        // In the subclasses shown, showAdContent also hides the shadow while refreshAdState only
        // updates the views, so an idle presenter keeps the loading shadow up.
        if (adPresenter.isPlaying()) {
            showAdContent();
        } else {
            refreshAdState();
        }
        onViewsBound();
    }

    /**
     * Cleared before super.onDetach so no host-dependent branch reaches the old parent after
     * detaching.
     */
    @Override
    public void onDetach() {
        hostOptional = Optional.empty();
        super.onDetach();
    }

    /**
     * True only when observeSession() holds a presenter whose isPlaying is true, false with no
     * presenter; onPhoneStateChanged uses it to choose between pausing and resuming.
     */
    public final boolean isCallInProgress() {
        return (boolean) observeSession().map(BaseAdPresenter::isPlaying).orElse(Boolean.FALSE);
    }

    /**
     * Toggles the ad between paused and resumed.
     * @return always true, the key is consumed.
     */
    public boolean handleSelectKey() {
        Optional<AdPresenter> session = observeSession();
        Object presenter = session.orElse(null);
        if (presenter != null) {
            ToggleConsumer.INSTANCE.accept(presenter);
        }
        return true;
    }

    /**
     * A fresh RequestAdConsumer bound to this fragment runs on the presenter, if any; Learn More
     * clicks and onAdDialogCancel come through here.
     */
    public void requestAd() {
        Optional<AdPresenter> session = observeSession();
        RequestAdConsumer consumer = new RequestAdConsumer(this);
        Object presenter = session.orElse(null);
        if (presenter != null) {
            consumer.accept(presenter);
        }
    }

    /**
     * Runs the shared PauseAdConsumer on the presenter, if any; onPhoneStateChanged calls it when
     * the phone starts ringing.
     */
    public void pauseAdsForCall() {
        Optional<AdPresenter> session = observeSession();
        Object presenter = session.orElse(null);
        if (presenter != null) {
            PauseAdConsumer.INSTANCE.accept(presenter);
        }
    }

    /**
     * Passes the select and enter keys to `handleSelectKey`.
     * @param event `KeyEvent` of key being pressed.
     * @return false when the key was not handled here.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN counts, so a press toggles once rather than again on key-up, though the
        // repeats of a held key also arrive as ACTION_DOWN and toggle again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyEnabled) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return handleSelectKey();
            }
        }
        return false;
    }

    public void onAdVisibilityChanged(boolean visible) {
    }

    /**
     * Runs the shared ResumeAdConsumer on the presenter, if any; onPhoneStateChanged calls it when
     * the phone goes idle.
     */
    public void resumeAdsAfterCall() {
        Optional<AdPresenter> session = observeSession();
        Object presenter = session.orElse(null);
        if (presenter != null) {
            ResumeAdConsumer.INSTANCE.accept(presenter);
        }
    }

    /**
     * Typeface and sp size apply only when both the view and textStyle exist; TextStyler.applyFont
     * is called in every case with the view as given.
     */
    public final void applyTextStyle(TextView view) {
        if (view != null && textStyle != null) {
            view.setTypeface(textStyle.typeface);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.textSize);
        }
        TextStyler.applyFont(view);
    }

    /**
     * Undoes onResume. It clears the presenter callbacks and, for a FullScreenPlaybackActivity, its
     * keyEventHandler, so the activity keeps no reference to this fragment.
     */
    @Override
    public void onPause() {
        // Unregistering first stops onPhoneStateChanged from acting on the presenter once the
        // fragment is pausing.
        EventBus.getDefault().unregister(this);
        Object presenter = observeSession().orElse(null);
        if (presenter != null) {
            ((AdPresenter) presenter).setCallbacks(null);
        }
        super.onPause();
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = null;
        }
    }

    /**
     * Needs shadowLayout, which onViewCreated binds; GONE also frees the layout space the shadow
     * took.
     */
    public void setShadowVisible(boolean shown) {
        shadowLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void updateAdViews() {
        if (titleText != null) {
            // Playback mode 1 blanks the title; any other mode, or no host, lets AdCounterUpdater
            // fill it from the presenter, and with no presenter the title is left unchanged.
            if (hostOptional.isPresent() && hostOptional.get().playbackMode == 1) {
                titleText.setText("");
            } else {
                Optional<AdPresenter> session = observeSession();
                AdCounterUpdater counterUpdater = new AdCounterUpdater(this);
                Object presenter = session.orElse(null);
                if (presenter != null) {
                    counterUpdater.accept(presenter);
                }
            }
        }

        // All must hold: premium or subscribed, a host in ad mode, and a presenter passing
        // AdLoadedFilter. For example, a premium user whose host is in ad mode but who has no
        // presenter yet gets GONE.
        boolean showWhyAds = ((this.isPremium || AccountState.instance.isSubscribed()) && hostOptional.isPresent() && DialogUtils.isAdMode(hostOptional.get().playbackMode) && observeSession().filter(AdLoadedFilter.INSTANCE).isPresent());
        if (whyAdsButton != null) {
            whyAdsButton.setVisibility(showWhyAds ? View.VISIBLE : View.GONE);
        }

        // Done follows the host mode alone: visible in ad mode, hidden in other modes or without a
        // host.
        boolean showDone = hostOptional.isPresent() && DialogUtils.isAdMode(hostOptional.get().playbackMode);
        if (doneImage != null) {
            doneImage.setVisibility(showDone ? View.VISIBLE : View.GONE);
        }

        // Here no host counts like ad mode, unlike the two checks above. When no presenter passes
        // ClickThroughFilter, the click URL is read, kept only if UrlFilter accepts it, parsed and
        // handed to ImageUriConsumer; a null URL turns the chain into an empty Optional.
        if ((!hostOptional.isPresent() || DialogUtils.isAdMode(hostOptional.get().playbackMode)) && !observeSession().filter(ClickThroughFilter.INSTANCE).isPresent()) {
            Optional clickUri = observeSession()
                    .map(AdPresenter::getClickUrl)
                    .filter(UrlFilter.INSTANCE)
                    .map(Uri::parse);
            ImageUriConsumer uriConsumer = new ImageUriConsumer(this);
            Object uri = clickUri.orElse(null);
            if (uri != null) {
                uriConsumer.accept(uri);
            }
        }
    }

    /**
     * Registers with EventBus.getDefault() and becomes the activity's key handler. onPause reverses both steps.
     */
    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws when the same subscriber registers twice, so this stays paired with the
        // unregister in onPause.
        EventBus.getDefault().register(this);

        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyEventHandler = this;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Needs a presenter with a non-null click URL. Internal links request an ad at once;
            // external links show the unsupported dialog on restricted devices, otherwise request
            // directly, or, for rewarded users, pause and ask for confirmation.
            case R.id.btnLearnMore: {
                Object presenter = observeSession().orElse(null);
                if (presenter != null) {
                    AdPresenter adPresenter = (AdPresenter) presenter;
                    String clickUrl = adPresenter.getClickUrl();
                    if (clickUrl != null) {
                        if (!Navigator.isExternalLink(clickUrl)) {
                            requestAd();
                        } else if (DeviceUtils.isRestrictedDevice()) {
                            DialogUtils.showUnsupportedDialog(getActivity());
                        } else if (isRewarded) {
                            // The ad stays paused while the dialog is up: onAdDialogConfirm
                            // resumes it and onAdDialogCancel requests an ad instead.
                            adPresenter.pause();
                            DialogUtils.showConfirmDialog(getActivity(), this);
                            isDialogShowing = true;
                            if (timeText != null) {
                                // One PendingStartRunner is created and reused, so
                                // removeCallbacks in the dialog handlers cancels the same instance
                                // that was posted. No 5000 ms timeout is posted when timeText is
                                // null.
                                if (hideRunnable == null) {
                                    hideRunnable = new PendingStartRunner(this);
                                }
                                // A later click may post the same runnable again while an earlier
                                // post is pending; removeCallbacks drops every pending post of it.
                                timeText.postDelayed(hideRunnable, 5000L);
                            }
                        } else {
                            requestAd();
                        }
                    }
                }
                break;
            }
            // Ignored while getContext() is null. Tracks a "premium" source and a "click" event, closes
            // the ad, then ends host playback.
            case R.id.btnWhyAds: {
                if (getContext() != null) {
                    Navigator.trackSource("premium");
                    Object presenter = observeSession().orElse(null);
                    if (presenter != null) {
                        AdPresenter adPresenter = (AdPresenter) presenter;
                        adPresenter.trackEvent("click");
                        adPresenter.close();
                    }
                    Object host = hostOptional.orElse(null);
                    if (host != null) {
                        ((SimplePlaybackFragment) host).finishPlayback();
                    }
                }
                break;
            }
            // Done tracks "impression" where why-ads tracks "click", then closes the presenter and
            // ends host playback, skipping each step whose object is absent; unlike why-ads it
            // does not require getContext().
            case R.id.btnDone: {
                Object presenter = observeSession().orElse(null);
                if (presenter != null) {
                    AdPresenter adPresenter = (AdPresenter) presenter;
                    adPresenter.trackEvent("impression");
                    adPresenter.close();
                }
                Object host = hostOptional.orElse(null);
                if (host != null) {
                    ((SimplePlaybackFragment) host).finishPlayback();
                }
                break;
            }
        }
    }

    /**
     * Cancel clears the flag, drops the pending 5000 ms runnable and requests an ad, the same path
     * a non-rewarded click takes.
     */
    @Override
    public void onAdDialogCancel(DialogInterface dialog, int which) {
        isDialogShowing = false;
        if (timeText != null) {
            timeText.removeCallbacks(hideRunnable);
        }
        requestAd();
    }

    /**
     * Confirm clears the flag, drops the runnable and resumes the presenter paused in onClick,
     * without requesting an ad.
     */
    @Override
    public void onAdDialogConfirm(DialogInterface dialog, int which) {
        isDialogShowing = false;
        if (timeText != null) {
            timeText.removeCallbacks(hideRunnable);
        }
        Object presenter = observeSession().orElse(null);
        if (presenter != null) {
            ((AdPresenter) presenter).resume();
        }
    }

    public abstract void showAdContent();

    /**
     * Called by onPlaybackAttached when the presenter is not playing; the subclasses shown skip
     * the work until their view exists.
     */
    public abstract void refreshAdState();

    /**
     * Arrives only while registered, between onResume and onPause. Ringing pauses a presenter that
     * is playing, idle resumes one that is not, and any other state, such as off-hook, changes
     * nothing.
     */
    @Subscribe
    public void onPhoneStateChanged(PhoneStateEvent stateEvent) {
        if (stateEvent.state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            boolean isCallInProgress = isCallInProgress();
            if (isCallInProgress) {
                pauseAdsForCall();
            }
        } else if (stateEvent.state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            boolean isCallInProgress = isCallInProgress();
            if (!isCallInProgress) {
                resumeAdsAfterCall();
            }
        }
    }

    /**
     * Throws NullPointerException when the component provides no tracking manager.
     */
    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(App.instance.component.trackingManager());
    }

    @Override
    public void onStop() {
        super.onStop();
        Objects.requireNonNull(App.instance.component.trackingManager());
        AdSession adSession = App.instance.component.adSession();
        com.iab.omid.library.partner.adsession.AdSession omSession = adSession.omSession;
        // With no open session, onStop does nothing beyond the tracking-manager check.
        if (omSession != null) {
            // finishes the measurement session and stops its observers once none is left active
            AdSessionInternal session = (AdSessionInternal) omSession;
            // session.isFinished marks the session finished, so repeated calls never send
            // finishSession twice.
            if (!session.isFinished) {
                session.adView.clear();
                if (!session.isFinished) {
                    session.friendlyObstructions.clear();
                }
                session.isFinished = true;
                AdSessionStatePublisher publisher = session.adSessionStatePublisher;
                // finishSession reaches the publisher's web view through OmidBridge while the
                // publisher still exists; it is destroyed at the end of this block.
                OmidBridge.instance.callOmidMethod(publisher.getWebView(), "finishSession");
                AdSessionRegistry registry = AdSessionRegistry.instance;
                // Read before removal, so shared teardown runs only when removing this session
                // turns registry.hasActiveSessions() from true to false. Other live sessions keep
                // the observers.
                boolean wasActive = registry.hasActiveSessions();
                registry.adSessions.remove(session);
                registry.activeAdSessions.remove(session);
                if (wasActive && !registry.hasActiveSessions()) {
                    // Shared teardown: the tree walker's background runnable is cancelled and its
                    // handler dropped, time loggers cleared, a cleanup posted to the main handler,
                    // the screen-state receiver unregistered and the volume content observer
                    // removed.
                    OmidManager manager = OmidManager.getInstance();
                    Objects.requireNonNull(manager);
                    TreeWalker processor = TreeWalker.instance;
                    Objects.requireNonNull(processor);
                    Handler handler = TreeWalker.backgroundHandler;
                    // A null handler leaves nothing to cancel; nulling it after removal leaves the
                    // same state for the next teardown.
                    if (handler != null) {
                        handler.removeCallbacks(TreeWalker.treeWalkerRunnable);
                        TreeWalker.backgroundHandler = null;
                    }
                    processor.timeLoggers.clear();
                    TreeWalker.mainHandler.post(new TreeWalkerCleanup(processor));
                    ScreenStateWatcher stateWatcher = ScreenStateWatcher.instance;
                    Context context = stateWatcher.context;
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                    // registered. So the receiver is checked first and cleared after unregistering.
                    if (context != null) {
                        BroadcastReceiver receiver = stateWatcher.receiver;
                        if (receiver != null) {
                            context.unregisterReceiver(receiver);
                            stateWatcher.receiver = null;
                        }
                    }
                    stateWatcher.c = false;
                    stateWatcher.d = false;
                    stateWatcher.e = null;
                    DeviceVolumeObserver volumeObserver = manager.deviceVolumeObserver;
                    volumeObserver.context.getContentResolver().unregisterContentObserver(volumeObserver);
                }
                // destroy() runs on the publisher before the field is nulled. After that the
                // session no longer reaches it.
                session.adSessionStatePublisher.destroy();
                session.adSessionStatePublisher = null;
            }
            // Nulled even when the session was already finished, so later onStop calls skip this
            // whole block.
            adSession.omSession = null;
            Timber.d("Finish Session");
        }
    }

    /**
     * Buttons start hidden, with the shadow visible and the loading ring spinning. updateAdViews
     * and setShadowVisible reveal content later. Colors come from fields filled in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from onCreateView must contain every id looked up here, because titleText,
        // timeText, both buttons, shadowLayout, loadingRing and doneImage are used directly after
        // lookup.
        loadingRing = (ImageView) view.findViewById(R.id.loading_ring);
        titleText = (TextView) view.findViewById(R.id.txtTitleAds);
        applyTextStyle(titleText);
        timeText = (TextView) view.findViewById(R.id.txtTimeAds);
        applyTextStyle(timeText);
        learnMoreButton = (Button) view.findViewById(R.id.btnLearnMore);
        applyTextStyle(learnMoreButton);
        learnMoreButton.setOnClickListener(this);
        TextStyler.applyFocusEffect(learnMoreButton);
        whyAdsButton = (Button) view.findViewById(R.id.btnWhyAds);
        applyTextStyle(whyAdsButton);
        whyAdsButton.setOnClickListener(this);
        TextStyler.applyFocusEffect(whyAdsButton);
        shadowLayout = (RelativeLayout) view.findViewById(R.id.shadow_layout);
        shadowLayout.setVisibility(View.VISIBLE);
        Animation transIn = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        loadingRing.startAnimation(transIn);
        doneImage = (ImageView) view.findViewById(R.id.btnDone);
        doneImage.setImageResource(R.drawable.exit_button_left);
        doneImage.setOnClickListener(this);
        TextStyler.applyFocusEffect(doneImage);

        whyAdsButton.setTextColor(whyAdsTextColor);

        titleText.setTextColor(titleTextColor);
        timeText.setTextColor(titleTextColor);
        learnMoreButton.setTextColor(buttonTextColor);

        // These start hidden; updateAdViews later shows why-ads and done when their conditions
        // hold.
        doneImage.setVisibility(View.GONE);
        learnMoreButton.setVisibility(View.GONE);
        whyAdsButton.setVisibility(View.GONE);
    }

    /**
     * Empty hook, run last in onPlaybackAttached after the content or state update.
     */
    public void onViewsBound() {
    }
}
