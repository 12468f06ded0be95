/*
 * Reports the cast-status preference as text: castStatus gives "1" when the config exists and
 * enables it, and "0" otherwise, including a missing config; construction logs once.
 */
package app.logging;

import app.analytics.StatusProvider;
import app.core.AppServices;
import app.core.config.PreferenceKeys;

import timber.log.Timber;

public class CastStatusProvider implements StatusProvider {
    public CastStatusProvider() {
        Timber.i("initialized");
    }

    public String castStatus() {
        return ((Boolean) AppServices.getConfig().map(PreferenceKeys::isCastStatusEnabled).orElse(Boolean.FALSE)).booleanValue() ? "1" : "0";
    }
}
