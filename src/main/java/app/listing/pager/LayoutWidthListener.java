/*
 * On each layout change, stores the view's width in the host's page transformer and, when details
 * are shown, resizes the host's details container and shifts it by the transformer's offset.
 */
package app.listing.pager;

import android.view.View;
import android.widget.LinearLayout;

import app.util.TextStyler;

import com.codes.app.App;

public final class LayoutWidthListener implements View.OnLayoutChangeListener {

    public final InfiniteSliderFragment host;

    public LayoutWidthListener(InfiniteSliderFragment host) {
        this.host = host;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        host.pageTransformer.pageWidth = right - left;

        float translation = host.pageTransformer.offset;

        if (host.showDetails) {
            int topHeight = TextStyler.lineHeight(App.instance.component.getStyleConfig().titleStyle().font);
            int bottomHeight = TextStyler.lineHeight(App.instance.component.getStyleConfig().bodyStyle().font);

            // Height fits one title line, four body lines and three spacing gaps; e.g. title 30,
            // body 20 and spacing 8 give 30 + 80 + 24 = 134.
            int height = topHeight + bottomHeight * 4 + host.adSettings.get().getSpacing() * 3;
            // Width leaves four spacing units of margin out of the screen width.
            int width = host.getScreenWidth() - host.adSettings.get().getSpacing() * 4;

            host.detailsContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            host.detailsContainer.setTranslationX(translation);
        }
    }
}
