/*
 * A toolbar screen that reads grid layout values from the optional settings, falling back to 0 for
 * each. It passes its refreshable value to one consumer on pause and another on resume, and wires
 * the left toolbar icon to a back-press listener.
 */
package app.listing.pager;

import android.os.Bundle;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.viva.kidsflix.R;

import app.ui.screen.ToolBarFragment;
import app.util.DeviceUtils;
import app.core.config.AdSettings;

import java8.util.Optional;

public class RowItemFragment extends ToolBarFragment {

    public int spanCount;
    public int itemPadding;
    public int itemWidth;
    public int itemHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When settings is empty, span count, padding, width and height all stay 0.
        spanCount = settings.map(AdSettings::getSpanCount).orElse(0);
        itemPadding = settings.map(AdSettings::getItemPadding).orElse(0);
        itemWidth = settings.map(AdSettings::getItemWidth).orElse(0);
        itemHeight = settings.map(AdSettings::getItemHeight).orElse(0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause hands the refreshable value to SectionConnectingConsumer and resume hands it to
        // SectionRefreshConsumer. A null value is skipped in both.
        Optional refreshable = getRefreshable();
        Object value = refreshable.orElse(null);
        if (value != null) {
            SectionConnectingConsumer.INSTANCE.accept(value);
        }
    }

    /** The keyboard of a field on this screen closes before the screen goes back. */
    public void prepareForBack() {
        // A null view, before the view exists or after it is gone, skips hiding the keyboard.
        View view = getView();
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void applyAlignment(View view, String objectId) {
    }

    @Override
    public void onResume() {
        super.onResume();

        Optional refreshable = getRefreshable();
        Object value = refreshable.orElse(null);
        if (value != null) {
            SectionRefreshConsumer.INSTANCE.accept(value);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View ivLeft = view.findViewById(R.id.ivLeft);
        BackPressClickListener backPressListener = new BackPressClickListener(this);

        // The listener is built even when the layout has no ivLeft view, and styleBackButton then
        // receives null.
        if(ivLeft != null) {
            ivLeft.setOnClickListener(backPressListener);
        }

        DeviceUtils.styleBackButton(ivLeft);
    }
}
