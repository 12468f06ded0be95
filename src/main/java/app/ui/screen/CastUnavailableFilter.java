/*
 * Predicate that keeps a media item only when ContentRestrictions does not restrict it for the
 * fragment's context; a non-MediaItem argument throws ClassCastException.
 */
package app.ui.screen;

import app.data.filter.ContentRestrictions;
import app.model.MediaItem;

import java8.util.function.Predicate;

public final class CastUnavailableFilter implements Predicate {
  public final BaseFragment fragment;

  @Override
  public final boolean test(Object item) {
    return !ContentRestrictions.isRestricted(fragment.getContext(), (MediaItem) item);
  }

  public CastUnavailableFilter(BaseFragment fragment) {
    this.fragment = fragment;
  }
}
