/*
 * Exit-dialog listener that asks Navigator to perform the "closeapp" action, whichever dialog
 * button was pressed.
 */
package app.tv.menu;

import android.content.DialogInterface;

import app.util.navigation.Navigator;

public final class CloseAppListener implements DialogInterface.OnClickListener {

    public static final CloseAppListener INSTANCE = new CloseAppListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int marker = MainMenuFragment.LOAD_MARKER;
        Navigator.performAction("closeapp");
    }
}
