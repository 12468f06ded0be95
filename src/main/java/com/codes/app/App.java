/*
 * When the process starts, builds the AppComponent, restores the Network session and subscribes
 * Network.instance to the default EventBus. The static instance gives the rest of the code the
 * component and the tokens. The token getters read Network, while the device id and device token
 * are kept in Network.prefs() under "device_id" and "device_token".
 */
package com.codes.app;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import app.base.PlaybackRegistry;
import app.core.account.Network;
import app.core.di.component.AppComponent;

/**
 * The application: builds the one container and restores the session.
 */
public class App extends Application {
    public static App instance;

    public AppComponent component;
    public final PlaybackRegistry playbackRegistry = new PlaybackRegistry();

    public App() {
        // Set in the constructor so App.instance is non-null even before onCreate runs; onCreate
        // sets it again.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = new AppComponent(this);
        Network.instance.restore();
        // EventBus throws when one subscriber registers twice, so a registration made elsewhere
        // beforehand does not make this one fail.
        if (!EventBus.getDefault().isRegistered(Network.instance)) {
            EventBus.getDefault().register(Network.instance);
        }
    }

    /** The signed-in user's token; empty when nobody is signed in. */
    public String getAuthToken() {
        // getAuthToken, getUserToken and getSessionToken all return the same Network.token()
        // value.
        return Network.token();
    }

    public String getUserToken() {
        return Network.token();
    }

    public String getSessionToken() {
        return Network.token();
    }

    /** The token of this device once registered; empty before. */
    public String getDeviceToken() {
        // Empty until registerDevice runs; afterwards it holds the same string as deviceId().
        return Network.prefs().getString("device_token", "");
    }

    public void registerDevice() {
        Network.prefs().edit().putString("device_token", deviceId()).apply();
    }

    /** A random id of this installation, made once. */
    public String deviceId() {
        // The first call makes a random UUID and stores it. apply() updates the in-memory
        // preferences at once and writes to disk later, so every later call gets the same id.
        String id = Network.prefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            Network.prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Keeps the user's new state (an upgrade) and tells the observers of the user. */
    public void refreshUser() {
        Network.instance.save();
        Network.instance.refresh();
    }

    /** The data source of the ad player; the player stand-in reads nothing through it. */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DataSource.Factory() {
        };
    }
}
