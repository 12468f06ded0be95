/*
 * Builds and holds the app's service graph. The constructor wires one network client into the
 * playback, content, row and local-storage services, then loads the configuration. Most other
 * services are created eagerly as private fields, and their getters always return the same
 * instance, so every caller shares one object. The configuration getters are the exception: they
 * read ConfigRepository on each call rather than the config field, so they follow whatever the
 * repository currently holds. The parental gate is created on its first request, and the cast
 * controller is chosen on each call from the configuration.
 */
package app.core.di.component;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.analytics.Analytics;
import app.api.PlaybackApi;
import app.api.PlaybackApiClient;
import app.browsemedia.ApiResponse;
import app.base.Features;
import app.billing.PurchaseManager;
import app.cast.CastController;
import app.cast.CastManager;
import app.cast.CastSupport;
import app.common.image.ImageLoader;
import app.config.access.AccessManager;
import app.core.AppConfig;
import app.core.account.Network;
import app.core.api.ApiClient;
import app.core.config.AdSettings;
import app.core.helper.session.SessionManager;
import app.core.managers.showcase.Showcases;
import app.core.parental.ParentalGate;
import app.core.profiles.ProfileManager;
import app.core.util.layout.LayoutConfig;
import app.data.ConfigRepository;
import app.data.RowLoader;
import app.flow.ParentalGateFlow;
import app.form.AbstractFormFragment;
import app.form.LoginCallback;
import app.logging.AnalyticsInitLogger;
import app.logging.AppInitLogger;
import app.logging.EventLogger;
import app.logging.NoOpCastController;
import app.measurement.AdSession;
import app.media.MediaSessionHelper;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.network.DefaultApiClient;
import app.playback.content.screen.ScreenSettings;
import app.playback.platform.PlatformInfo;
import app.playback.service.ContentService;
import app.playback.service.ContentServiceImpl;
import app.player.video.ads.StreamResolver;
import app.service.AlternateCastService;
import app.stream.DefaultStreamResolver;
import app.tracking.CompletionTracker;
import app.tracking.EventTracker;
import app.tracking.Tracker;
import app.tracking.TrackingManager;
import app.tracking.ViewTracker;
import app.util.StyleConfig;
import androidx.fragment.app.Fragment;
import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.codes.storage.LocalContentManager;
import com.codes.ui.CODESMainActivity;
import com.facebook.login.LoginManager;
import com.viva.kidsflix.R;
import core.config.model.Config;
import core.config.model.SliderSettings;
import core.util.Fonts;

import java8.util.Optional;

/**
 * The app's container: one instance of each service, reached through App's field component.
 */
public class AppComponent {
    /**
     * The App given to the constructor, held both as a Context, which DeviceInfo reads resources
     * from, and as the App itself.
     */
    public final Context appContext;
    public final App appModule;
    /**
     * One API client, shared by the playback, content, row and local-storage services, which all
     * receive it in the constructor.
     */
    public final ApiClient api;
    public final PlaybackApi playbackApi;
    public final ContentService services;
    public final RowLoader rowLoader;
    public final LocalContentManager contentManager;
    /**
     * The last configuration passed to configure(); the configuration getters below do not read it
     * but ask ConfigRepository each time.
     */
    public Config config;
    public AdSettings adConfig;
    /**
     * Filled on the first call of getParentalGateFlow(); it is public and not final, so a gate
     * assigned here beforehand is returned as is.
     */
    public ParentalGate parentalGateFlow;
    public ViewTracker viewTracker;
    /**
     * Starts as a plain placeholder object, so getCurrentRow() returns a non-null value until a
     * caller assigns the field.
     */
    public Object currentRow = new Object();

