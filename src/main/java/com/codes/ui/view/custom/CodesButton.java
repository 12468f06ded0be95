/*
 * Button whose applyAppearance sets padding and a rounded background in the accent colour from
 * ConfigRepository, and whose disabled state is drawn at half opacity.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.data.ConfigRepository;
import core.config.model.Appearance;
import core.config.model.form.FormItem;
import java8.util.Optional;

/** A rounded form button in the configured accent colour; a disabled one is faded. */
public class CodesButton extends Button {
    public FormItem option;

    public CodesButton(Context context) {
        this(context, null);
    }

    public CodesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyAppearance(int left, int top, int right, int bottom, float cornerRadius) {
        setPadding(left, top, right, bottom);
        GradientDrawable background = new GradientDrawable();
        // With no configuration stored the colour is 0, fully transparent, so the button shows no
        // fill.
        background.setColor(Optional.ofNullable(ConfigRepository.get()).map(Appearance::getAccentColor).orElse(0));
        background.setCornerRadius(cornerRadius);
        setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha follows every enable change: setEnabled(false) draws at 0.5, setEnabled(true) back
        // at 1.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
