/*
 * When started with "key_video" and an optional "key_arguments" bundle, opens that video's session
 * through SessionManager and links the session's VideoScreen back to this service. Bound clients
 * get this same instance through ServiceBinder.getService(), which works only within this process.
 * playbackState is a shared static slot for the current playback state.
 */
package com.codes.playback.helpers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.PlaybackStateCompat;

import com.codes.app.App;

import app.core.helper.session.PlaybackSource;
import app.model.EpisodeItem;
import app.player.video.VideoScreen;

/**
 * Keeps a session playing while its screen is gone (audio). It is started with the video and the
 * player's arguments, and holds that session until stopped.
 */
public class PlaybackServiceImpl extends Service implements VideoScreen.PlaybackHost {
    public static PlaybackStateCompat playbackState;

    public static Intent createIntent(Context context) {
        return new Intent(context, PlaybackServiceImpl.class);
    }

    public static void bind(Context context, ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        context.bindService(createIntent(context), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing video opens nothing. The session id is read from the
        // arguments under "key-session-id" and may be null.
        EpisodeItem video = intent == null ? null : (EpisodeItem) intent.getSerializableExtra("key_video");
        Bundle arguments = intent == null ? null : intent.getBundleExtra("key_arguments");
        if (video != null) {
            String sessionId = arguments == null ? null : arguments.getString("key-session-id");
            // The session's presenter is then cast to VideoScreen and its
            // serviceConnection.service is set to this service.
            PlaybackSource source = App.instance.component.sessionManager().open(sessionId, video);
            ((VideoScreen) source.presenter).serviceConnection.service = this;
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    public class ServiceBinder extends Binder {
        public PlaybackServiceImpl getService() {
            return PlaybackServiceImpl.this;
        }
    }
}
