package app.showdetail.assets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.ui.view.custom.RoundRectLayout;
import com.viva.kidsflix.R;

import app.util.TextStyler;
import app.util.ViewUtils;
import app.core.AppServices;
import app.main.helper.common.DialogUtils;

/**
 * Episode layout with a horizontal single-row list, sized to the whole display.
 */
public class EpisodeAssetsFragment extends EpisodeBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override
    public void bindDescription(View rootView) {
        // Unlike the base class, no horizontal padding is added.
        descriptionView = rootView.findViewById(R.id.tvDescription);
        TextStyler.applyStyleWithColor(descriptionView, descriptionStyle, textColor);
    }

    @Override
    public void bindDivider(View view) {
        // Always hidden, whatever the hideDivider setting says.
        view.setVisibility(View.GONE);
    }

    @Override
    public void bindAssets(View view) {
        // Leaves the banner and gradient untouched when config is null.
        if (config == null) {
            return;
        }
        RoundRectLayout bannerLayout = view.findViewById(R.id.ivShowLayout);
        // These metrics come from Resources.getSystem(), so they describe the whole display, not
        // this window.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels,
                heightPixels);

        // Returns before any layout change if this layout has no banner.
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setLayoutParams(layoutParams);
        View bottomGradient = view.findViewById(R.id.bottomGradient);
        // The gradient spans the full display height.
        bottomGradient.setBackground(DialogUtils.createGradient(new int[]{0x00000000,
                0x12000000, 0x19000000, 0x99000000, 0xff000000}, false));
        ViewGroup.LayoutParams params = bottomGradient.getLayoutParams();
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        bottomGradient.setLayoutParams(params);
    }

    @Override
    public void bindTitle(View view, String title) {
        TextView titleView = view.findViewById(com.connectsdk.R.id.title);
        // The title uses the description style at twice its scale, not the title style.
        TextStyler.applyScaledStyle(titleView, descriptionStyle, 2.0f);
        AppServices.styleTextView(titleView);
        titleView.setTextColor(textColor);
        titleView.setText(title);
        // Bottom padding is twice the setting; for example, 8 becomes 16 px.
        titleView.setPadding(titleView.getPaddingLeft(), 0, titleView.getPaddingRight(),
                paddingPx * 2);
        titleView.setBackgroundColor(titleBackgroundColor);
    }

    @Override
    public void bindTotalResult(View view) {
        totalResultView = view.findViewById(R.id.tvTotalResult);
        // Unlike the base class, no padding is applied.
        TextStyler.applyStyle(totalResultView, totalResultStyle);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        Context context = r0();
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public String buildSizedUrl() {
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        String[] tokens = episode.getImageUrl().split("/");
        int ratioPos = -1;
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            if (token.equals("widescreen") || token.equals("width")) {
                ratioPos = i + 1;
            }
        }
        String url = episode.getImageUrl();
        // If the marker is absent or is the last segment, the URL is returned unchanged.
        if (ratioPos > 0 && ratioPos < tokens.length) {
            String text = tokens[ratioPos];
            // Clamped to at most 1280x720. A 1920x1080 display gives "1280x720", and a 1024x600
            // display gives "1024x600".
            int targetWidth = widthPixels > 1280 ? 1280 : widthPixels;
            int targetHeight = heightPixels > 720 ? 720 : heightPixels;
            String widthHeight = targetWidth + "x" + String.valueOf(targetHeight).replaceAll(" ", "");
            if (url.contains("kaltura.com")) {
                String newWidth = String.valueOf(targetWidth);
                // String.replace changes every occurrence of the segment's text in the URL, not
                // only the one at ratioPos.
                url = episode.getImageUrl().replace(text, newWidth);
                // For these URLs the height value sits two segments after the width value.
                ratioPos += 2;
                if (ratioPos < tokens.length) {
                    String height = String.valueOf(targetHeight).replace(" ", "");
                    url = url.replace(tokens[ratioPos], height);
                }
            } else {
                url = episode.getImageUrl().replace(text, widthHeight);
            }
        }
        return url;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isDarkMode) {
            View frameLayout = view.findViewById(R.id.showFrameLayout);

            if (frameLayout != null) {
                frameLayout.setBackgroundColor(0x88FFFFFF);
            }
            // Safe to use here because super.onViewCreated has already bound descriptionView.
            descriptionView.setTextColor(highlightTextColor);
        }
        int horizontalInsets = (int) getResources().getDimension(R.dimen.overscan_inset);
        ViewGroup assetsView = view.findViewById(R.id.assetsView);
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels,
                heightPixels);

        if (assetsView != null) {
            assetsView.setLayoutParams(layoutParams);
        }
        // Top padding is half the setting, rounded down by integer division; for example, 15 gives
        // 7 px.
        listView.setPadding(0, paddingPx / 2, 0, 0);
        ViewUtils.applyHorizontalInsets(listView, horizontalInsets);
        ViewGroup btnLayout = view.findViewById(R.id.addRemoveFavoritesContainer);
        ViewUtils.applyHorizontalInsets(btnLayout, horizontalInsets);
        // When there are options, infoView is pinned to the parent's top with a 30 dp top margin.
        if (getOptionItems().size() > 0) {
            RelativeLayout.LayoutParams descriptionViewLayoutParams =
                    (RelativeLayout.LayoutParams) infoView.getLayoutParams();
            descriptionViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            infoView.setLayoutParams(descriptionViewLayoutParams);
            infoView.requestLayout();
            int marginTop = TextStyler.dpToPx(30.0f);
            ViewUtils.setTopMargin(infoView, marginTop);
        }
    }
}
