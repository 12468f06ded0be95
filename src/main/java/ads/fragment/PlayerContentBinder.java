/*
 * Fills the product-offering screen from a content item that must be a Cue, writing straight into
 * the host fragment's views. It stores the cue on the host, then builds each section in turn:
 * logo, featured items row, up to three products filtered against owned product IDs, products
 * title, enabled poll choices, notice, call-to-action button and terms text. Last, it applies any
 * cue state through CueBinder. Each section is hidden with GONE when its data is empty. The
 * containers it rebuilds are cleared first, so the binder can run again for a new cue.
 */
package ads.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.codes.app.App;
import com.codes.ui.view.custom.ProductsLayout;
import com.viva.kidsflix.R;

import app.logging.AnalyticsInitLogger;

import app.core.ui.view.products.ProductClickListener;

import app.util.TextStyler;

import app.model.ContentItem;
import app.core.model.interactive.Cue;
import app.model.poll.PollChoice;
import app.core.model.interactive.Product;

import app.main.helper.common.DialogUtils;

import app.core.commerce.ProductIdFilter;
import app.core.commerce.ProductMapper;

import java8.util.function.Consumer;
import java8.util.function.Function;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java8.util.Optional;
import java8.util.function.Predicate;
import java8.util.stream.Collector;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Holds only the host. Everything it writes lives on the ProductOfferingFragment, whose views,
 * purchaseManager and spacing must be ready before accept runs.
 */
public final class PlayerContentBinder implements Consumer {
    public final ProductOfferingFragment host;

