package app.listing.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.viva.kidsflix.R;

import app.model.ContentItem;
import app.ui.adapter.slider.InfiniteSliderAdapter;
import app.ui.adapter.slider.SliderAdapter;
import app.ui.view.transform.DepthPageTransformer;

import java.util.List;

/**
 * Slider over InfiniteSliderAdapter. It moves the pager within realCount and wrapPosition when a
 * page change reaches either edge.
 */
public class InfiniteSliderFragment extends FeaturedSliderFragment {
    public static final int DEFAULT_INFINITE_INDEX;
    public boolean suppressPageChange;
    public DepthPageTransformer pageTransformer;

    static {
        DEFAULT_INFINITE_INDEX = 0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }

    @Override
    public void onPageSelected(int i) {
        // With one page or fewer there is nothing to wrap.
        if (this.adapter.getCount() <= 1) {
            return;
        }
        // suppressPageChange is set around programmatic moves so that the onPageSelected calls they
        // cause skip this logic.
        if (!this.suppressPageChange) {
            InfiniteSliderAdapter sliderAdapter = (InfiniteSliderAdapter) this.adapter;
            if (i == sliderAdapter.wrapPosition) {
                this.suppressPageChange = true;
                ViewPager viewPager = this.pager;
                // At wrapPosition, setCurrentItem gets realCount - 2 without animation, then
                // realCount - 1 animated, both clamped at 0. For example, realCount 5 gives 3, then 4.
                int jumpIndex = sliderAdapter.realCount - 1;
                if (jumpIndex < 0) {
                    jumpIndex = 0;
                }
                viewPager.setCurrentItem(--jumpIndex < 0 ? 0 : jumpIndex, false);
                int lastIndex = ((InfiniteSliderAdapter) this.adapter).realCount - 1;
                this.pager.setCurrentItem(lastIndex < 0 ? 0 : lastIndex, true);
                this.suppressPageChange = false;
            }
            InfiniteSliderAdapter wrapAdapter = (InfiniteSliderAdapter) this.adapter;
            // At realCount - 2, setCurrentItem gets wrapPosition unanimated, then wrapPosition - 1
            // animated, capped at getCount() - 1. For example, wrapPosition 10 gives 10, then 9.
            int beforeLastIndex = wrapAdapter.realCount - 2;
            if (i == (beforeLastIndex < 0 ? 0 : beforeLastIndex)) {
                this.suppressPageChange = true;
                this.pager.setCurrentItem(wrapAdapter.wrapPosition, false);
                InfiniteSliderAdapter targetAdapter = (InfiniteSliderAdapter) this.adapter;
                int targetIndex = targetAdapter.wrapPosition - 1;
                this.pager.setCurrentItem(targetIndex >= targetAdapter.getCount() ? targetAdapter.getCount() - 1 : targetIndex, true);
                this.suppressPageChange = false;
            }
        }
        updateDetails();
    }

    @Override
    public int getScreenWidth() {
        // The width comes from ad settings, with InfiniteSliderAdapter.DEFAULT_WIDTH as the
        // fallback. The pager height set in onViewCreated follows from it.
        return ((Integer) this.adSettings.map(ListWidthMapper.instance).orElse(InfiniteSliderAdapter.DEFAULT_WIDTH)).intValue();
    }

    @Override
    public SliderAdapter createAdapter(List<ContentItem> list) {
        return new InfiniteSliderAdapter(getChildFragmentManager(), list);
    }

    @Override
    public void setScrollDuration(int duration) {
        // The 100 duration requested from onPageScrollStateChanged becomes 250 here. Other values
        // pass through unchanged.
        if (duration == 100) {
            duration = 250;
        }
        super.setScrollDuration(duration);
    }

    @Override
    public void setItems(List<ContentItem> list) {
        super.setItems(list);
        if (isAdded()) {
            this.suppressPageChange = true;
            // After items arrive, setCurrentItem gets realCount with animation while page changes
            // are suppressed.
            this.pager.setCurrentItem(((InfiniteSliderAdapter) this.adapter).realCount, true);
            this.suppressPageChange = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_featured, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getDimension already gives pager_padding in pixels for this screen.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.pager_padding);
        this.pager.setPadding(0, padding, 0, padding);
        this.pager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        DepthPageTransformer depthPageTransformer = new DepthPageTransformer();
        this.pageTransformer = depthPageTransformer;
        this.pager.setPageTransformer(false, depthPageTransformer);
        this.pager.addOnLayoutChangeListener(new LayoutWidthListener(this));
    }
}
