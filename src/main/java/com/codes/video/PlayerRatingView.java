/*
 * Text view for the video's rating over the player; setShown treats a null flag like false and
 * hides the view.
 */
package com.codes.video;

import android.content.Context;
import android.widget.TextView;

/**
 * The rating of the video over the player.
 */
public class PlayerRatingView extends TextView {
    public PlayerRatingView(Context context) {
        super(context);
    }

    public void setShown(Boolean shown) {
        setVisibility(Boolean.TRUE.equals(shown) ? VISIBLE : GONE);
    }
}
