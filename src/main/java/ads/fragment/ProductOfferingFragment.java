/*
 * Shows purchasable products over playback and drives their purchase. onCreate reads styling
 * values from settings and takes the image loader and purchase manager from the app component.
 * onViewCreated binds and styles the views and records or clears free-to-play state. A buy click
 * passes the selected product to purchaseProduct. For logged-in subscribers, or in debug mode,
 * that completes at once; logged-out users go to login with a redirect; everyone else gets Google
 * Play billing or a payment-profile confirm dialog. onPurchaseCompleted refreshes the presenter's
 * profile, closes the offering, records the purchase and navigates to the cue's first profile
 * item.
 */
package ads.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.playback.state.AccountState;
import app.core.account.Network;
import app.billing.GoogleBillingManager;
import app.core.commerce.ItemModel;
import app.billing.LaunchBillingFlowConsumer;
import app.billing.PurchaseManager;
import app.billing.SkuAvailablePredicate;
import app.billing.SkuDetailsMapper;
import app.common.image.ImageLoader;
import app.core.Profile;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.util.navigation.Navigator;
import app.model.MediaItem;
import app.core.model.interactive.Cue;
import app.model.cue.CueContent;
import app.model.cue.PremiumCueContent;
import app.core.model.interactive.Product;
import app.playback.fragment.SimplePlaybackFragment;
import app.core.player.presenter.AdStatus;
import app.core.player.presenter.Presenter;
import app.tracking.Tracker;
import app.util.DeviceUtils;
import app.util.PurchaseCallback;
import app.util.TextStyler;
import app.util.ViewUtils;
import app.util.style.TextStyle;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.codes.ui.SplashActivity;
import com.codes.ui.view.custom.BgColorTextView;
import com.codes.ui.view.custom.ProductsLayout;
import com.viva.kidsflix.R;

import f.b.a.a.e_2;

import java8.util.Optional;

import java.util.Objects;
import java8.util.stream.StreamSupport;

import timber.log.Timber;

public class ProductOfferingFragment extends BaseOfferingFragment implements PurchaseCallback {

    public ImageView logoView;
    public LinearLayout featuredLayout;
    public BgColorTextView featuredView;
    public ProductsLayout productsLayout;
    public TextView noticeView;
    public LinearLayout productOptionsLayout;
    public Button skipButton;
    public TextView termsView;
    public NestedScrollView scrollView;

    public TextStyle featuredFont;
    public TextStyle titleFont;
    /**
     * Cancelled and set to null in onDestroy, so it stops ticking once the fragment is destroyed.
     */
    public CountDownTimer countDownTimer;
    /**
     * Read from AdSettings in onCreate and applied to featuredView in onViewCreated; 0 when
     * settings is empty.
     */
    public int featuredBgColor;
    public int featuredRadius;
    /**
     * Holds the button text colour read in onCreate, not an id. It is passed to TextStyler.applyStyle
     * for the buy and skip buttons.
     */
    public int selectedCueId = -1;
    /**
     * Supplies the description for updateCountdownText, the profiles for getCueProfile and the
     * payment-profile choice in purchaseProduct; each of these tolerates null.
     */
    public Cue cue;

    /**
     * Holds the app component's ImageLoader, set in onCreate.
     */
    public ImageLoader cueSource;

    /**
     * Set in onCreate; buyWithIAP reads its billingManager and stores the pending purchase on it,
     * so onCreate must have run before a buy.
     */
    public PurchaseManager purchaseManager;

    /**
     * Attached to each ItemModel's progress in buyWithIAP, scoped to the view lifecycle owner.
     */
    public final Observer<Integer> progressObserver = new ProgressObserver(this);

