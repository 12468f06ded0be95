// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): its AdSessionRegistry. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.internal;

import java.util.ArrayList;
import java.util.Collection;

public final class AdSessionRegistry {
    public static final AdSessionRegistry instance = new AdSessionRegistry();
    public final Collection<Object> adSessions = new ArrayList<>();
    public final Collection<Object> activeAdSessions = new ArrayList<>();

    public boolean hasActiveSessions() {
        return !activeAdSessions.isEmpty();
    }
}
