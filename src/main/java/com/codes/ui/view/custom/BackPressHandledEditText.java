/*
 * Edit field that tells a listener when back is pressed while it holds the keyboard, before the
 * input method handles the key.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An edit field that reports the back key (which closes the keyboard) to its listener.
 */
public class BackPressHandledEditText extends EditText {

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public OnBackPressedListener onBackPressedListener;

    public BackPressHandledEditText(Context context) {
        super(context);
    }

    public BackPressHandledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up notifies, so one press calls the listener once; the super result is
        // returned unchanged, so the key is handled as it would be without a listener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
