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
    public void K(int i) {
        super.K(i);
    }

    @Override
    public void P(int i) {
        // With one page or fewer there is nothing to wrap.
        if (this.adapter.c() <= 1) {
            return;
        }
        // suppressPageChange is set around programmatic moves so that the P calls they cause skip
        // this logic.
        if (!this.suppressPageChange) {
            InfiniteSliderAdapter sliderAdapter = (InfiniteSliderAdapter) this.adapter;
            if (i == sliderAdapter.wrapPosition) {
                this.suppressPageChange = true;
                ViewPager viewPager = this.pager;
                // At wrapPosition, w gets realCount - 2 without animation, then realCount - 1
                // animated, both clamped at 0. For example, realCount 5 gives 3, then 4.
                int i2 = sliderAdapter.realCount - 1;
                if (i2 < 0) {
                    i2 = 0;
                }
                viewPager.w(--i2 < 0 ? 0 : i2, false);
                ViewPager viewPager2 = this.pager;
                int i3 = ((InfiniteSliderAdapter) this.adapter).realCount - 1;
                viewPager2.w(i3 < 0 ? 0 : i3, true);
                this.suppressPageChange = false;
            }
            InfiniteSliderAdapter sliderAdapter3 = (InfiniteSliderAdapter) this.adapter;
            // At realCount - 2, w gets wrapPosition unanimated, then wrapPosition - 1 animated,
            // capped at c() - 1. For example, wrapPosition 10 gives 10, then 9.
            int i4 = sliderAdapter3.realCount - 2;
            if (i == (i4 < 0 ? 0 : i4)) {
                this.suppressPageChange = true;
                this.pager.w(sliderAdapter3.wrapPosition, false);
                ViewPager viewPager3 = this.pager;
                InfiniteSliderAdapter sliderAdapter4 = (InfiniteSliderAdapter) this.adapter;
                int i5 = sliderAdapter4.wrapPosition - 1;
                viewPager3.w(i5 >= sliderAdapter4.c() ? sliderAdapter4.c() - 1 : i5, true);
                this.suppressPageChange = false;
            }
        }
        updateDetails();
    }

    @Override
    public int getScreenWidth() {
        // The width comes from ad settings, with InfiniteSliderAdapter.DEFAULT_WIDTH as the
        // fallback. The pager height set in r1 follows from it.
        return ((Integer) this.adSettings.map(ListWidthMapper.instance).orElse(InfiniteSliderAdapter.DEFAULT_WIDTH)).intValue();
    }

    @Override
    public SliderAdapter createAdapter(List<ContentItem> list) {
        return new InfiniteSliderAdapter(q0(), list);
    }

    @Override
    public void setScrollDuration(int i) {
        // The 100 duration requested from K becomes 250 here. Other values pass through unchanged.
        if (i == 100) {
            i = 250;
        }
        super.setScrollDuration(i);
    }

    @Override
    public void setItems(List<ContentItem> list) {
        super.setItems(list);
        if (M0()) {
            this.suppressPageChange = true;
            // After items arrive, w gets realCount with animation while page changes are
            // suppressed.
            this.pager.w(((InfiniteSliderAdapter) this.adapter).realCount, true);
            this.suppressPageChange = false;
        }
    }

    @Override
    public View a1(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_featured, viewGroup, false);
    }

    @Override
    public void r1(View view, Bundle bundle) {
        super.r1(view, bundle);
        // getDimension already gives pager_padding in pixels for this screen.
        int dimension = (int) o0().getResources().getDimension(R.dimen.pager_padding);
        this.pager.setPadding(0, dimension, 0, dimension);
        this.pager.setBackgroundColor(F0().getColor(android.R.color.transparent));
        DepthPageTransformer depthPageTransformer = new DepthPageTransformer();
        this.pageTransformer = depthPageTransformer;
        this.pager.y(false, depthPageTransformer);
        this.pager.addOnLayoutChangeListener(new LayoutWidthListener(this));
    }
}
