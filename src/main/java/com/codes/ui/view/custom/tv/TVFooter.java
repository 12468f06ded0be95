/*
 * Stacks two plain text views in code, title above description, and fills them through update.
 * When update is asked to animate, it also fades the whole footer in.
 */
package com.codes.ui.view.custom.tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** TV footer under the rows: the title and description of the selected item. */
public class TVFooter extends LinearLayout {
    public TextView titleView;
    public TextView descriptionView;

    public TVFooter(Context context) {
        this(context, null);
    }

    public TVFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        addView(titleView);
        addView(descriptionView);
    }

    /** Shows the texts; an empty description hides its line. With animate the footer fades in. */
    public void update(String title, String description, boolean animate) {
        titleView.setText(title);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        if (animate) {
            // Alpha drops to zero first, so each animated update replays the fade from invisible
            // instead of from the current alpha.
            setAlpha(0f);
            animate().alpha(1f);
        }
    }
}
