package core.config.navigation;

import app.util.navigation.Analytics;

/**
 * Opens a form's action link.
 */
public final class LinkOpener {

    private LinkOpener() {
    }

    public static void open(String link) {
        Analytics.openLink(link);
    }
}
