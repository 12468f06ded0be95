// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): the watcher of the screen's state. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.internal;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ScreenStateWatcher {
    public static final ScreenStateWatcher instance = new ScreenStateWatcher();
    public Context context;
    public BroadcastReceiver receiver;
    public boolean c;
    public boolean d;
    public Object e;
}
