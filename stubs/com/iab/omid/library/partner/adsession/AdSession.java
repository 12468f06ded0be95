// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): its AdSession. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.adsession;

public abstract class AdSession {
}