    public PlayerContentBinder(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        ProductOfferingFragment productOfferingFragment = this.host;
        ContentItem contentItem = (ContentItem) o;
        // The cast throws ClassCastException for any content item that is not a Cue.
        Cue cue = (Cue) contentItem;
        // Stored first because later sections read the cue back from the host rather than from the
        // local variable.
        productOfferingFragment.cue = cue;
        String logoUrl = cue.getLogoUrl();
        // A logo URL wins. With no URL, the bundled title drawable shows only when there are no
        // featured items. Otherwise the logo is gone.
        if (!TextUtils.isEmpty(logoUrl)) {
            productOfferingFragment.logoView.setVisibility(View.VISIBLE);
            productOfferingFragment.cueSource.loadUrl(logoUrl, productOfferingFragment.logoView);
        } else if (cue.getFeaturedItems().isEmpty()) {
            productOfferingFragment.logoView.setVisibility(View.VISIBLE);
            productOfferingFragment.cueSource.loadResource(R.drawable.title, productOfferingFragment.logoView);
        } else {
            productOfferingFragment.logoView.setVisibility(View.GONE);
        }
        List featuredItems = productOfferingFragment.cue.getFeaturedItems();
        if (!featuredItems.isEmpty()) {
            productOfferingFragment.featuredLayout.setVisibility(View.VISIBLE);
            TextStyler.setHeight(productOfferingFragment.featuredLayout, TextStyler.dpToPx(50.0F));
            // Width divides the screen by the count of all featured items, not the three shown. A
            // 1080px screen with 3 items and spacing 16 gives 344; with 5 items it gives 200, even
            // though only three views are added.
            int itemWidth = TextStyler.screenWidth() / featuredItems.size() - productOfferingFragment.spacing;
            // Height follows the first item's aspect ratio and applies to every item: 344 at ratio
            // 1.5 gives 229. It is computed even for one item, so the first item always needs an
            // image size.
            int ratioHeight = (int) (itemWidth / ((ContentItem) featuredItems.get(0)).getImageSize().getAspectRatio());
            // A single item is forced to 16:9 instead: 1064 wide gives 598 high.
            int itemHeight = featuredItems.size() == 1 ? (int) (itemWidth * 9.0 / 16.0) : ratioHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Weight 1 lets the items share any leftover row width equally.
            layoutParams.weight = 1.0F;
            int spacing = productOfferingFragment.spacing;
            int halfSpacing = spacing / 2;
            // Half spacing on each side puts adjacent items one full spacing apart, 8 plus 8 for
            // spacing 16; top and bottom get the full spacing.
            layoutParams.setMargins(halfSpacing, spacing, halfSpacing, spacing);
            // Cleared so views from a previous cue do not stack up.
            productOfferingFragment.featuredLayout.removeAllViews();
            Stream limitedItems = StreamSupport.stream(featuredItems).limit(3L);
            // One layoutParams instance is shared by every featured view, and the full list is
            // passed along with it.
            ProductObserver productObserver = new ProductObserver(productOfferingFragment, layoutParams, featuredItems);
            limitedItems.forEach(productObserver);
        } else {
            productOfferingFragment.featuredLayout.setVisibility(View.GONE);
        }
        productOfferingFragment.updateCountdownText(-1L);
        List<ContentItem> productItems = productOfferingFragment.cue.getProductItems();
        String productsTitle = productOfferingFragment.cue.getProductsTitle();
        // IDs of the products the purchase manager lists as owned, collected into a set for
        // ProductIdFilter below.
        Stream ownedProducts = StreamSupport.stream(productOfferingFragment.purchaseManager.ownedProducts);
        Function toProductId = (Function<Product, String>) Product::getProductId;
        Stream ownedIds = ownedProducts.map(toProductId);
        Collector toSet = Collectors.toSet();
        Set ownedIdSet = (Set) ownedIds.collect(toSet);
        Stream itemStream = StreamSupport.stream(productItems);
        ProductMapper productMapper = ProductMapper.INSTANCE;
        Stream products = itemStream.map(productMapper);
        ProductIdFilter productIdFilter = new ProductIdFilter(ownedIdSet);
        // The limit applies after filtering, so up to three products remain even when earlier ones
        // are dropped.
        Stream shownProducts = products.filter(productIdFilter).limit(3L);
        Collector toList = Collectors.toList();
        List productList = (List) shownProducts.collect(toList);
        ProductsLayout productsLayout = productOfferingFragment.productsLayout;
        // Used only by the single-product card; cards in the multi-product layout get a
        // ProductClickListener instead.
        View.OnClickListener onClickListener = view -> productOfferingFragment.onBuyClicked(view);
        // The layout's product list is replaced before its old views are removed and rebuilt.
        productsLayout.products = productList;
        productsLayout.removeAllViews();
        if (!productList.isEmpty()) {
            productsLayout.setVisibility(View.VISIBLE);
            Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
            // Two products still use three columns, so each of the two cards takes a third of the
            // usable width.
            int columns;
            if (productList.size() == 1) {
                columns = productList.size();
            } else {
                columns = 3;
            }
            // Width leaves room for the gaps between columns: (1080 - 2 * 16) / 3 = 349.
            int itemWidth = (TextStyler.screenWidth() - (columns - 1) * productsLayout.itemSpacing) / columns;
            int maxHeight = TextStyler.dpToPx(180.0F);
            // With a zero or negative width the cap is skipped and the 180dp height is kept.
            if (itemWidth > 0) {
                float width = itemWidth;
                // keep items no taller than 1.5 times their width
                if (maxHeight * 1.0F / (1.0F * width) > 1.5F) {
                    // If 180dp is 540px and the width is 349, 540 / 349 is about 1.55, so the
                    // height drops to 523.
                    maxHeight = (int) (width * 1.5F);
                }
            }
            // One product gets a fixed 130dp, but these params are applied only to the
            // multi-product cards; the single card uses its own below.
            int itemHeight = productList.size() == 1 ? TextStyler.dpToPx(130.0F) : maxHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            int spacing = productsLayout.itemSpacing;
            int halfSpacing = spacing / 2;
            layoutParams.setMargins(halfSpacing, spacing, halfSpacing, spacing);
            if (productList.size() == 1) {
                Product product = (Product) productList.get(0);
                int titleColor = productsLayout.highlightColor;
                // The single card spans the full width.
                LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int singleSpacing = productsLayout.itemSpacing;
                int singleHalfSpacing = singleSpacing / 2;
                singleParams.setMargins(singleHalfSpacing, singleSpacing, singleHalfSpacing, singleSpacing);
                LinearLayout linearLayout = new LinearLayout(productsLayout.getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setId(LinearLayout.generateViewId());
                linearLayout.setBackgroundColor(TextStyler.withAlpha(productsLayout.highlightColor, 0.1F));
                // The single card counts as selected from the start, at index 0.
                productsLayout.selectedIndex = 0;
                linearLayout.setOnClickListener(onClickListener);
                int dimensionPixelSize = productsLayout.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
                TextView textView = new TextView(productsLayout.getContext());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        dimensionPixelSize));
                textView.setBackgroundColor(productsLayout.accentColor);
                textView.setGravity(Gravity.CENTER);
                int padding = productsLayout.itemSpacing;
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(titleColor);
                TextStyler.applyFont(textView, productsLayout.font, productsLayout.highlightColor);
                // The products title is shown inside the single card, which is why the separate
                // title view is hidden further down in this case.
                textView.setText(productsTitle);
                textView.setLines(1);
                TextStyler.setSpacing(textView, productsLayout.itemSpacing);
                linearLayout.addView(textView);
                linearLayout.setLayoutParams(singleParams);
                String badge = product.getBadge();
                if (!TextUtils.isEmpty(badge)) {
                    // When present, the badge goes between the title and the product view.
                    linearLayout.addView(productsLayout.createBadge(badge, linearLayout));
                }
                // Passed true here and false for the multi-product cards.
                linearLayout.addView(productsLayout.createProductView(product, true));
                // The two card kinds carry different tags: single_product_view here,
                // item_product_view for the multi-product cards.
                linearLayout.setTag("single_product_view");
                productsLayout.addView(linearLayout);
            } else {
                for (Product product : (List<Product>) productList) {
                    int textColor = productsLayout.textColor;
                    RelativeLayout relativeLayout = new RelativeLayout(productsLayout.getContext());
                    relativeLayout.setId(LinearLayout.generateViewId());
                    int highlightColor = productsLayout.highlightColor;
                    int dimmedColor = TextStyler.withAlpha(highlightColor, 0.1F);
                    int accentColor = productsLayout.accentColor;
                    int strokeWidth = TextStyler.dpToPx(5.0F);
                    // Selected cards show a solid highlight with a 5dp accent stroke; others show
                    // the highlight at 10% alpha. Changes fade over 300ms each way.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.setExitFadeDuration(300);
                    stateListDrawable.setEnterFadeDuration(300);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(highlightColor);
                    gradientDrawable.setStroke(strokeWidth, accentColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
                    // The empty state set matches any state, so it must follow the selected entry
                    // or it would always win.
                    stateListDrawable.addState(new int[0], new ColorDrawable(dimmedColor));
                    relativeLayout.setBackground(stateListDrawable);
                    relativeLayout.setOnClickListener(new ProductClickListener(productsLayout));
                    // Every card shares this one layoutParams object.
                    relativeLayout.setLayoutParams(layoutParams);
                    LinearLayout textContainer = new LinearLayout(productsLayout.getContext());
                    textContainer.setLayoutParams(productsLayout.layoutParams(RelativeLayout.CENTER_IN_PARENT));
                    textContainer.setOrientation(LinearLayout.VERTICAL);
                    textContainer.setGravity(Gravity.CENTER);
                    TextView titleView = new TextView(productsLayout.getContext());
                    titleView.setLayoutParams(productsLayout.layoutParams());
                    titleView.setTextColor(textColor);
                    titleView.setTypeface(productsLayout.font.typeface);
                    titleView.setTextSize(productsLayout.textSize);
                    titleView.setText(product.getTitle());
                    titleView.setLines(1);
                    TextView descriptionView = new AppCompatTextView(productsLayout.getContext(), null);
                    descriptionView.setLayoutParams(productsLayout.layoutParams());
                    descriptionView.setTypeface(productsLayout.font.typeface);
                    // Description text shrinks to fit, between 6 and maxTextSize in 2dip steps.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(descriptionView, 6, (int) productsLayout.maxTextSize, 2, TypedValue.COMPLEX_UNIT_DIP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        descriptionView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    }
                    // Hyphenation is off so description words stay whole. The
                    // setter exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        descriptionView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                    }
                    descriptionView.setText(product.getDescription());
                    descriptionView.setTextColor(textColor);
                    descriptionView.setGravity(Gravity.CENTER);
                    textContainer.addView(titleView);
                    textContainer.addView(descriptionView);
                    TextStyler.setSpacing(textContainer, productsLayout.itemSpacing);
                    relativeLayout.addView(textContainer);
                    String badge = product.getBadge();
                    if (!TextUtils.isEmpty(badge)) {
                        relativeLayout.addView(productsLayout.createBadge(badge, relativeLayout));
                    }
                    relativeLayout.addView(productsLayout.createProductView(product, false));
                    relativeLayout.setTag("item_product_view");
                    productsLayout.addView(relativeLayout);
                    // Selection runs after the card has been added, so select receives a view
                    // already inside productsLayout.
                    if (product.isSelected()) {
                        productsLayout.select(relativeLayout);
                    }
                }
            }
        } else {
            productsLayout.setVisibility(View.GONE);
        }
        // With one product the title already sits in the single card, and with none there is
        // nothing to title, so the separate title view is hidden.
        if (productList.size() <= 1) {
            productsTitle = null;
        }
        if (!TextUtils.isEmpty(productsTitle)) {
            productOfferingFragment.titleView.setVisibility(View.VISIBLE);
            productOfferingFragment.titleView.setText(productsTitle);
        } else {
            productOfferingFragment.titleView.setVisibility(View.GONE);
        }
        List<PollChoice> pollChoices = productOfferingFragment.cue.getPollChoices();
        // Cleared before the choices stream below is consumed.
        productOfferingFragment.productOptionsLayout.removeAllViews();
        Stream choiceStream = StreamSupport.stream(pollChoices);
        Predicate enabledFilter = (Predicate<PollChoice>) PollChoice::isEnabled;
        Stream enabledChoices = choiceStream.filter(enabledFilter);
        PollChoiceConsumer pollChoiceConsumer = new PollChoiceConsumer(productOfferingFragment);
        // each enabled choice is passed to the consumer while the list is collected
        List shownChoices = (List) enabledChoices.peek(pollChoiceConsumer).collect(Collectors.toList());
        // The options layout and pollHintView show with enabled choices; the hint is hidden again
        // when a choice names itself.
        productOfferingFragment.productOptionsLayout.setVisibility(shownChoices.isEmpty() ? View.GONE : View.VISIBLE);
        productOfferingFragment.pollHintView.setVisibility(shownChoices.isEmpty() ? View.GONE : View.VISIBLE);
        if (!shownChoices.isEmpty()) {
            Stream shownStream = StreamSupport.stream(shownChoices);
            CueFilter cueFilter = CueFilter.INSTANCE;
            if (shownStream.filter(cueFilter).count() > 0L) {
                productOfferingFragment.pollHintView.setVisibility(View.GONE);
            }
        }
        String notice = productOfferingFragment.cue.getNotice();
        if (!TextUtils.isEmpty(notice)) {
            productOfferingFragment.noticeView.setVisibility(View.VISIBLE);
            productOfferingFragment.noticeView.setText(notice);
        } else {
            productOfferingFragment.noticeView.setVisibility(View.GONE);
        }
        Cue.CallToAction callToAction = (Cue.CallToAction) productOfferingFragment.cue.getCallToAction().orElse(null);
        // The skip button needs a call to action that is present, enabled and has a non-empty
        // label; failing any of these hides it.
        if (callToAction == null || !callToAction.isEnabled() || TextUtils.isEmpty(callToAction.getLabel())) {
            productOfferingFragment.skipButton.setVisibility(View.GONE);
        } else {
            productOfferingFragment.skipButton.setVisibility(View.VISIBLE);
            productOfferingFragment.skipButton.setText(callToAction.getLabel());
            // A new listener is set on each bind, so it always refers to the current call to
            // action.
            productOfferingFragment.skipButton.setOnClickListener(new CtaClickListener(productOfferingFragment, callToAction));
            TextStyler.styleButton(productOfferingFragment.skipButton);
        }
        String terms = productOfferingFragment.cue.getTermsHtml();
        if (!TextUtils.isEmpty(terms)) {
            productOfferingFragment.termsView.setVisibility(View.VISIBLE);
            // Text containing a <body> tag also makes the host call applyFontStyle with its title
            // font before the text is converted.
            if (terms.contains("<body>")) {
                productOfferingFragment.applyFontStyle(productOfferingFragment.titleFont);
            }
            int textColor = productOfferingFragment.textColor;
            // The color passed on is -1, opaque white as an ARGB int, when the text color is dark,
            // and the text color itself otherwise.
            int linkColor = TextStyler.isDark(textColor) ? -1 : textColor;
            productOfferingFragment.termsView.setText(DialogUtils.toSpanned(terms, 0.7F, linkColor, false, productOfferingFragment));
            // LinkMovementMethod makes links in the converted text respond to taps.
            productOfferingFragment.termsView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            productOfferingFragment.termsView.setVisibility(View.GONE);
        }
        // Cue state is applied last, after every section has been built; with no state, CueBinder
        // is never called.
        Optional cueState = productOfferingFragment.getCueState();
        CueBinder cueBinder = new CueBinder(productOfferingFragment);
        Object state = cueState.orElse(null);
        if (state != null) {
            cueBinder.accept(state);
        }
    }
}
