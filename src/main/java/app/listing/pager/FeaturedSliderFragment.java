/*
 * Shows one row's content items in a horizontal pager sized to 16:9 of the width, with an optional
 * title and description panel, a timed auto-advance for carousel rows and opening of the current
 * item on click. onCreate reads the row and ad settings and builds a main-thread handler with the
 * advance task. onViewCreated sizes the pager, starts the row load with a callback and styles or
 * hides the panel. setItems installs a fresh adapter at index 1 and registers this fragment as
 * page listener. Each page selection runs updateDetails, which re-arms the timer and refreshes the
 * text, while idle states wrap the edge pages.
 */
package app.listing.pager;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.codes.app.App;
import com.viva.kidsflix.R;

import androidx.core.widget.TextViewCompat;

import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.config.Row;
import app.util.navigation.Navigator;
import app.data.RowLoader;
import app.model.ContentItem;
import app.ui.adapter.slider.SliderAdapter;
import app.ui.screen.BaseEpisodeFragment;
import app.ui.screen.section.RowHost;
import app.ui.view.scroll.FixedSpeedScroller;
import app.util.StyleConfig;
import app.util.TextStyler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java8.util.Optional;

import timber.log.Timber;

/**
 * Acts as its own page-change listener, registered in setItems, and as a click listener that opens
 * the current item.
 */
