/*
 * Vertical form field built in code: a single-line input with a hidden error line under it. Most
 * setters forward to the inner EditText or the error view, so callers style the input through this
 * layout. The value to submit comes from getParameterValue: parameterValue when set, else the
 * typed text; setText drops that override. The border fields feed createBackground, which returns
 * a drawable but does not install it.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ConfigRepository;
import core.config.model.Appearance;
import core.config.model.form.FormItem;
import androidx.appcompat.widget.AppCompatEditText;
import java8.util.Optional;

/**
 * A form field: the input and, below it, its error line. The value sent for it is the typed text
 * unless a picked option set another (setParameterValue).
 */
public class CodesFieldLayout extends LinearLayout {
    public FormItem option;
    /** Position of this field among the form's focusable views. */
    public int focusIndex;
    public EditText editText;
    public TextView errorView;
    public boolean editable = true;
    public int backgroundColor;
    public int borderColor;
    public int cornerRadius;
    public int borderWidth;
    /**
     * Read once, when the field is created; a configuration stored later is not seen here.
     */
    public Optional<Appearance> appearance = Optional.ofNullable(ConfigRepository.get());
    /**
     * Null until setParameterValue; null means the typed text is the value.
     */
    private String parameterValue;

    public CodesFieldLayout(Context context) {
        this(context, null);
    }

    public CodesFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getParameterValue() {
        // Example: a picked option sets "DE" while the field shows "Germany"; this returns "DE"
        // until setText or setParameterValue(null).
        return parameterValue != null ? parameterValue : getText();
    }

    public void setParameterValue(String value) {
        parameterValue = value;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /** Shows the text; the value sent becomes the text again. */
    public void setText(String text) {
        parameterValue = null;
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /** A field that is not editable takes no typing; a click on it reaches the click listener. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Without touch focus or a cursor a tap cannot start editing; removing the key listener
        // also blocks hardware keys.
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        if (!editable) {
            editText.setKeyListener(null);
        }
    }

    public void setError(String error) {
        errorView.setText(error);
    }

    public void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Forwarded to the input only; the layout itself gets no focus listener, since focus lands
        // on the EditText.
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Set on both, because the EditText takes taps on its own area, and a non-editable field
        // still needs them reported.
        super.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }

    public void setMultiTextLine(int lines) {
        editText.setSingleLine(false);
        editText.setMinLines(lines);
        editText.setGravity(Gravity.TOP | Gravity.START);
    }

    /** Height of the input in pixels; 0 or less keeps its own height. */
    public void setTextViewHeight(int height) {
        if (height > 0) {
            // The params exist from addView in the constructor.
            editText.getLayoutParams().height = height;
        }
    }

    public Drawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        // A borderWidth of 0 draws no border; colours and radius are whatever the public fields
        // hold at this call.
        background.setStroke(borderWidth, borderColor);
        return background;
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
        // The mask keeps only the top bit of the alpha byte: 0xFF336699 gives a hint colour of
        // 0x80336699 at half opacity, while any alpha below 0x80 becomes 0, an invisible hint.
        editText.setHintTextColor(color & 0x80FFFFFF);
    }

    public void setErrorColor(int color) {
        errorView.setTextColor(color);
    }

    public void setErrorTypeFace(Typeface typeface) {
        errorView.setTypeface(typeface);
    }

    public void setErrorTextSize(float size) {
        // Size in dp, so it does not follow the user's font scale as sp would.
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
