/*
 * Event carrying a phone call state string, posted by PhoneStateReceiver.
 */
package app.playback.event;

public class PhoneStateEvent {
    /** A TelephonyManager.EXTRA_STATE_* value. */
    public final String state;

    public PhoneStateEvent(String state) {
        this.state = state;
    }
}
