/*
 * Routes remote-control key presses to a KeyHandler. Only key-down events are considered, each
 * supported key code maps to one handler method, and the handler's return value becomes the
 * listener's result.
 */
package app.core.input.key;

import android.view.KeyEvent;
import android.view.View;

/** Hands each key press (ACTION_DOWN) to the handler method of that key. */
public class KeyEventDispatcher implements View.OnKeyListener {
    public final KeyHandler handler;

    public KeyEventDispatcher(KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // ACTION_UP returns false, so each release is left to the default handling; a held key
        // sends repeated downs, and each one is dispatched.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return handler.onUpPressed(view);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handler.onDownPressed(view);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            // Four confirm keys, d-pad center, enter, numpad enter and gamepad A, all count as
            // selection.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                return handler.onItemSelected(view);
            // Back and gamepad B stay separate: back goes to onBackPressed, while B goes to
            // onCancelPressed.
            case KeyEvent.KEYCODE_BACK:
                return handler.onBackPressed(view);
            case KeyEvent.KEYCODE_BUTTON_B:
                return handler.onCancelPressed(view);
            case KeyEvent.KEYCODE_ESCAPE:
                return handler.onExitPressed(view);
            case KeyEvent.KEYCODE_GUIDE:
                return handler.onGuidePressed(view);
            case KeyEvent.KEYCODE_INFO:
                return handler.onInfoPressed(view);
            case KeyEvent.KEYCODE_MENU:
                return handler.onMenuKey(view);
            // Play and play/pause both go to onPlayPressed; pause alone is not matched and falls
            // to default.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return handler.onPlayPressed(view);
            case KeyEvent.KEYCODE_SEARCH:
                return handler.onSearchPressed(view);
            default:
                // Unlisted keys return false, so the view system handles them normally.
                return false;
        }
    }
}
