// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): the AdSession implementation. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.adsession;

import android.view.View;

import com.iab.omid.library.partner.publisher.AdSessionStatePublisher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSessionInternal extends AdSession {
    public boolean isFinished;
    public final WeakReference<View> adView = new WeakReference<>(null);
    public final List<Object> friendlyObstructions = new ArrayList<>();
    public AdSessionStatePublisher adSessionStatePublisher;
}
