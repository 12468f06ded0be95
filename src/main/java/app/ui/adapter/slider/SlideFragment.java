package app.ui.adapter.slider;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.ContentItem;

import com.codes.app.App;

/**
 * One page of a slider: the item's image. A tap goes to the slider (the parent fragment) when it
 * listens for clicks.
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
        ImageView image = new ImageView(inflater.getContext());
        image.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(item.getTitle());
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            App.instance.component.getImageLoader().load(item.getImageUrl(), image);
        }
        if (G instanceof View.OnClickListener) {
            image.setOnClickListener((View.OnClickListener) G);
        }
        return image;
    }
}