    /**
     * The error is shown first. Playback is finished only when getParentFragment() is a SimplePlaybackFragment.
     */
    @Override
    public void onPurchaseError(String productId) {
        Navigator.showError(productId);
        Fragment fragment = getParentFragment();
        if (fragment instanceof SimplePlaybackFragment)
            ((SimplePlaybackFragment) fragment).finishPlayback();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_cue_product_offering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(R.id.product_offering_scrollview);
        scrollView.setBackgroundColor(Color.BLACK);
        // The main container is forced to the full screen width.
        view.findViewById(R.id.product_offering_main_container).getLayoutParams().width = ViewUtils.getScreenWidth();

        logoView = view.findViewById(R.id.logoView);
        featuredLayout = view.findViewById(R.id.featuredLayout);
        featuredView = view.findViewById(R.id.featuredView);

        productsLayout = view.findViewById(R.id.productsLayout);

        noticeView = view.findViewById(R.id.noticeView);
        productOptionsLayout = view.findViewById(R.id.layout_product_options);
        skipButton = view.findViewById(R.id.skipView);
        termsView = view.findViewById(R.id.termsView);

        // The logo is capped at half the screen width, e.g. 540 px on a 1080 px wide screen.
        int maxWidth = ViewUtils.getScreenWidth() / 2;
        logoView.setMaxWidth(maxWidth);

        // The top margin adds 50 dp to the shared padding, so the logo sits lower than its side
        // margins.
        int top = TextStyler.dpToPx(50.0F);
        ViewUtils.setMargins(logoView, padding, padding + top, padding, 0);

        // These fields are filled in onCreate, which runs before onViewCreated in the fragment
        // lifecycle, so they are already set here.
        featuredView.backgroundPaint.setColor(featuredBgColor);
        featuredView.cornerRadius = featuredRadius;
        featuredView.setTypeface(styles.getTitleStyle().typeface);
        // Featured text is 1.5 times the text style size, e.g. 16 becomes 24 sp.
        featuredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1.5f * featuredFont.size);
        featuredView.setTextColor(textColor);
        TextStyler.applyStyle(buyButton, styles.getTitleStyle(), selectedCueId);

        ViewUtils.setMargin(buyButton, padding);

        noticeView.setTypeface(featuredFont.typeface);
        // White replaces textColor whenever that colour counts as dark, so the notice stays
        // readable on the black scroll background.
        noticeView.setTextColor(TextStyler.isDark(textColor) ? Color.WHITE : textColor);
        ViewUtils.setMargin(noticeView, padding);

        ViewUtils.setMargins(productOptionsLayout, 0, padding, 0, padding);
        TextStyler.applyStyle(skipButton, styles.getTitleStyle(), selectedCueId);
        skipButton.setBackgroundColor(buttonColor);
        ViewUtils.setMargin(skipButton, padding);
        skipButton.setAllCaps(false);

        // Must run after termsView is bound above, because applyFontStyle writes to termsView.
        applyFontStyle(featuredFont);

        termsView.setTextColor(TextStyler.isDark(textColor) ? Color.WHITE : textColor);
        // Terms get double padding at the sides and bottom and none on top.
        ViewUtils.setMargins(termsView, padding * 2, 0, padding * 2, padding * 2);

        AccountState accountState = AccountState.instance;
        Context context = view.getContext();
        if (accountState.isFreeToPlay()) {
            // The current time is stored under freeToPlayTimestamp only when
            // getFreeToPlayTimestamp returns -1; any other value is kept, so later views do not
            // move it.
            if (DeviceUtils.getFreeToPlayTimestamp() == -1) {
                Timber.i("Initialized Free To Play");
                long nowTime = System.currentTimeMillis();
                DeviceUtils.getPreferences().edit().putLong("freeToPlayTimestamp", nowTime).apply();
            }
        } else {
            // Outside free-to-play, the stored state is cleared through TextStyler.
            TextStyler.clearFreeToPlayState(context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int defaultValue = 0;
        // settings is an Optional: when it is empty, colour and radius fall back to 0 and the
        // button text colour falls back to textColor.
        featuredBgColor = settings.map(AdSettings::getFeaturedBackgroundColor).orElse(defaultValue);
        featuredRadius = settings.map(AdSettings::getFeaturedCornerRadius).orElse(defaultValue);
        selectedCueId = settings.map(AdSettings::getButtonTextColor).orElse(textColor);
        featuredFont = styles.getTextStyle();
        titleFont = styles.getTitleStyle();

        this.cueSource = App.instance.component.getImageLoader();
        this.purchaseManager = App.instance.component.getPurchaseManager();
    }

    @Override
    public void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Timber.i("ProductOffering cancelled");
        // getContext() can be null once detached, so the notification is skipped then.
        Context context = getContext();
        if (context != null)
            TextStyler.notifyOfferCancelled(context);
        App.instance.component.getTracker().getClass();
    }

