/*
 * Static pass-through to Network.isConnected, with no caching or state of its own.
 */
package app.net;

import app.core.account.Network;

/**
 * Whether the device is online.
 */
public final class Connectivity {
    public static boolean isConnected() {
        return Network.isConnected();
    }
}
