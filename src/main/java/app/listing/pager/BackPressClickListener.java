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
        // prepareForBack always runs; the back press is skipped when getActivity() returns null.
        if (host.getActivity() != null) host.getActivity().onBackPressed();
    }
}