    /**
     * A negative countdownValue drops the countdown line. For example, 5 gives "Play in " plus
     * formatDuration(5) and two line breaks, followed by the description. The view is hidden when
     * there is no cue or no description.
     */
    public final void updateCountdownText(long countdownValue) {
        String description = Optional.ofNullable(this.cue).map(Cue::getDescription).orElse(null);
        featuredView.setVisibility(description != null ? View.VISIBLE : View.GONE);
        String countText = "";
        if (countdownValue >= 0)
            countText = String.format("Play in %s\n\n", TextStyler.formatDuration((int) countdownValue));
        // The regex matches the literal tag <br />, and each one becomes a newline.
        featuredView.setText(String.format("%1$s%2$s", countText, description).replaceAll("<br \\/>", "\n"));
    }

    @Override
    public void onBuyClicked(View v) {
        Product product = productsLayout.getSelectedProduct();
        // With no selection, a prompt is shown instead of starting a purchase.
        if (product != null) {
            purchaseProduct(product);
        } else
            DialogUtils.showMessage(requireContext(), R.string.hey, R.string.product_select);
    }

    @Override
    public void refreshContent() {
        Timber.d("update content");
        Optional<AdStatus> presenter = getPresenter();
        ContentUpdateConsumer consumer = new ContentUpdateConsumer(this);
        // ContentUpdateConsumer runs only when getPresenter() holds a value; an empty Optional
        // does nothing.
        Object value = presenter.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public void observeProducts() {
        Optional<?> productData = getProductData();
        PlayerContentBinder binder = new PlayerContentBinder(this);
        // PlayerContentBinder runs only when getProductData() holds a value.
        Object value = productData.orElse(null);
        if (value != null) {
            binder.accept(value);
        }
    }

    public final void purchaseProduct(final Product product) {
        // An empty preferences Optional means debug mode is off.
        boolean debugMode = preferences.map(PreferenceKeys::isDebugMode).orElse(false);
        // Debug mode only skips billing for logged-in users; a logged-out user in debug mode still
        // goes to login.
        if (Network.isLoggedIn() && (Network.isSubscribed() || debugMode)) {
            onPurchaseCompleted(product);
        } else {
            if (!Network.isLoggedIn()) {
                Optional<CueContent> currentCue = getPresenter().map(AdStatus::getCueContent);
                // When currentCue is empty, this fragment's content is used as the redirect
                // target.
                CueContent redirectContent = (!currentCue.isPresent() ? Optional.ofNullable(content) : currentCue).orElse(null);
                if (redirectContent != null) {
                    // Premium cue content sets the premium section as the redirect; any other
                    // content is set as the redirect content itself.
                    if (redirectContent instanceof PremiumCueContent)
                        Navigator.setRedirectSection("premium");
                    else Navigator.setRedirectContent(redirectContent);
                    Navigator.openScreen("loginregister");
                } else {
                    // With neither a current cue nor content, login is not opened and only a
                    // warning is logged.
                    Timber.w("Cannon redirect to login screen: current cue is empty");
                }
            } else {
                App.instance.component.getTracker().getClass();
                // Progress is shown before the path is chosen; buyWithIAP hides it again on each
                // of its error branches.
                showProgress();
                boolean viewRedirect;
                // A cue that uses a payment profile skips the Google Play check and goes to the
                // payment-profile dialog.
                if (cue == null || !cue.usesPaymentProfile()) {
                    // Google Play counts as installed if it installed this app or is present on the device
                    Context context = App.instance.component.appContext;
                    String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    boolean hasGooglePlay = false;
                    if (TextUtils.isEmpty(installerPackageName) || !installerPackageName.startsWith("com.android.vending")) {
                        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(1)) {
                            if (packageInfo.packageName.contains("com.android.vending")) {
                                hasGooglePlay = true;
                                break;
                            }
                        }
                    } else {
                        hasGooglePlay = true;
                    }
                    Timber.d("Installed Google Play: %s ", hasGooglePlay);
                    // Both compared strings are the same literal, so this reduces to viewRedirect
                    // = !hasGooglePlay: with Play present IAP is used, without it the
                    // payment-profile dialog.
                    viewRedirect = !(hasGooglePlay && Objects.equals("google", "google"));
                } else {
                    viewRedirect = true;
                }
                if (viewRedirect) {
                    buyWithPaymentProfile(product);
                } else {
                    buyWithIAP(product);
                }
            }
        }
    }

