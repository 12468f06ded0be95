package ads.fragment;

import android.content.DialogInterface;

public final class PollClickListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment fragment;

    /**
     * Every dialog button calls Q1. The value of which is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.Q1();
    }

    public PollClickListener(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }
}
