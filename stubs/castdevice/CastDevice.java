// Stand-in for a cast-capable TV on the local network (the receiver a Connect SDK / Cast session reaches): found by discovery, paired by a code it shows or by a confirmation on the TV.
package castdevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CastDevice {
    public interface Listener {
        void onPaired(boolean paired);
    }

    /** The devices on the network; a test may remove or add some. */
    public static final List<CastDevice> network = new ArrayList<>(List.of(new CastDevice("Living room TV", true)));

    public final String name;
    /** true: the TV shows a code that the user types; false: the user confirms on the TV. */
    public boolean pinPairing;
    /** The code on the TV's screen while it waits for it, else null. */
    public String pairingCode;
    public boolean connected;
    private Listener listener;

    public CastDevice(String name, boolean pinPairing) {
        this.name = name;
        this.pinPairing = pinPairing;
    }

    public static List<CastDevice> discover() {
        return new ArrayList<>(network);
    }

    /** Starts pairing: the TV shows a new code or its confirmation prompt. */
    public void connect(Listener listener) {
        this.listener = listener;
        connected = false;
        pairingCode = pinPairing ? String.format("%04d", new Random().nextInt(10000)) : null;
    }

    public void enterCode(String code) {
        if (listener != null && pinPairing) paired(pairingCode.equals(code));
    }

    /** The user answers the prompt on the TV. */
    public void confirmOnTv(boolean accept) {
        if (listener != null && !pinPairing) paired(accept);
    }

    private void paired(boolean ok) {
        Listener l = listener;
        connected = ok;
        pairingCode = null;
        if (!ok) listener = null;
        l.onPaired(ok);
    }

    public void disconnect() {
        connected = false;
        pairingCode = null;
        listener = null;
    }
}
