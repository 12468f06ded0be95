// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): the manager of the SDK's observers. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.internal;

import com.iab.omid.library.partner.devicevolume.DeviceVolumeObserver;

public final class OmidManager {
    static final OmidManager instance = new OmidManager();
    public DeviceVolumeObserver deviceVolumeObserver;

    public static OmidManager getInstance() {
        return instance;
    }
}
