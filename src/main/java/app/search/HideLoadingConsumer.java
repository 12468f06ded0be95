package app.search;

import android.view.View;

import app.core.ui.row.LoadingRow;

import java8.util.function.Consumer;

public final class HideLoadingConsumer implements Consumer {
    public static final HideLoadingConsumer INSTANCE;

    static {
        INSTANCE = new HideLoadingConsumer();
    }

    public final void accept(Object row) {
        final LoadingRow loadingRow = (LoadingRow)row;
        // Rows without progress are left as they are. Otherwise the progress area collapses to
        // zero height and becomes GONE.
        if (loadingRow.hasProgress) {
            loadingRow.setProgressHeight(0);
            loadingRow.progressView.setVisibility(View.GONE);
        }
    }
}
