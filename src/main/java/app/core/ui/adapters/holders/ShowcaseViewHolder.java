/*
 * View holder for a showcase card that inserts an empty FrameLayout to host the item's player.
 */
package app.core.ui.adapters.holders;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item of the showcase feed: a card with an empty container the item's player goes into.
 */
public class ShowcaseViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup playerContainer;

    public ShowcaseViewHolder(LinearLayout card) {
        super(card);
        playerContainer = new FrameLayout(card.getContext());
        // Index 0 places the container before the card's other children.
        card.addView(playerContainer, 0);
    }
}
