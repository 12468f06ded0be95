package app.ui.screen;

import androidx.recyclerview.widget.RecyclerView;

public final class HolderIdMapper implements i.a.i0.g_2 {
  public static final HolderIdMapper INSTANCE = new HolderIdMapper();

  @Override
  public final Object apply(Object holder) {
    return ((RecyclerView.ViewHolder) holder).mPosition;
  }
}
