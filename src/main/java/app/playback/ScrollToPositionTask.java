/*
 * Deferred task that ShowcaseVideoFragment posts to its view after the first page loads. It
 * scrolls the showcase list to a start position and then builds the video players around that
 * position. For a non-zero position it scrolls with an offset that places the item mid-screen,
 * then posts player setup to run after the scroll. Position zero sets up the players directly
 * without scrolling.
 */
package app.playback;

import android.content.res.Resources;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.codes.app.App;

import core.config.model.Config;
import app.core.config.AdSettings;
import app.util.TextStyler;

import java8.util.Optional;

public final class ScrollToPositionTask implements Runnable {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ScrollToPositionTask(ShowcaseVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        int position = this.position;
        if (position != 0) {
            fragment.activePosition = position - 2;
            Object layoutManager = Optional.ofNullable(fragment.recyclerView.getLayoutManager()).filter(LinearLayoutFilter.INSTANCE).map(LinearLayoutCaster.INSTANCE).orElse(null);
            if (layoutManager != null) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int paddingHorizontal = TextStyler.itemSize();
                int paddingVertical;
                // Center the target item on screen
                if (App.instance.component.deviceInfo().isLandscape()) {
                    int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                    // In landscape the offset is half of (screen width minus item size); for
                    // example, 1920 px wide with 600 px items gives (1920-600)/2 = 660.
                    paddingVertical = width - paddingHorizontal;
                    paddingVertical /= 2;
                } else {
                    // In portrait it is half of (screen height minus item size), less the banner
                    // height (0 when there are no ad settings); for example, (1800-600)/2 - 100 =
                    // 500.
                    int bottomBannerHeight = (Integer) Config.adSettings().map(AdSettings::getBannerHeight).orElse(0);
                    int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                    height -= paddingHorizontal;
                    paddingVertical = height /= 2;
                    paddingVertical -= bottomBannerHeight;
                }
                llm.scrollToPositionWithOffset(position, paddingVertical);
            }
            // Posting to the RecyclerView lets the rows around the new position be laid out before
            // createShowcaseFragment looks up their view holders.
            fragment.recyclerView.post(() -> fragment.initVideoFragments(position));
        } else {
            fragment.initVideoFragments(position);
        }
    }
}
