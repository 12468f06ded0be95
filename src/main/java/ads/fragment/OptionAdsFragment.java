/*
 * Ad fragment with two image choice buttons and three choice labels, inflated from
 * fragment_ads_opt. It builds on AdFragment: onViewCreated binds the extra views after the base
 * controls, and updateAdViews runs the base update, then AdHostUpdater on the host and
 * AdStateUpdater on the presenter. Clicks reach the base handler first; then choice 1 runs
 * FirstChoiceConsumer and choice 2 runs PlaybackResetConsumer on the presenter. The select key
 * clicks whichever view currently has focus.
 */
package ads.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.common.image.ImageLoader;
import app.playback.fragment.SimplePlaybackFragment;
import app.core.player.presenter.AdPresenter;
import app.util.TextStyler;
import app.util.style.TextStyle;

import timber.log.Timber;

import java8.util.Optional;

public class OptionAdsFragment extends AdFragment {

    public ImageView choice1Button;
    public ImageView choice2Button;
    public TextView leftChoiceText;
    public TextView rightChoiceText;
    public TextView topChoiceText;
    /**
     * Read in onCreate from the same style config as AdFragment.textStyle, and applied only to the
     * three choice labels.
     */
    public TextStyle choiceTextStyle;
    public View titleLayout;
    /**
     * Fetched from the app component when the fragment instance is constructed.
     */
    public final ImageLoader adProvider = App.instance.component.getImageLoader();
    public static final int DEFAULT_OPTIONS = 0;

    public OptionAdsFragment() {
    }

    /**
     * Same as applyTextStyle but reads choiceTextStyle. Size is in sp and applyFont always runs.
     */
    private void applyChoiceTextStyle(TextView view) {
        if (view != null && choiceTextStyle != null) {
            view.setTypeface(choiceTextStyle.typeface);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, choiceTextStyle.textSize);
        }
        TextStyler.applyFont(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choiceTextStyle = App.instance.component.getStyleConfig().getTextStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_ads_opt, container, false);
    }

    /**
     * Views are filled before the shadow is removed, so the content is in place when it is
     * revealed.
     */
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

    /**
     * Unlike the base toggle, the select key clicks the focused view, so a focused choice button
     * reaches onClick; with no activity or no focused view it returns false, leaving the key
     * unconsumed.
     */
    @Override
    public boolean handleSelectKey() {
        if (getActivity() != null) {
            View focused = getActivity().getCurrentFocus();
            if (focused != null) {
                focused.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateAdViews() {
        // Super runs first, so the base visibility rules apply before the option-specific
        // updaters; either updater is skipped when its host or presenter is absent.
        super.updateAdViews();
        Optional<SimplePlaybackFragment> host = this.hostOptional;
        AdHostUpdater hostUpdater = new AdHostUpdater(this);
        Object hostFragment = host.orElse(null);
        if (hostFragment != null) {
            hostUpdater.accept(hostFragment);
        }
        Optional<AdPresenter> session = observeSession();
        AdStateUpdater stateUpdater = new AdStateUpdater(this);
        Object presenter = session.orElse(null);
        if (presenter != null) {
            stateUpdater.accept(presenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The base switch runs first and ignores the choice ids, and the choice ids here match
        // none of the base ones, so each click is handled by exactly one switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_choice1: {
                Timber.d("choice 1 pressed");
                Object presenter = observeSession().orElse(null);
                if (presenter != null) {
                    FirstChoiceConsumer.INSTANCE.accept(presenter);
                }
                break;
            }
            case R.id.button_choice2: {
                Timber.d("choice 2 pressed");
                Object presenter = observeSession().orElse(null);
                if (presenter != null) {
                    PlaybackResetConsumer.INSTANCE.accept(presenter);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Base views are bound first; the choice labels get choiceTextStyle, and AdHostUpdater
        // runs on the host here as well as in each updateAdViews.
        super.onViewCreated(view, savedInstanceState);
        titleLayout = view.findViewById(R.id.rlTitle);
        choice1Button = (ImageView) view.findViewById(R.id.button_choice1);
        choice1Button.setOnClickListener(this);
        TextStyler.applyFocusEffect(choice1Button);
        choice2Button = (ImageView) view.findViewById(R.id.button_choice2);
        choice2Button.setOnClickListener(this);
        TextStyler.applyFocusEffect(choice2Button);
        leftChoiceText = (TextView) view.findViewById(R.id.choice_left_text);
        rightChoiceText = (TextView) view.findViewById(R.id.choice_right_text);
        applyChoiceTextStyle(leftChoiceText);
        applyChoiceTextStyle(rightChoiceText);
        topChoiceText = (TextView) view.findViewById(R.id.choice_top_text);
        applyChoiceTextStyle(topChoiceText);
        Optional<SimplePlaybackFragment> host = this.hostOptional;
        AdHostUpdater hostUpdater = new AdHostUpdater(this);
        Object hostFragment = host.orElse(null);
        if (hostFragment != null) {
            hostUpdater.accept(hostFragment);
        }
    }
}
