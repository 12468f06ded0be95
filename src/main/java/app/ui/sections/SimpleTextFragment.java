/*
 * Toolbar screen that shows one block of formatted text. onCreate reads the text size from the
 * optional settings and the title and text from the arguments. onViewCreated sets a white or black
 * background depending on whether backgroundColor is light and builds the toolbar. It then styles
 * the text with the body style and spacing padding, and formats it with this fragment passed as
 * its OnLinkClickListener.
 */
package app.ui.sections;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.util.navigation.Navigator;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.ui.screen.ToolBarFragment;
import app.util.OnLinkClickListener;
import app.util.TextStyler;

import java8.util.Optional;

public class SimpleTextFragment extends ToolBarFragment implements OnLinkClickListener {

    public String text;
    public int textSize;

    @Override
    public void onLinkClick(String itemId) {
        // Link clicks only forward the item id to Navigator.trackLink.
        Navigator.trackLink(itemId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no settings the size is 0, which is passed on to formatText unchanged.
        textSize = (Integer) settings.map(AdSettings::getTextSize).orElse(0);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without arguments titleText keeps its inherited value and text stays null.
            titleText = bundle.getString("key_title");
            text = bundle.getString("key_text");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_text, container, false);
    }

    @Override
    public void onPause() {
        // onPause runs PauseRefreshAction and onResume runs ResumeRefreshAction. Each acts only when a
        // refreshable value is present, after the super call.
        super.onPause();
        Optional refreshable = getRefreshable();
        PauseRefreshAction action = PauseRefreshAction.INSTANCE;
        Object value = refreshable.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Optional refreshable = getRefreshable();
        ResumeRefreshAction action = ResumeRefreshAction.INSTANCE;
        Object value = refreshable.orElse(null);
        if (value != null) {
            action.accept(value);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.ivLeft);
        BackClickListener backListener = new BackClickListener(this);
        if (backView != null) {
            // The back listener is attached only if the layout has an ivLeft view.
            backView.setOnClickListener(backListener);
        }

        view.setBackgroundColor(TextStyler.isLight(backgroundColor) ? Color.WHITE : Color.BLACK);
        setupToolBar(view);

        TextView textView = view.findViewById(R.id.textView);
        TextStyler.applyStyle(textView, App.instance.component.getStyleConfig().getBodyStyle());
        TextStyler.setPadding(textView, spacing);
        textView.setText(DialogUtils.formatText(text, this, textSize));
    }
}