    /**
     * The services from here down are created with the component, and each getter returns the same
     * instance every time, so state such as purchases or watch position is shared across the app.
     */
    private final Analytics analytics = new AnalyticsInitLogger();
    private final AppInitLogger castSupport = new AppInitLogger();
    /**
     * What castController() returns while casting is disabled in the configuration.
     */
    private final CastController castController = new NoOpCastController();
    private final CastManager castManager = new CastManager();
    private final AlternateCastService alternateCastService = new AlternateCastService();
    private final StyleConfig styles = new StyleConfig();
    private final ImageLoader imageLoader = new ImageLoader();
    private final Fonts fonts = new Fonts();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final Navigation navigation = new Navigation();
    private final Session session = new Session();
    private final PurchaseManager purchaseManager = new PurchaseManager();
    private final PurchaseStore purchaseStore = new PurchaseStore();
    private final ProfileManager profileManager = new ProfileManager();
    private final SessionManager sessionManager = new SessionManager();
    private final Showcases showcases = new Showcases();
    private final ScreenSettings screenSettings = new ScreenSettings();
    private final AccessManager accessManager = new AccessManager();
    private final WatchHistory watchHistory = new WatchHistory();
    private final PlayerManager playerManager = new PlayerManager();
    private final StreamResolver streamResolver = new DefaultStreamResolver();
    private final MediaSessionHelper mediaSession = new MediaSessionHelper();
    private final PlatformInfo platformInfo = new PlatformInfo();
    private final EventLogger eventLogger = new EventLogger();
    private final EventTracker eventTracker = new EventTracker();
    private final CompletionTracker completionTracker = new CompletionTracker();
    private final TrackingManager trackingManager = new TrackingManager();
    private final Tracker tracker = new Tracker();
    private final AdSession adSession = new AdSession();

    public AppComponent(App app) {
        appContext = app;
        appModule = app;
        // api is built first because every service below takes it as an argument.
        api = new DefaultApiClient();
        playbackApi = new PlaybackApiClient(api);
        services = new ContentServiceImpl(api);
        rowLoader = new RowLoader(api);
        contentManager = new LocalContentManager(app, api);
        // Runs last, with the repository's current configuration, so config and adConfig are set
        // before the component is handed out.
        configure(ConfigRepository.get());
    }

    /** Takes a newly loaded configuration. */
    public void configure(Config config) {
        // One object fills both fields, so config and adConfig always change together; this
        // compiles because Config is also an AdSettings.
        this.config = config;
        adConfig = config;
    }

    public ParentalGate getParentalGateFlow() {
        // Lazy creation: the ParentalGateFlow is built on the first call and reused afterwards.
        if (parentalGateFlow == null) {
            parentalGateFlow = new ParentalGateFlow();
        }
        return parentalGateFlow;
    }

    public Analytics getAnalytics() { return analytics; }
    public EventLogger getEventLogger() { return eventLogger; }
    public EventTracker getEventTracker() { return eventTracker; }
    public CompletionTracker getCompletionTracker() { return completionTracker; }
    public TrackingManager trackingManager() { return trackingManager; }
    public AdSession adSession() { return adSession; }
    public Tracker getTracker() { return tracker; }

    public StyleConfig getStyleConfig() { return styles; }
    public Fonts fonts() { return fonts; }

    public ImageLoader getImageLoader() { return imageLoader; }

    public DeviceInfo deviceInfo() { return deviceInfo; }
    public PlatformInfo platformInfo() { return platformInfo; }
    public ScreenSettings screenSettings() { return screenSettings; }

    /**
     * Each of these calls ConfigRepository.get() anew and returns the same configuration object
     * under a different type, so callers always see the repository's current configuration.
     */
    public Config getConfig() { return ConfigRepository.get(); }
    public AppConfig getAppConfig() { return ConfigRepository.get(); }
    public AppConfig getPlayerConfig() { return ConfigRepository.get(); }
    public LayoutConfig getLayoutConfig() { return ConfigRepository.get(); }
    public SliderSettings getSliderSettings() { return ConfigRepository.get(); }
    public Features features() { return ConfigRepository.get(); }

    public Object getCurrentRow() { return currentRow; }
    public Navigation navigation() { return navigation; }
    public Session session() { return session; }
    public Network getUserManager() { return Network.instance; }
    public PurchaseManager getPurchaseManager() { return purchaseManager; }
    public PurchaseStore getPurchaseStore() { return purchaseStore; }
    public ProfileManager getProfileManager() { return profileManager; }
    public SessionManager sessionManager() { return sessionManager; }
    public AccessManager accessManager() { return accessManager; }

