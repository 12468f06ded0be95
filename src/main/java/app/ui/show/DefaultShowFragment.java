package app.ui.show;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viva.kidsflix.R;

import app.util.TextStyler;

public class DefaultShowFragment extends BaseShowFragment {

    public View infoLayout;
    public View blurView;
    public View infoView;

    public DefaultShowFragment() {
    }

    @Override
    public void X0(final Bundle b) {
        // super reads the arguments first, so this check sees the parsed asset.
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
    public void bindAssets(final View contentView) {
        // Full display width, not the container width. Dividing before multiplying truncates: 1080
        // gives 67 * 9 = 603 rather than 607.
        final int targetHeight = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
        posterView.getLayoutParams().height = targetHeight;
    }

    //== PopUp Tool =============

    public final void hideInfo() {
        if (infoLayout != null) {
            infoLayout.setVisibility(View.GONE);
        }

        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }

        if (blurView != null) {
            blurView.setVisibility(View.GONE);
        }

    }

    public final void toggleInfo() {
        if (infoLayout != null) {

            // Opening hides infoView, shows the panel and blur, and lets a tap on the panel close
            // it.
            if (infoLayout.getVisibility() == View.VISIBLE) {
                hideInfo();
            } else {
                if (infoView != null) {
                    infoView.setVisibility(View.GONE);
                }

                if (infoLayout != null) {
                    infoLayout.setOnClickListener(new ToggleInfoClickListener(this));
                }
                if (infoLayout != null) {
                    infoLayout.setVisibility(View.VISIBLE);
                }
                if (blurView != null) {
                    blurView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // super runs bindAssets and onAssetChanged first, and those use only posterView, not the
        // views found below.
        super.onViewCreated(view, savedInstanceState);
        infoLayout = view.findViewById(R.id.showsInfoLayout);
        applyBackground(infoLayout);
        infoView = view.findViewById(com.connectsdk.R.id.info);
        blurView = view.findViewById(R.id.blurViewShow);

        posterView.setOnClickListener(new PosterClickListener(this));
        TextStyler.apply(posterView);

        if (infoView != null) {
            infoView.setOnClickListener(new InfoLayoutClickListener(this));
        }

        TextStyler.apply(infoView);
        // The panel always starts closed, whatever the inflated layout specifies.
        hideInfo();
    }
}
