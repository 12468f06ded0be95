package app.search;

import android.view.View;

import app.core.ui.row.LoadingRow;

import java8.util.function.Consumer;

public final class ShowLoadingConsumer implements Consumer {
    public static final ShowLoadingConsumer INSTANCE;

    static {
        INSTANCE = new ShowLoadingConsumer();
    }

    public final void accept(Object row) {
        final LoadingRow loadingRow = (LoadingRow)row;
        // Reverse of HideLoadingConsumer: restores the stored progressHeight and makes the view
        // VISIBLE. Rows without progress are skipped.
        if (loadingRow.hasProgress) {
            loadingRow.setProgressHeight(loadingRow.progressHeight);
            loadingRow.progressView.setVisibility(View.VISIBLE);
        }
    }
}