    /**
     * Wraps the product and the cue's first profile item in an ItemModel and observes its
     * progress. A dialog is shown when no SKUs are loaded or the product's SKU is unavailable.
     * Otherwise the SKU details are looked up and the billing flow is launched on the activity.
     */
    private void buyWithIAP(Product product) {
        Timber.d("buy with IAP");
        Tracker tracker = App.instance.component.getTracker();
        getString(R.string.event_iap_upgrade_pressed, product.getSku());
        Objects.requireNonNull(tracker);
        // playableItem is null when there is no cue or the cue has no profiles.
        MediaItem playableItem = getCueProfile().orElse(null);
        ItemModel itemModel = new ItemModel(product, playableItem);
        // Observation is tied to the view lifecycle, so a created view is required;
        // getViewLifecycleOwner throws without one.
        itemModel.progress.observe(getViewLifecycleOwner(), this.progressObserver);
        PurchaseManager manager = purchaseManager;
        FragmentActivity activity = requireActivity();
        // An empty SKU list means nothing can be bought yet, so progress is hidden and a retry
        // message is shown.
        if (manager.billingManager.availableSkus.isEmpty()) {
            Integer message = R.string.please_try_again;
            hideProgress();
            DialogUtils.showMessage(requireActivity(), R.string.download_nowifi_title, message);
            Tracker errorTracker = App.instance.component.getTracker();
            getString(R.string.event_iap_upgrade_pressed, product.getSku());
            Objects.requireNonNull(errorTracker);
        } else {
            // pendingPurchase is set before the SKU check, so it stays set even when the SKU turns
            // out to be unavailable.
            manager.pendingPurchase = Optional.of(itemModel);
            Optional<String> sku = Optional.of(itemModel.product).map(Product::getSku);
            Object availableSku = sku.filter(new SkuAvailablePredicate(manager.billingManager)).orElse(null);
            if (availableSku != null) {
                String productSku = (String) availableSku;
                GoogleBillingManager billingManager = (GoogleBillingManager) manager.billingManager;
                Timber.d("Buy product %s", productSku);
                // When the SKU details or the billing client are absent, no billing flow is
                // launched.
                Object details = billingManager.findSku(productSku).map(new SkuDetailsMapper(billingManager)).orElse(null);
                if (details != null) {
                    e_2 skuDetails = (e_2) details;
                    Optional<?> client = billingManager.getClient();
                    LaunchBillingFlowConsumer launcher = new LaunchBillingFlowConsumer(activity, skuDetails);
                    Object clientValue = client.orElse(null);
                    if (clientValue != null) {
                        launcher.accept(clientValue);
                    }
                }
            } else {
                Integer message = R.string.error_product_not_available;
                hideProgress();
                DialogUtils.showMessage(requireActivity(), R.string.download_nowifi_title, message);
                Tracker errorTracker = App.instance.component.getTracker();
                getString(R.string.event_iap_upgrade_pressed, product.getSku());
                Objects.requireNonNull(errorTracker);
            }
        }
    }


