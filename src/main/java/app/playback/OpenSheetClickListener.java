/*
 * Click handler that opens a new SheetFragment through the main activity that hosts the post
 * fragment.
 */
package app.playback;

import android.content.Context;
import android.view.View;

import com.codes.ui.CODESMainActivity;

import app.core.ui.sheets.SheetFragment;

public final class OpenSheetClickListener implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public OpenSheetClickListener(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.getContext();
        // If the fragment is detached (null context) or hosted by another activity type, the click
        // does nothing.
        if (context instanceof CODESMainActivity) {
            ((CODESMainActivity) context).openFragment(new SheetFragment(), null);
        }
    }
}
