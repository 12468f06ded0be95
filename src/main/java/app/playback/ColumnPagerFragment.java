package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.Row;
import app.services.config.Section;

import com.viva.kidsflix.R;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a section as pages, one column list per row of the section, with a tab per
 * column title. Arguments: "param_pager_section" (Section), "param_default_pager_index".
 */
public class ColumnPagerFragment extends Fragment {
    public Section section;
    public ViewPager viewPager;
    public int defaultIndex;
    public List<Row> columns = new ArrayList<>();

    @Override
    public void X0(Bundle savedInstanceState) {
        super.X0(savedInstanceState);
        if (r_2 != null) {
            section = (Section) r_2.getSerializable("param_pager_section");
            defaultIndex = r_2.getInt("param_default_pager_index");
        }
    }

    @Override
    public View a1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_pager, container, false);
    }

    @Override
    public void r1(View view, Bundle savedInstanceState) {
        super.r1(view, savedInstanceState);
        viewPager = view.findViewById(R.id.columnPager);
        showColumns();
    }

    /** Builds the tabs and pages from the section's rows; each row takes the section as its config. */
    public void showColumns() {
        columns = section == null || section.getRows() == null ? new ArrayList<>() : section.getRows();
        LinearLayout tabs = Q.findViewById(R.id.columnTabs);
        tabs.removeAllViews();
        ColumnStateConsumer stateConsumer = new ColumnStateConsumer(this);
        for (int i = 0; i < columns.size(); i++) {
            stateConsumer.accept(columns.get(i));
            Pair pair = (Pair) ColumnPairMapper.INSTANCE.apply(columns.get(i));
            TextView tab = new TextView(r0());
            tab.setText((CharSequence) pair.first);
            tab.setPadding(24, 0, 24, 0);
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabs.addView(tab);
        }
        tabs.setVisibility(columns.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new ColumnsAdapter());
        viewPager.setCurrentItem(defaultIndex);
    }

    /** A showcase column plays its videos in the list; any other column is a plain list. */
    public Fragment createColumn(Row column) {
        if (ShowcaseFilter.INSTANCE.test(column.getType())) {
            return (Fragment) new ColumnFragmentFactory(column).apply(null);
        }
        Fragment fragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", column);
        fragment.F1(bundle);
        return fragment;
    }

    public class ColumnsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = createColumn(columns.get(position));
            new e.n.b.a(q0()).j(container.getId(), page, "column:" + position).e();
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            new e.n.b.a(q0()).i((Fragment) object).e();
        }
    }
}