public class FeaturedSliderFragment extends BaseEpisodeFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final int DEFAULT_PAGE_INDEX;
    public SliderAdapter adapter;
    /**
     * Read once in onCreate and false when ad settings are absent; it gates the panel styling in
     * onViewCreated and the text updates in updateDetails.
     */
    public boolean showDetails;
    /**
     * Built in onCreate. updateDetails removes any pending run before posting it again, and
     * onPause removes it.
     */
    public Runnable autoScrollTask;
    public LinearLayout detailsContainer;
    public TextView descriptionView;
    /**
     * Bound to the main looper, so the advance task runs on the UI thread.
     */
    public Handler handler;
    public ViewPager pager;
    /**
     * Taken from the "param_row" argument and null without arguments. A null row starts no load
     * and never posts the advance task.
     */
    public Row row;
    /**
     * Falls back to 0 when ad settings are absent.
     */
    public int textColor;
    public TextView titleView;

    static {
        DEFAULT_PAGE_INDEX = 0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // When idle the 1000 duration returns and the index is wrapped against lastRealIndex =
        // count - 2. With count 7, index 0 passes 5 to setCurrentItem and index 6 passes 1.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            // Restores the normal 1000 ms page change after a drag had shortened it.
            setScrollDuration(1000);
            int currentItem = this.pager.getCurrentItem();
            int lastRealIndex = this.pager.getAdapter().getCount() - 2;
            if (currentItem == 0) {
                this.pager.setCurrentItem(lastRealIndex, false);
                return;
            } else if (currentItem > lastRealIndex) {
                this.pager.setCurrentItem(1, false);
                return;
            } else {
                return;
            }
        } else if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            // A drag shortens page changes to 100 ms, and subclasses may remap that value in
            // setScrollDuration.
            setScrollDuration(100);
            return;
        } else {
            return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Every selection, manual or timed, restarts the advance delay and refreshes the panel
        // text.
        updateDetails();
    }

    public final void setOverlayHidden(boolean hidden) {
        // The view is gone when hidden and visible otherwise. A RowHost parent receives the
        // inverse flag.
        View view = this.getView();
        // getView() is null before the view exists or after it is destroyed, and then only the
        // parent is told.
        if (view != null) {
            int visibility = hidden ? View.GONE : View.VISIBLE;
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
        Fragment fragment = this.getParentFragment();
        if (fragment instanceof RowHost) {
            ((RowHost) fragment).setOverlayHidden(!hidden);
        }
    }

    public int getScreenWidth() {
        // The system resources give the full display width, whatever container or window holds
        // this fragment.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Called by setItems for each new list, so subclasses can supply another adapter type here.
     */
    public SliderAdapter createAdapter(List<ContentItem> list) {
        return new SliderAdapter(getChildFragmentManager(), list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.row = (Row) arguments.getSerializable("param_row");
        }
        this.showDetails = this.adSettings.map(AdSettings::isDetailsShown).orElse(Boolean.FALSE);
        this.textColor = this.adSettings.map(AdSettings::getTextColor).orElse(0);
        this.handler = new Handler(Looper.getMainLooper());
        // The handler and task must exist before updateDetails runs, and onCreate precedes every
        // caller.
        this.autoScrollTask = new PagerAutoAdvanceTask(this);
    }

    public final void updateDetails() {
        ContentItem contentItem;
        // The preference value passes through NonZeroFilter and is mapped with TimeUnit.SECONDS.
        // When preferences are absent or the filter rejects the value, the delay is 5000 ms.
        long refreshMillis = ((Long) this.preferences.map(PreferenceKeys::getRefreshInterval).filter(NonZeroFilter.instance).map(new TimeUnitToMillisMapper(TimeUnit.SECONDS)).orElse(5000L)).longValue();
        // Removing first keeps repeated calls from stacking several timers.
        this.handler.removeCallbacks(this.autoScrollTask);
        // Only carousel rows auto-advance, and a null row never does.
        if (row != null && row.isCarousel()) {
            this.handler.postDelayed(this.autoScrollTask, refreshMillis);
        }
        // The item comes through PagerSelectedItemMapper and ContentItemCaster. A null adapter or
        // a null item leaves the texts unchanged.
        if (this.showDetails && (contentItem = (ContentItem) Optional.ofNullable(this.adapter).map(new PagerSelectedItemMapper(this)).map(ContentItemCaster.instance).orElse(null)) != null) {
            this.titleView.setText(contentItem.getTitle());
            this.descriptionView.setText(contentItem.getDescription());
        }
    }

    @Override
    public void onDestroyView() {
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            // The pager is null when onViewCreated never ran. The adapter field is kept, and
            // onResume still uses it.
            viewPager.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler and task are null if onCreate has not run, so both are checked before removing
        // callbacks.
        if (handler != null && this.autoScrollTask != null) {
            handler.removeCallbacks(this.autoScrollTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            updateDetails();
        }
    }

    public void setScrollDuration(int duration) {
        try {
            // Replaces the pager's private scroller to control how long a page change takes.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.pager.getContext(), new AccelerateDecelerateInterpolator());
            fixedSpeedScroller.duration = duration;
            declaredField.set(this.pager, fixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setItems(List<ContentItem> list) {
        Timber.d("swap " + getActivity() + " " + isAdded() + " " + this);
        // Lists delivered while isAdded() is false are ignored, and no adapter is created.
        if (!isAdded()) {
            return;
        }
        // Each call builds a new adapter, which replaces the previous one.
        SliderAdapter sliderAdapter = createAdapter(list);
        this.adapter = sliderAdapter;
        ViewPager viewPager = this.pager;
        // Without a pager the adapter is still stored, so onResume can refresh the details later.
        if (viewPager != null && sliderAdapter != null) {
            try {
                viewPager.setAdapter(sliderAdapter);
                // The pager starts at index 1, because onPageScrollStateChanged sends index 0 to the
                // other end.
                this.pager.setCurrentItem(1, false);
                // This single-listener setter replaces any listener set before.
                this.pager.setOnPageChangeListener(this);
                updateDetails();
            } catch (IllegalStateException | NullPointerException ignored) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_featured, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Row row;
        super.onViewCreated(view, bundle);
        ViewPager viewPager = view.findViewById(R.id.horizontal_pager);
        this.pager = viewPager;
        if (viewPager != null) {
            // Integer division truncates before the multiply, so width 1080 gives 1080/16 = 67 and
            // a height of 603.
            this.pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (getScreenWidth() / 16) * 9));
        }
        // 1000 ms is the default page-change duration until a drag changes it.
        setScrollDuration(1000);
        showProgress();
        RowLoader rowLoader = App.instance.component.rowLoader;
        if (!(rowLoader == null || (row = this.row) == null)) {
            ListLoadCallback listLoadCallback = new ListLoadCallback(this);
            RowLoader.Builder builder = new RowLoader.Builder();
            builder.setLimit(0);
            rowLoader.loadRow(row, builder, listLoadCallback);
        }
        this.titleView = view.findViewById(R.id.sliderDetailsTitle);
        this.descriptionView = view.findViewById(R.id.sliderDetailsDescription);
        this.detailsContainer = view.findViewById(R.id.sliderDetailsContainer);
        StyleConfig.TextStyle titleStyle = App.instance.component.getStyleConfig().getTitleStyle();
        StyleConfig.TextStyle descriptionStyle = App.instance.component.getStyleConfig().getDescriptionStyle();
        if (this.showDetails) {
            // Reserves one title line and four description lines, plus three paddings added on the
            // next line. For example, title 40 px, description 30 px and padding 10 give 40 + 120
            // + 30 = 190 px.
            int textHeight = TextStyler.toPixels(App.instance.component.getStyleConfig().getTitleStyle().fontSize) + (TextStyler.toPixels(App.instance.component.getStyleConfig().getDescriptionStyle().fontSize) * 4);
            // get() is reached only when showDetails is true, and showDetails can only be true
            // when ad settings are present.
            int paddingHeight = this.adSettings.get().getPadding() * 3;
            this.detailsContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, paddingHeight + textHeight));
            this.titleView.setVisibility(View.VISIBLE);
            this.descriptionView.setVisibility(View.VISIBLE);
            this.detailsContainer.setVisibility(View.VISIBLE);
            this.titleView.setTypeface(titleStyle.typeface);
            this.titleView.setTextSize(titleStyle.fontSize);
            this.descriptionView.setTypeface(descriptionStyle.typeface);
            this.descriptionView.setTextSize(descriptionStyle.fontSize);
            // The description shrinks from its style size down to 6 dip in 2-dip steps to fit the
            // reserved height.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.descriptionView, 6, descriptionStyle.fontSize, 2, TypedValue.COMPLEX_UNIT_DIP);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setTextColor(this.textColor);
            this.descriptionView.setTextColor(this.textColor);
            // The cast needs the parent layout to give margin layout params.
            ViewGroup.MarginLayoutParams titleMargins = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
            int padding = this.adSettings.map(AdSettings::getPadding).orElse(0);
            // The bottom margin is 0, so the views stack with padding only above each one.
            titleMargins.setMargins(padding, padding, padding, 0);
            this.titleView.requestLayout();
            ViewGroup.MarginLayoutParams descriptionMargins = (ViewGroup.MarginLayoutParams) this.descriptionView.getLayoutParams();
            descriptionMargins.setMargins(padding, padding, padding, 0);
            this.descriptionView.requestLayout();
            return;
        }
        // Without details, all three views are removed from layout, and the container takes no
        // space.
        this.titleView.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
        this.detailsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Timber.d("onClick");
        // The current item comes through PagerCurrentItemMapper and ContentItemCaster, then must
        // pass UnselectedItemFilter. A null adapter or a rejected item opens nothing.
        Object value = Optional.ofNullable(this.adapter).map(new PagerCurrentItemMapper(this)).map(ContentItemCaster.instance).filter(new UnselectedItemFilter(this)).orElse(null);
        if (value != null) {
            ContentItem contentItem = (ContentItem) value;
            Timber.d("openObject");
            Navigator.openItem(contentItem);
        }
    }
}
