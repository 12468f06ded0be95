/*
 * Reads the current cue from a VideoPlayerController and writes it into the fragment's choice
 * texts and image buttons, using the fragment's adProvider for the images.
 */
package ads.fragment;

import java.util.List;

import app.core.model.interactive.Cue;
import app.model.ContentItem;
import app.player.video.VideoPlayerController;

import java8.util.function.Consumer;

/**
 * Fills the two choices from the cue: its title on top, its first two items as the choices.
 */
public final class AdStateUpdater implements Consumer<Object> {
    public final OptionAdsFragment fragment;

    public AdStateUpdater(OptionAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object presenter) {
        Cue cue = ((VideoPlayerController) presenter).currentCue();
        // Returns early when there is no cue or the top text view does not exist yet, so nothing
        // is set on missing views.
        if (cue == null || fragment.topChoiceText == null) {
            return;
        }
        fragment.topChoiceText.setText(cue.getTitle());
        List<ContentItem> items = cue.getItems();
        // With fewer than two items only the top title changes. With three or more, only indexes 0
        // and 1 are used, for left and right.
        if (items != null && items.size() > 1) {
            fragment.leftChoiceText.setText(items.get(0).getTitle());
            fragment.rightChoiceText.setText(items.get(1).getTitle());
            fragment.adProvider.loadUrl(items.get(0).getImageUrl(), fragment.choice1Button);
            fragment.adProvider.loadUrl(items.get(1).getImageUrl(), fragment.choice2Button);
        }
    }
}
