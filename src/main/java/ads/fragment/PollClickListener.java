package ads.fragment;

import android.content.DialogInterface;

public final class PollClickListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment fragment;

    /**
     * Every dialog button calls onDialogClosed; which button it was is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDialogClosed();
    }

    public PollClickListener(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }
}
