/*
 * Reposts each phone state broadcast on the default EventBus as a PhoneStateEvent, so players
 * subscribe to the bus instead of to broadcasts.
 */
package app.playback.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the players the phone's call state (ringing pauses them); registered with the first
 * player.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    static Context registeredWith;

    public static void register(Context context) {
        // Registers only for a context other than the last one, compared by reference, so repeated
        // calls with one context add a single receiver.
        if (registeredWith != context) {
            registeredWith = context;
            context.registerReceiver(new PhoneStateReceiver(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Broadcasts without the state extra are dropped rather than posting a null state.
        if (state != null) {
            EventBus.getDefault().post(new PhoneStateEvent(state));
        }
    }
}
