package app.ui.screen;

import app.data.filter.ContentRestrictions;
import app.model.MediaItem;

/**
 * Passes only media items that are not restricted for the fragment's context. Items must be
 * MediaItem.
 */
public final class CastUnavailableFilter implements i.a.i0.n_2 {
  public final BaseFragment fragment;

  @Override
  public final boolean test(Object item) {
    return !ContentRestrictions.isRestricted(fragment.getContext(), (MediaItem) item);
  }

  public CastUnavailableFilter(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
