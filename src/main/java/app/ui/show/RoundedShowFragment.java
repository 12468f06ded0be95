package app.ui.show;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.codes.ui.view.custom.RoundRectLayout;
import com.viva.kidsflix.R;

public class RoundedShowFragment extends BaseShowFragment {

    public RoundedShowFragment() {
    }

    @Override
    public void X0(final Bundle b) {
        super.X0(b);
        if (currentAsset == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assets, parent, false);
    }

    @Override
    public void bindAssets(View containerView) {
        // Apply 16x9 for the assets view container
        final RoundRectLayout roundRectLayout = containerView.findViewById(R.id.ivShowLayout);
        // 35% of display width, then 16:9 with truncating division: 1080 gives 378, then 378 / 16
        // * 9 = 207.
        int ivWidth = (int) ((double) Resources.getSystem().getDisplayMetrics().widthPixels * 0.35);
        int ivHeight = ivWidth / 16 * 9;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        layoutParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        if (roundRectLayout != null) {
            roundRectLayout.setLayoutParams(layoutParams);
            roundRectLayout.setAspectRatio(16f / 9f);

            // The corner radius is applied only when hasShadow is set.
            if (hasShadow)
                roundRectLayout.setCornerRadius(titleScale);

            // This will allow dynamic item view spacing (compact mode)
            if (isCompact && descriptionMargin != 0 && assetsMargin != 0) {
                roundRectLayout.setSpacing(
                        descriptionMargin,
                        assetsMargin);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isDarkMode) {
            final View assetsView = view.findViewById(R.id.showFrameLayout);
            if (assetsView != null) {
                // ARGB with alpha 0x88, a half-transparent white over the frame.
                assetsView.setBackgroundColor(0x88FFFFFF);
            }
            descriptionView.setTextColor(highlightTextColor);
        }
    }

}
