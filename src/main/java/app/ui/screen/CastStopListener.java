/*
 * Handles yes on the stop-casting confirmation: closes the cast connection, then resets the cast
 * button and posts a non-failure disconnected state.
 */
package app.ui.screen;

import android.content.DialogInterface;

import timber.log.Timber;

public final class CastStopListener implements DialogInterface.OnClickListener {
  public final SectionFragment fragment;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Timber.d("unregistered connection");
    fragment.castManager.closeConnection();
    fragment.showCastDisconnected(false);
  }

  public CastStopListener(SectionFragment fragment) {
    this.fragment = fragment;
  }
}
