/*
 * Horizontally centred row of product cards, with helpers that build price and badge views laid
 * out for a RelativeLayout card. Colours, spacing and text style are public fields read when views
 * are created; the font comes from the app's style configuration at construction. select marks one
 * child card and records its index, which getSelectedProduct maps into products, so children and
 * products must be in the same order.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codes.app.App;

import java.util.ArrayList;
import java.util.List;

import app.core.model.interactive.Product;
import app.util.TextStyler;
import app.util.style.TextStyle;

/**
 * The product cards of an offer, in a row; one of them is selected.
 */
public class ProductsLayout extends LinearLayout {
    /**
     * Untyped list; entries are cast to Product when read.
     */
    public List products = new ArrayList<>();
    public int itemSpacing = TextStyler.dpToPx(8.0F);
    public int highlightColor = Color.WHITE;
    public int accentColor = 0xFFFFB300;
    public int textColor = Color.WHITE;
    public int selectedIndex = -1;
    public TextStyle font = App.instance.component.getStyleConfig().getTextStyle();
    public float textSize = font.textSize;
    public float maxTextSize = font.textSize;

    public ProductsLayout(Context context) {
        this(context, null);
    }

    public ProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public Product getSelectedProduct() {
        // Returns null with no selection (-1) or with an index past the list, e.g. after products
        // shrinks.
        return selectedIndex >= 0 && selectedIndex < products.size() ? (Product) products.get(selectedIndex) : null;
    }

    public View createBadge(String badge, ViewGroup parent) {
        TextView view = new TextView(getContext());
        view.setText(badge);
        view.setTextColor(textColor);
        view.setBackgroundColor(accentColor);
        // Outside a RelativeLayout the badge gets no layout params; either way it is returned
        // unattached.
        if (parent instanceof RelativeLayout) {
            view.setLayoutParams(layoutParams(RelativeLayout.ALIGN_PARENT_TOP));
        }
        return view;
    }

    /** The price of the product; in a card it sits at the bottom. */
    public View createProductView(Product product, boolean single) {
        TextView view = new TextView(getContext());
        view.setText(product.getPrice());
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // A single product's price fills the width with no rule; in a card among several it is
        // pinned to the bottom.
        view.setLayoutParams(single ? layoutParams() : layoutParams(RelativeLayout.ALIGN_PARENT_BOTTOM));
        return view;
    }

    public RelativeLayout.LayoutParams layoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public RelativeLayout.LayoutParams layoutParams(int rule) {
        RelativeLayout.LayoutParams params = layoutParams();
        params.addRule(rule);
        return params;
    }

    public void select(View card) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == card);
        }
        // indexOfChild gives -1 for a view that is not a child, which leaves no selection after
        // every child was deselected.
        selectedIndex = indexOfChild(card);
    }
}
