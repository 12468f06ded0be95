// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): its device volume observer. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class DeviceVolumeObserver extends ContentObserver {
    public Context context;

    public DeviceVolumeObserver(Handler handler) {
        super(handler);
    }
}
