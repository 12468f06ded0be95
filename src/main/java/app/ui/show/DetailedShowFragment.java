package app.ui.show;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viva.kidsflix.R;

import app.util.TextStyler;
import app.main.model.MediaEntry;
import app.main.helper.common.DialogUtils;

public class DetailedShowFragment extends BaseShowFragment {

    public TextView subtitleView;

    public DetailedShowFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_assets_with_detail, parent, false);
        // subtitleView is bound here, before onViewCreated writes to it.
        subtitleView = view.findViewById(R.id.tvSubTitle);
        TextStyler.applyStyle(subtitleView, totalResultStyle);
        return view;
    }

    @Override
    public void bindAssets(final View view) {
        // Same integer math as DefaultShowFragment: 1080 gives 603 pixels.
        final int targetHeight = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
        posterView.getLayoutParams().height = targetHeight;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isDarkMode) {
            final View assetsView = view.findViewById(R.id.showFrameLayout);
            if (assetsView != null) {
                assetsView.setBackgroundColor(0x88FFFFFF);
            }
            descriptionView.setTextColor(highlightTextColor);
        }

        // Only MediaEntry assets carry a rating. Any other asset clears the subtitle.
        if (currentAsset instanceof MediaEntry) {
            subtitleView.setText(DialogUtils.getRatingDescription(this.r0(), ((MediaEntry) currentAsset).getRating()));
        }
        else {
            subtitleView.setText("");
        }
    }
}
