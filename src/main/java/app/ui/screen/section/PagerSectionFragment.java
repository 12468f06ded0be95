/*
 * Creates its ViewPager in code instead of from a layout and reads the section list from its
 * arguments. Each page is a child ScrollingSectionFragment that holds one Section, and the page
 * adapter adds or removes that fragment with the page. The adapter exists only while the view
 * does: it is set in onViewCreated and removed in onDestroyView.
 */
package app.ui.screen.section;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.services.config.Section;
import app.ui.screen.BaseEpisodeFragment;
import app.ui.screen.ScrollingSectionFragment;

import com.viva.kidsflix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that pages through the sections given in "param_pager_section", one
 * ScrollingSectionFragment per page.
 */
public class PagerSectionFragment extends BaseEpisodeFragment {
    /**
     * This starts as an empty list, so a missing argument gives a pager with no pages instead of a
     * null list.
     */
    public List<Section> sections = new ArrayList<>();
    public ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks are needed: the arguments bundle itself may be missing, and a missing key
        // would replace the empty default with null.
        if (getArguments() != null && getArguments().getSerializable("param_pager_section") != null) {
            sections = (List<Section>) getArguments().getSerializable("param_pager_section");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        // The id is required, because each page's fragment is added into the container's id and
        // that container is this pager.
        pager.setId(R.id.section_pager);
        // Opaque and clickable: the screen lies over the section it was opened from.
        pager.setBackgroundColor(backgroundColor != 0 ? backgroundColor : Color.BLACK);
        pager.setClickable(true);
        return pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count reads the list each time, so it matches the current sections.
                return sections.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each visit builds a fresh page fragment; the section goes in under "section",
                // the key the page reads.
                Fragment page = new ScrollingSectionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("section", sections.get(position));
                page.setArguments(bundle);
                // commitNow attaches the page before it is returned, so the pager gets a fragment
                // that is already added. The fragment itself is the key for this page.
                getChildFragmentManager().beginTransaction().add(container.getId(), page, null).commitNow();
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                // Removing with commitNow takes the page out at once, before the pager moves on.
                getChildFragmentManager().beginTransaction().remove((Fragment) page).commitNow();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter first makes the pager destroy its pages, so their child fragments
        // are removed while this view still exists.
        pager.setAdapter(null);
        super.onDestroyView();
    }
}
