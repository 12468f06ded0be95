/*
 * Text badge that stays hidden until setLevel shows a level's name.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.model.level.LevelInfo;

/**
 * Shows the level a row's user has reached; hidden until a level is set.
 */
public class LevelBadge extends TextView {
    public LevelBadge(Context context) {
        this(context, null);
    }

    public LevelBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setLevel(LevelInfo level) {
        // The level must not be null; nothing in this class hides the badge again once shown.
        setText(level.getName());
        setVisibility(View.VISIBLE);
    }
}
