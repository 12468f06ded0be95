/*
 * Ad fragment that shows a single image from fragment_ads_static. updateAdViews runs the base
 * update, then maps the presenter's image URL through BitmapMapper and hands the result to
 * ImageViewUpdater. As a BitmapLoadListener, either load outcome starts playback: success hides
 * the shadow first, while failure leaves it up but still plays or resumes the presenter.
 */
package ads.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.common.image.ImageLoader;
import app.common.image.BitmapLoadListener;
import app.core.player.presenter.AdPresenter;
import app.ui.presenter.BaseAdPresenter;

import java8.util.Optional;

public class StaticAdsFragment extends AdFragment implements BitmapLoadListener {
    public ImageView staticAdImage;
    public final ImageLoader adProvider = App.instance.component.getImageLoader();
    public static final int DEFAULT_STATIC_CODE = 0;

    public StaticAdsFragment() {
    }

    /**
     * A failed image does not stop the ad: a presenter that is not playing is played, and one
     * already reporting isPlaying gets resume.
     */
    @Override
    public void onImageLoadFailed(Throwable error) {
        Object presenter = observeSession().orElse(null);
        if (presenter != null) {
            AdPresenter adPresenter = (AdPresenter) presenter;
            if (!adPresenter.isPlaying()) {
                adPresenter.play();
            } else {
                adPresenter.resume();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_static, container, false);
    }

    @Override
    public void showAdContent() {
        updateAdViews();
        setShadowVisible(false);
    }

    /**
     * Skips the update while getView() is null.
     */
    @Override
    public void refreshAdState() {
        if (getView() != null) {
            updateAdViews();
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Hiding the shadow here reveals the image only once it has arrived.
        setShadowVisible(false);
        Object presenter = observeSession().orElse(null);
        if (presenter != null) {
            AdPresenter adPresenter = (AdPresenter) presenter;
            if (!adPresenter.isPlaying()) {
                adPresenter.play();
            } else {
                adPresenter.resume();
            }
        }
    }

    @Override
    public void updateAdViews() {
        super.updateAdViews();
        // An empty session or a null image URL leaves the image untouched, since map then yields
        // an empty Optional.
        Optional imageSource = observeSession()
                .map(BaseAdPresenter::getImageUrl)
                .map(BitmapMapper.INSTANCE);
        ImageViewUpdater imageUpdater = new ImageViewUpdater(this);
        Object image = imageSource.orElse(null);
        if (image != null) {
            imageUpdater.accept(image);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after the base views, and null until this runs.
        this.staticAdImage = (ImageView) view.findViewById(R.id.imageView1);
    }
}
