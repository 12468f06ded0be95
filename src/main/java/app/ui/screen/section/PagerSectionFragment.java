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
    public List<Section> sections = new ArrayList<>();
    public ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    public void X0(Bundle savedInstanceState) {
        super.X0(savedInstanceState);
        if (r_2 != null && r_2.getSerializable("param_pager_section") != null) {
            sections = (List<Section>) r_2.getSerializable("param_pager_section");
        }
    }

    @Override
    public View a1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        pager.setId(R.id.section_pager);
        // Opaque and clickable: the screen lies over the section it was opened from.
        pager.setBackgroundColor(backgroundColor != 0 ? backgroundColor : Color.BLACK);
        pager.setClickable(true);
        return pager;
    }

    @Override
    public void r1(View view, Bundle savedInstanceState) {
        super.r1(view, savedInstanceState);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sections.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment page = new ScrollingSectionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("section", sections.get(position));
                page.F1(bundle);
                new e.n.b.a(q0()).h(container.getId(), page, null, 1).g();
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                new e.n.b.a(q0()).i((Fragment) page).g();
            }
        });
    }

    @Override
    public void c1() {
        pager.setAdapter(null);
        O = true;
    }
}
