/*
 * Episode detail layout with a two-column grid, a 16:9 banner and a subtitle line showing the
 * formatted show name.
 */
package app.showdetail.assets;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codes.ui.utils.WrapGridLayoutManager;
import com.viva.kidsflix.R;

import app.util.TextStyler;
import app.main.helper.common.DialogUtils;

public class EpisodeDetailFragment extends EpisodeBaseFragment {

    public TextView subtitleView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets_episode_with_detail, container, false);
        // Styled at inflation with totalResultStyle, which onCreate has already filled.
        subtitleView = view.findViewById(R.id.tvSubTitle);
        TextStyler.applyStyle(subtitleView, totalResultStyle);
        return view;
    }

    @Override
    public void bindAssets(View view) {
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Integer division runs first: a 1080 px wide display gives 1080 / 16 = 67, times 9 = 603
        // rather than 607.5.
        layoutParams.height = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapGridLayoutManager(getContext(), 2) ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Base setup first, so descriptionView is bound before the dark-mode branch recolors it.
        super.onViewCreated(view, savedInstanceState);
        if (isDarkMode) {
            View frameLayout = view.findViewById(R.id.showFrameLayout);
            if (frameLayout != null) {
                frameLayout.setBackgroundColor(0x88FFFFFF);
            }
            descriptionView.setTextColor(highlightTextColor);
        }
        String showName = DialogUtils.formatShowName(getContext(), episode.getShow());
        subtitleView.setText(showName);
    }
}
