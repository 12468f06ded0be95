/*
 * A plain FrameLayout subclass with the code and XML-inflation constructors and no behavior of its
 * own here.
 */
package com.codes.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The help shown over a video with cues, until tapped.
 */
public class LoopHelpOverlay extends FrameLayout {
    public LoopHelpOverlay(Context context) {
        super(context);
    }

    public LoopHelpOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
