/*
 * Stateless function that maps a RecyclerView view holder to its position, boxed as an Integer,
 * through the shared INSTANCE.
 */
package app.ui.screen;

import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Function;

public final class HolderIdMapper implements Function {
  public static final HolderIdMapper INSTANCE = new HolderIdMapper();

  @Override
  public final Object apply(Object holder) {
    return ((RecyclerView.ViewHolder) holder).mPosition;
  }
}
