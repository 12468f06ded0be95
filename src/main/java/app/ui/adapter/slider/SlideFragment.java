package app.ui.adapter.slider;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.ContentItem;

import com.codes.app.App;

/**
 * One page of a slider: the item's image and title. A tap goes to the slider (the parent
 * fragment) when it listens for clicks.
 */
public class SlideFragment extends Fragment {
    public static SlideFragment newInstance(ContentItem item) {
        SlideFragment fragment = new SlideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_object", item);
        fragment.F1(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentItem item = (ContentItem) r_2.getSerializable("param_object");
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            App.instance.component.getImageLoader().load(item.getImageUrl(), image);
        }
        TextView title = new TextView(inflater.getContext());
        title.setText(item.getTitle());
        title.setTextColor(Color.WHITE);
        title.setShadowLayer(4, 0, 0, Color.BLACK);
        title.setPadding(16, 16, 16, 16);
        page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        if (G instanceof View.OnClickListener) {
            page.setOnClickListener((View.OnClickListener) G);
        }
        return page;
    }
}
