/*
 * Cancels the cast manager's pending connection when the connecting dialog built in
 * SectionFragment.setupCastDialogs is dismissed.
 */
package app.ui.screen;

import android.content.DialogInterface;

public final class CastDismissListener implements DialogInterface.OnDismissListener {
  public final SectionFragment fragment;

  @Override
  public final void onDismiss(DialogInterface dialog) {
    fragment.castManager.cancelConnection();
  }

  public CastDismissListener(SectionFragment fragment) {
    this.fragment = fragment;
  }
}
