/*
 * Consumer that appends one button per PollChoice to the fragment's productOptionsLayout. Each
 * button fills the width at the poll_choice_prompt_height dimension and gets a fresh view id, two
 * lines, colors from ad settings, auto-sized text, the toolbar text style, and a
 * PollChoiceClickListener that carries the fragment and that choice.
 */
package ads.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.core.config.AdSettings;
import app.model.poll.PollChoice;
import app.util.TextStyler;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

import java8.util.function.Consumer;

public final class PollChoiceConsumer implements Consumer {
    public final ProductOfferingFragment fragment;

    public PollChoiceConsumer(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }

    @Override
    public final void accept(Object obj) {
        ProductOfferingFragment productOfferingFragment = this.fragment;
        PollChoice pollChoice = (PollChoice) obj;
        LinearLayout linearLayout = productOfferingFragment.productOptionsLayout;
        int dimensionPixelSize = productOfferingFragment.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
        AppCompatButton button = new AppCompatButton(productOfferingFragment.getContext(), null);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dimensionPixelSize));
        // generateViewId gives each added button an id that cannot clash with ids generated for
        // resources.
        button.setId(View.generateViewId());
        button.setLines(2);
        // Background falls back to -1 when ad settings are absent, and text falls back to the
        // fragment's defaultTextColor.
        Integer backgroundColor = (Integer) productOfferingFragment.adSettings.map(AdSettings::getPollChoiceBackgroundColor).orElse(-1);
        Integer textColor = (Integer) productOfferingFragment.adSettings.map(AdSettings::getPollChoiceTextColor).orElse(productOfferingFragment.defaultTextColor);
        button.setBackgroundColor(backgroundColor);
        // Text shrinks uniformly from the style's text size down to 6 in steps of 2, in dip, so
        // long choices fit two lines; the style size must exceed 6 or TextViewCompat throws
        // IllegalArgumentException.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(button, 6, App.instance.component.getStyleConfig().getTextStyle().textSize, 2, TypedValue.COMPLEX_UNIT_DIP);
        TextStyler.applyStyle(button, productOfferingFragment.toolBarStyle.getTextStyle(), textColor);
        button.setText(pollChoice.getText());
        // Keeps the choice text's own casing instead of the button's default caps.
        button.setAllCaps(false);
        button.setOnClickListener(new PollChoiceClickListener(productOfferingFragment, pollChoice));
        TextStyler.applyBackground(button, productOfferingFragment.buttonStyle);
        TextStyler.applyFocusEffect(button);
        // Each button is appended after the existing children, so buttons appear in the order the
        // choices are consumed.
        linearLayout.addView(button);
    }
}
