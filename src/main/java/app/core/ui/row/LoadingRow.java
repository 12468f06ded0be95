/*
 * Row with an optional progress view. At construction it records whether the view exists and its
 * starting height.
 */
package app.core.ui.row;

import android.view.View;
import android.view.ViewGroup;

import app.core.ui.rows.RowItem;

/**
 * A row with a progress view that is shown while its content loads.
 */
public class LoadingRow extends RowItem {
    public final View progressView;
    public final boolean hasProgress;
    public final int progressHeight;

    public LoadingRow(View progressView) {
        this.progressView = progressView;
        hasProgress = progressView != null;
        // If the view or its layout params are null, the height is 0. A height of MATCH_PARENT or
        // WRAP_CONTENT is stored as that negative constant.
        progressHeight = hasProgress && progressView.getLayoutParams() != null ? progressView.getLayoutParams().height : 0;
    }

    /**
     * Requires a non-null progressView (check hasProgress first). Reassigning the params makes the
     * view lay out again with the new height.
     */
    public void setProgressHeight(int height) {
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        if (params != null) {
            params.height = height;
            progressView.setLayoutParams(params);
        }
    }
}
