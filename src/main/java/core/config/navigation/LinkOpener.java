/*
 * A static pass-through that hands a link to Navigator.openLink unchanged.
 */
package core.config.navigation;

import app.util.navigation.Navigator;

/**
 * Opens a form's action link.
 */
public final class LinkOpener {

    private LinkOpener() {
    }

    public static void open(String link) {
        Navigator.openLink(link);
    }
}