    /** Sign-in through Facebook: how it ends reaches the login handling of the form on screen. */
    public void socialLogin() {
        // The callback is registered before logIn() starts, so the outcome of this sign-in already
        // has a receiver.
        LoginManager.getInstance().registerCallback(error -> {
            // With no current main activity the form stays null, and the instanceof test below
            // then skips the call.
            Fragment form = CODESMainActivity.current == null ? null : CODESMainActivity.current.getSupportFragmentManager().findFragmentById(R.id.content_layout);
            if (form instanceof AbstractFormFragment) {
                // The error message is wrapped as a DataRequestException in an ApiResponse with
                // null data and handed to a LoginCallback for that form; any other fragment on
                // screen gets nothing.
                new LoginCallback((AbstractFormFragment) form).onResponse(new ApiResponse<>(null, new DataRequestException(error.getMessage())));
            }
        });
        LoginManager.getInstance().logIn();
    }

    public CastManager getCastManager() { return castManager; }
    /**
     * Decided on each call from the configuration: the CastManager when casting is enabled,
     * otherwise the NoOpCastController field, so a changed setting applies without rebuilding the
     * component.
     */
    public CastController castController() { return ConfigRepository.get().isCastEnabled() ? castManager : castController; }
    public CastSupport castSupport() { return castSupport; }
    public AlternateCastService getAlternateCastService() { return alternateCastService; }

    public MediaSessionHelper getMediaSession() { return mediaSession; }
    public StreamResolver getStreamResolver() { return streamResolver; }
    public WatchHistory getWatchHistory() { return watchHistory; }
    public PlayerManager playerManager() { return playerManager; }
    public Showcases showcaseManager() { return showcases; }

    /** The kind of device the app runs on. */
    public class DeviceInfo {
        /**
         * This is an inner class because it reads appContext. A smallest width of 600dp or more
         * counts as a tablet in either orientation; for example, 800 is a tablet and 411 is not.
         */
        public boolean isTablet() {
            return appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        }

        /**
         * uiMode also carries night-mode bits, so it is masked down to its type bits first; a
         * television in night mode still matches.
         */
        public boolean isTelevision() {
            return (appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION;
        }

        /**
         * Reads the live resource configuration, so the answer follows rotation.
         */
        public boolean isLandscape() {
            return appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /** Where the user is: the item whose screen is open. */
    public static class Navigation {
        public ContentItem parentItem;

        public Optional<ContentItem> parent() {
            // parentItem is null while no item screen is open, and callers then get an empty
            // Optional.
            return Optional.ofNullable(parentItem);
        }
    }

    /** The parameters that identify this device to sign-in and registration. */
    public static class Session {
        public Map<String, String> getParams() {
            // Builds a new one-entry map on each call. Collections.singletonMap is unmodifiable,
            // so a caller that needs more parameters must copy it first.
            return Collections.singletonMap("device_id", App.instance.deviceId());
        }
    }

    /** Products bought through the app store; the billing stand-in never completes a purchase. */
    public static class PurchaseStore {
        /**
         * Sets ignore duplicates: adding the same id twice keeps one entry in each.
         */
        public final Set<String> purchases = new HashSet<>();
        public final Set<String> ownedProducts = new HashSet<>();

        public void addPurchase(String id) {
            purchases.add(id);
        }

        public void addOwnedProduct(String id) {
            ownedProducts.add(id);
        }
    }

    /** The video being watched and how far. */
    public static class WatchHistory {
        public EpisodeItem current;
        public long position;

        public void setCurrent(EpisodeItem video) {
            current = video;
            // A new video restarts at 0, so setCurrent must come before updatePosition for that
            // video, or the stored position is wiped.
            position = 0;
        }

        public void updatePosition(long position) {
            this.position = position;
        }
    }

    /** Pauses, resumes and stops the showcase player; the player screens register what plays. */
    public static class PlayerManager {
        public boolean paused, stopped;

        public void pause() {
            paused = true;
        }

        public void resume() {
            // Resume clears both flags, so it also undoes stop(); pause() alone leaves stopped
            // untouched.
            paused = false;
            stopped = false;
        }

        public void stop() {
            // Stopping leaves paused as it was; for example, pause() then stop() makes both flags
            // true until resume().
            stopped = true;
        }
    }
}