    /**
     * Shows a success toast and refreshes the presenter's profile when there is one. It then
     * closes the offering and records the product id in the purchase store before navigating.
     */
    public final void onPurchaseCompleted(Product product) {
        Timber.d("On Purchase Completed");
        App.instance.component.getTracker().getClass();

        DialogUtils.showToast(requireContext(), R.string.purchase_successful);
        Optional<AdStatus> resetRequest = getPresenter();
        Profile profile = resetRequest.map(Presenter::getProfile).orElse(null);
        if (profile != null) {
            profile.refresh();
        }

        finishOffering();
        App.instance.component.getUserManager();
        App.instance.component.getPurchaseStore().addPurchase(product.getId());
        String type = product.getType();
        // A subscription restarts the app through SplashActivity with the cue's first profile item
        // as the redirect at stack index 0. Any other product is also stored as owned, and the
        // item is opened directly. With no cue profile, neither navigation happens.
        if ("subscription".equals(type)) {
            MediaItem playable = getCueProfile().orElse(null);
            if (playable != null) {
                Navigator.setRedirectItem(playable);
                Navigator.setStackIndex(0);
                SplashActivity.restart(requireActivity());
            }
        } else {
            App.instance.component.getPurchaseStore().addOwnedProduct(product.getId());

            MediaItem playable = getCueProfile().orElse(null);
            if (playable != null) {
                Navigator.setStackIndex(0);
                Navigator.openItem(playable);
            }
        }
    }

    /**
     * Shows a confirm dialog: Continue hands the product to BuyClickListener and Cancel goes to
     * PollClickListener.
     */
    private void buyWithPaymentProfile(Product product) {
        Timber.d("buyWithPaymentProfileDialog");
        FragmentActivity activity = getActivity();

        String productName = product.getName();
        String productDesc = product.getDescription();
        String productPrice = product.getPrice();

        // Name, description and price are each added only when non-empty, the last two after a
        // line break. For example, name "Gold" and price "4.99" give "Gold\n4.99", while a missing
        // name leaves a leading line break.
        StringBuilder description = new StringBuilder();
        if (!DialogUtils.isEmpty(productName)) {
            description.append(productName);
        }
        if (!DialogUtils.isEmpty(productDesc)) {
            description.append("\n").append(productDesc);
        }
        if (!DialogUtils.isEmpty(productPrice)) {
            description.append("\n").append(productPrice);
        }

        DialogUtils.showConfirmDialog(activity, R.string.purchase_dialog_title, description.toString(),
                R.string._continue, new BuyClickListener(this, product),
                R.string.cancel, new PollClickListener(this));
    }

    public final void goBack() {
        // Inside CODESMainActivity this goes back through the activity's back handling; in any
        // other host close() is called.
        if (getActivity() instanceof CODESMainActivity) {
            getActivity().onBackPressed();
        } else close();
    }

    @SuppressWarnings("unchecked")
    public final Optional<MediaItem> getCueProfile() {
        Cue cue = this.cue;
        // Without a cue, an empty Optional is returned and cue.getProfiles() is never read.
        if (cue == null) {
            return Optional.empty();
        }
        // Takes the first of the cue's profiles; an empty profile collection gives an empty
        // Optional.
        return StreamSupport.stream(cue.getProfiles()).findFirst();
    }

    public final void applyFontStyle(TextStyle font) {
        termsView.setTypeface(font.typeface);
        // The terms scale defaults to 0.7 when settings is empty, e.g. a 20 sp font gives 14 sp
        // terms text.
        Float termsFontMultiplier = settings.map(AdSettings::getTermsTextScale).orElse(0.7F);
        termsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, termsFontMultiplier * font.size);
    }

    public static final int DEFAULT_VALUE = 0;
}
