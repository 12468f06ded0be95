package app.logging;

import app.cast.CastSupport;

import q.a.a;

/**
 * Implements CastSupport and adds nothing; constructing it only logs Initialized.
 */
public final class AppInitLogger implements CastSupport {
    public AppInitLogger() {
        a.d.g("Initialized", new Object[0]);
    }
}
