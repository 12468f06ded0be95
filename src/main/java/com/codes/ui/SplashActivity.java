/*
 * Shows a spinner, asks the backend for the configuration, installs it, then opens the main
 * activity and finishes. The session read when the request is sent is stored in loadedSession once
 * its configuration is installed. restartIfNeeded compares that with the current session and, on a
 * mismatch, restarts the app through this screen so the configuration loads again.
 */
package com.codes.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.codes.app.App;
import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import java.util.HashMap;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.core.account.Network;
import app.core.api.request.ResponseHandler;
import app.data.ConfigRepository;
import core.config.model.Config;

/**
 * The launcher: loads the configuration from the backend for the stored session, installs it, then
 * starts the main activity.
 */
public class SplashActivity extends Activity {

    /** The session the installed configuration was loaded for; null before the first load. */
    public static String loadedSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        load();
    }

    private void load() {
        String session = session();
        // The session is read before the request goes out, so loadedSession later names the
        // session this configuration was asked for, even if sign-in changes while the request is
        // pending.
        App.instance.component.api.call("config", new HashMap<>(), new ResponseHandler<>(Config.class, (ApiResponseCallback) response -> onConfig(response, session)));
    }

    @SuppressWarnings("rawtypes")
    private void onConfig(ApiResponse response, String session) {
        // The response can arrive after the user has left; a finishing activity installs nothing
        // and opens nothing.
        if (isFinishing()) {
            return;
        }
        try {
            Config config = (Config) response.getResult();
            ConfigRepository.set(config);
            App.instance.component.configure(config);
            // Set only after the configuration is installed, so a matching session means its
            // configuration is in place.
            loadedSession = session;
            startActivity(new Intent(this, CODESMainActivity.class));
            finish();
        } catch (DataRequestException e) {
            // Not cancelable: the user must pick retry, which reads the session again and repeats
            // the request, or cancel, which closes this screen.
            new AlertDialog.Builder(this).setMessage(e.getMessage()).setCancelable(false)
                    .setPositiveButton(R.string.retry, (dialog, which) -> load())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> finish()).show();
        }
    }

    /** The signed-in user and whether the account is upgraded: what the configuration depends on. */
    private static String session() {
        // A token "abc" on an upgraded account gives "abc:true"; a null token still gives the
        // string "null:false", so the result is never null.
        return Network.token() + ":" + Network.instance.upgraded;
    }

    /** Starts the app again from this screen, with a fresh task. */
    public static void restart(Activity activity) {
        // Clearing the task removes every activity in it, so the splash becomes the only screen.
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** Restarts when the session changed since the configuration was loaded; returns whether it did. */
    public static boolean restartIfNeeded(Activity activity) {
        // Before the first load loadedSession is null and session() never is, so this restarts
        // until a configuration has been installed.
        if (activity == null || session().equals(loadedSession)) {
            return false;
        }
        restart(activity);
        return true;
    }
}
