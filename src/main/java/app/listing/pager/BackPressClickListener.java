package app.listing.pager;

import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {

    public final RowItemFragment host;

    public BackPressClickListener(RowItemFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.prepareForBack();
        // prepareForBack always runs; the back press is skipped when o0() returns null.
        if (host.o0() != null) host.o0().onBackPressed();
    }
}
