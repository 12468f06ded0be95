package app.ui.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import app.cast.CastManager;
import app.common.Strings;
import app.data.ConfigRepository;
import app.core.config.AdSettings;
import app.model.ContentItem;
import app.data.model.IconImage;
import app.data.model.IconNotification;
import app.data.model.IconStyle;
import app.data.model.IconText;
import app.services.config.Section;
import app.core.config.data.SectionInfo;
import app.core.config.PreferenceKeys;
import app.data.model.ProgressMask;
import app.config.Row;
import app.events.CastStateEvent;
import app.listing.pager.FeaturedSliderFragment;
import app.listing.pager.InfiniteSliderFragment;
import app.listing.pager.ResponsiveRowFragment;
import app.listing.pager.RowListFragment2;
import app.listing.pager.item.ListingFragment;
import app.core.account.Network;
import app.service.AlternateCastService;
import app.ui.widget.toolbar.ToolbarIconView;
import app.util.StyleConfig;
import app.util.TextStyler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class SectionFragment extends ToolBarFragment implements PostContentListener, CastManager.Listener {
  public static final int INITIAL_STATE;
  /**
   * Read from the "section" argument in onCreate; an already set value is kept rather than
   * replaced.
   */
  public Section section = null;
  /**
   * From ad settings; zero leaves itemSize at WRAP_CONTENT.
   */
  public float itemSizeRatio;
  /**
   * Width and height of each toolbar icon, in pixels once onCreate computes it.
   */
  public int itemSize = ViewGroup.LayoutParams.WRAP_CONTENT;
  public int itemMargin = 0;
  public boolean useTableMode;
  public Dialog connectingDialog;
  /**
   * Created by setupCastDialogs; showPairingDialog, onCastRegisterSuccess and
   * onCastConnectionEnded use it without a null check, so setupCastDialogs must have run before
   * those callbacks arrive.
   */
  public AlertDialog pairingDialog;
  public AlertDialog pairingCodeDialog;
  /**
   * Assigned only when populateToolbar inflates the cast button, otherwise null, which is why the
   * cast callbacks check it.
   */
  public ImageView castButton;
  public boolean castDisabled;
  /**
   * True when the main activity has stacked screens; populateToolbar then shows a back icon
   * instead of the left buttons.
   */
  public boolean mainActivityHasStack = false;
  public final CastManager castManager = App.instance.component.getCastManager();

  static {
    INITIAL_STATE = 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing ad settings or preferences fall back to false, false and 0.
    useTableMode = adSettings.map(AdSettings::isTableMode).orElse(false);
    castDisabled = appPreferences.map(PreferenceKeys::isCastDisabled).orElse(false);
    itemSizeRatio = adSettings.map(AdSettings::getItemSizeRatio).orElse(0f);

    Bundle bundle = getArguments();
    if (bundle != null) {
      if (section == null) {

        section = (Section) bundle.getSerializable("section");
        if (section != null) {
          SectionInfo info = section.getInfo();
          if (info != null) {
            if (Strings.castType > 0) {
              List<ContentItem> rightButtonItems = info.getRightButtons();
              ContentItem castButton = new ContentItem();
              castButton.setIcon("cast_off");
              castButton.setLink("nav://cast");
              // A section without right buttons gets a new list for the cast item.
              if (rightButtonItems == null) rightButtonItems = new ArrayList<>();
              rightButtonItems.add(castButton);
              info.setRightButtons(rightButtonItems);
            }
            // filterNavItems returns null for a null or empty list, and the null checks below then
            // leave those buttons unchanged.
            List<ContentItem> leftButtonItems = filterNavItems(info.getLeftButtons());
            List<ContentItem> rightButtonItems = filterNavItems(info.getRightButtons());
            if (leftButtonItems != null) info.setLeftButtons(leftButtonItems);
            if (rightButtonItems != null) info.setRightButtons(rightButtonItems);
          }
        }
      }
      if (section != null) {
        titleText = TextStyler.getText(getContext(), section.getTitle());
        titleIconRes = TextStyler.getDrawableId(getContext(), section.getIcon());
      }
    }
    // Example: ratio 0.5 and toolBarHeight 120 px, with dpToPx(20) at 40 px, give itemSize
    // (int)(0.5 * 80) = 40.
    if (itemSizeRatio != 0 && toolBarHeight != 0) {
      itemSize = (int) (itemSizeRatio * (toolBarHeight - TextStyler.dpToPx(20)));
    }
    // Half of bannerIndex by integer division, so 5 gives 2.
    itemMargin = bannerIndex / 2;

    if(getActivity() instanceof CODESMainActivity) {
      mainActivityHasStack = ((CODESMainActivity)getActivity()).getStackedScreenCount() > 0;
    }

  }

  /**
   * Builds a new list and leaves the input unchanged. Links compare ignoring case, and an item
   * with a null or empty link always passes. Null or empty input returns null rather than an empty
   * list, which onCreate reads as "keep the current buttons".
   */
  public List<ContentItem> filterNavItems(List<ContentItem> buttons) {
    if (buttons != null && !buttons.isEmpty()) {
      List<ContentItem> resultList = new ArrayList<>();
      for (ContentItem item: buttons) {
        // The preferences and the login state are read again for every item.
        boolean isCastUnsupported = !ConfigRepository.getInstance().mapPreferences(PreferenceKeys::isCastEnabled).orElse(false) && !TextUtils.isEmpty(item.getLink()) && item.getLink().equalsIgnoreCase("nav://cast");
        boolean isUserLoggedIn = Network.isLoggedIn() && !TextUtils.isEmpty(item.getLink()) && (item.getLink().equalsIgnoreCase("nav://login") ||
                item.getLink().equalsIgnoreCase("nav://register") ||
                item.getLink().equalsIgnoreCase("nav://loginRegister"));
        boolean isPremiumAccess = !ConfigRepository.getInstance().mapPreferences(PreferenceKeys::isPremiumEnabled).orElse(false) && !TextUtils.isEmpty(item.getLink()) && item.getLink().equalsIgnoreCase("nav://premium");

        // If the location is CAST and cast is disabled, exclude it from the result list.
        if (isCastUnsupported) continue;
        // If the user is already logged in and the link is login or registration, exclude it from the result list.
        if (isUserLoggedIn) continue;
        // If premium is not enabled and the link is premium, exclude it from the result list.
        if (isPremiumAccess) continue;

        resultList.add(item);
      }
      return resultList;
    }
    return null;
  }
  @Override
  public String toString() {
    // The section title, or "?" without a section, followed by the hash code.
    return (section != null ? section.getTitle() : "?") + " @" + hashCode();
  }

  /**
   * Adds a child fragment into R.id.rows for each of the first rows, capped by Strings.getRowCount
   * and by the section's row count. Each row first gets a SectionRef holding this section's id,
   * category and layout. Rows whose tag already has a fragment are skipped, so repeated calls only
   * fill in missing rows.
   */
  public void updateRows() {
    Timber.d("updateRows");
    // The view is needed because the fragments go into its rows container.
    if (getView() == null || section == null || section.getRows() == null) {
      return;
    }
    int rows = Strings.getRowCount(useTableMode, true);
    for (int i = 0; i < rows && i < section.getRows().size(); i++) {
      final Row row = (Row) section.getRows().get(i);
      Row.SectionRef sectionRef = new Row.SectionRef(section.getId(), section.getCategory(), section.getLayout());
      row.setSectionRef(sectionRef);
      // The tag is the row id as text, so two rows with the same id get only one fragment.
      String tag = row.getId().toString();
      if (getChildFragmentManager().findFragmentByTag(tag) == null) {
        try  {
          FragmentManager rowsFragmentManager = getChildFragmentManager();
          FragmentTransaction transaction = rowsFragmentManager.beginTransaction();
          transaction.add(R.id.rows, createRowFragment(i, row), tag);
          transaction.commit();
        }catch(IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Chooses the row fragment by row type: an empty type gives a plain Fragment, "table" a table
   * row, "grid" a ResponsiveRowFragment, and any other type a slider that is infinite or featured
   * according to the slider settings. A null type throws NullPointerException from the string
   * switch.
   */
  public final Fragment createRowFragment(int pos, Row row) {
    switch (row.getType()) {
      case "": {
        return new Fragment();
      }

      case "table": {
        Fragment table = RowListFragment2.newInstance(row, section.isTitleEnabled(), pos);
        if (App.instance.component.deviceInfo().isTelevision()) {
          // On TV the table row is the focusable listing row.
          Fragment listing = new ListingFragment();
          // ListingFragment takes the table fragment's own argument bundle, so it gets the same
          // row, title flag and position.
          listing.setArguments(table.getArguments());
          return listing;
        }
        return table;
      }

      case "grid": {
        boolean isEnableTitle = section.isTitleEnabled();
        Fragment fragment = new ResponsiveRowFragment();
        Bundle bundle = new Bundle();
        // The grid row gets the row, the title flag and its position; the slider rows below get
        // only the row.
        bundle.putSerializable("param_row", row);
        bundle.putBoolean("param_isEnableTitle", isEnableTitle);
        bundle.putInt("param_index", pos);
        fragment.setArguments(bundle);
        return fragment;
      }

      default:
        if (App.instance.component.getSliderSettings().isInfinite()) {
          Fragment fragment = new InfiniteSliderFragment();
          Bundle bundle = new Bundle();
          bundle.putSerializable("param_row", row);
          fragment.setArguments(bundle);
          return fragment;
        } else {
          Fragment fragment = new FeaturedSliderFragment();
          Bundle bundle = new Bundle();
          bundle.putSerializable("param_row", row);
          fragment.setArguments(bundle);
          return fragment;
        }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    UiRefreshConsumer consumer = UiRefreshConsumer.INSTANCE;
    // On each pause the refreshable callback, when present, goes to UiRefreshConsumer.
    Object callback = getRefreshable().orElse(null);
    if (callback != null) {
      consumer.accept(callback);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only with entries on the activity's back stack is the callback passed to
    // ResumeRefreshConsumer; otherwise resume adds nothing here.
    if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
      ResumeRefreshConsumer consumer = ResumeRefreshConsumer.INSTANCE;
      Object callback = getRefreshable().orElse(null);
      if (callback != null) {
        consumer.accept(callback);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The drawable is matched to the current connection before listening starts. Registration here
    // pairs with removal in onStop under the same isCastSupported check.
    if (isCastSupported() && castButton != null) {
      if (castManager.isConnected()) {
        castButton.setBackgroundResource(R.drawable.cast_on);
      } else {
        castButton.setBackgroundResource(R.drawable.cast_off);
      }
      castManager.addListener(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Same check as onStart, so the listener is removed whenever it could have been added.
    if (isCastSupported()) {
      castManager.removeListener(this);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    populateToolbar();
  }

  /**
   * Rebuilds the layout from scratch: clears it, sets wrap-content width with itemMargin at both
   * ends and vertical centering, then adds one ToolbarIconView per non-null item, itemSize square
   * with itemMargin at its start, opening its link through LinkClickListener.
   */
  public final void addToolbarButtons(LinearLayout layout, List<ContentItem> items) {
    layout.removeAllViews();
    layout.setClipChildren(false);
    layout.setClipToPadding(false);

    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
        , FrameLayout.LayoutParams.MATCH_PARENT);
    flp.setMarginEnd(itemMargin);
    flp.setMarginStart(itemMargin);
    flp.gravity = Gravity.CENTER_VERTICAL;
    layout.setLayoutParams(flp);
    for (ContentItem contentItem : items) {
      if (contentItem == null) {
        continue;
      }
      ToolbarIconView iconView = new ToolbarIconView(getContext());
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(itemSize, itemSize);
      lp.setMarginStart(itemMargin);
      iconView.setLayoutParams(lp);
      // Text items show a title in the toolbar text style from StyleConfig.
      if (contentItem.getText() != null) {
        String text = contentItem.getText();
        StyleConfig.TextStyle textStyle = App.instance.component.getStyleConfig().getToolbarTextStyle();
        iconView.titleView.setText(text);
        iconView.titleView.setTypeface(textStyle.typeface);
        iconView.titleView.setTextColor(textStyle.color);
        iconView.titleView.setTextSize(textStyle.size);
        iconView.titleView.setGravity(Gravity.CENTER_VERTICAL);
        iconView.titleView.setVisibility(View.VISIBLE);
      }
      IconStyle iconStyler = contentItem.getIconStyle();
      // A logged-in user with an icon style gets the styled path; otherwise the item's own icon,
      // color filter, image, notification, text and progress mask are used, and only that path
      // shows a progress mask.
      if (Network.isLoggedIn() && iconStyler != null) {
        // Background shape
        Integer cornerRadius = iconStyler.getCornerRadius();
        // Icon border color
        String borderColor = iconStyler.getBorderColor();
        // Border Width
        Float borderWidth = iconStyler.getBorderWidth();
        if (cornerRadius != null) {
          iconView.backgroundView.setCornerRadius(cornerRadius.intValue());
        }
        // A border is drawn only when a color is given; without a width it becomes 0.
        if (borderColor != null) {
          iconView.borderColor = TextStyler.parseColor(borderColor);
          if (borderWidth != null ) {
            iconView.borderWidth = borderWidth;
          } else {
            iconView.borderWidth = 0f;
          }
          iconView.backgroundView.setBorder(iconView.borderColor, (int) iconView.borderWidth);
        }
        Context context = getContext();
        iconView.setIcon(iconStyler.getIcon());
        // Icon Url
        if (context instanceof LifecycleOwner && iconStyler.getImageUrl() != null) {
          Network.userData.observe((LifecycleOwner) getContext(),
              new AvatarIconLoader(this,iconView,iconStyler));
        }

        Object image = iconStyler.getIconImage().orElse(null);
        if (image != null) {
          // The image is sized from itemSize and itemMargin.
          iconView.setIconImage((IconImage) image, itemSize, itemMargin);
        }

        // Notification
        Object iconNotification = iconStyler.getNotification().orElse(null);
        if (iconNotification != null) {
          iconView.setNotification((IconNotification) iconNotification);
        }

        Object iconText = iconStyler.getIconText().orElse(null);
        if (iconText != null) {
          iconView.setIconText((IconText) iconText);
        }
      } else {
        iconView.setIcon(contentItem.getIcon());
        iconView.setIconColorFilter(contentItem.getIconColor());

        Object image = contentItem.getIconImage().orElse(null);
        if (image != null) {
          iconView.setIconImage((IconImage) image, itemSize, itemMargin);
        }
        // Notification
        Object plusIconInfo = contentItem.getNotification().orElse(null);
        if (plusIconInfo != null) {
          iconView.setNotification((IconNotification) plusIconInfo);
        }
        Object iconText = contentItem.getIconText().orElse(null);
        if (iconText != null) {
          iconView.setIconText((IconText) iconText);
        }
        // Progress Bar
        Object progress = contentItem.getProgressMask().orElse(null);
        if (progress != null) {
          iconView.setProgressMask((ProgressMask) progress);
        }
      }
      iconView.setOnClickListener(new LinkClickListener(contentItem));
      layout.addView(iconView);
    }
  }

  @Override
  public void populateToolbar() {
    // Needs both the view and a section. onViewCreated calls this once the view exists.
    if (getView() == null || section == null) {
      return;
    }
    SectionInfo info = section.getInfo();

    // The toolbar is set up even when the section has no info; the buttons below need info.
    setupToolBar(getView());
    if (info != null) {
      View leftIcon = getView().findViewById(R.id.ivLeft);
      // Without stacked screens the left side shows the section's left buttons and hides the back
      // icon; with a stack it asks the callback to refresh and shows a focusable back icon
      // instead.
      if (!mainActivityHasStack) {
        if (info.getLeftButtons() != null) {
          addToolbarButtons((LinearLayout) getView().findViewById(R.id.leftToolBarButtons)
              , info.getLeftButtons());
        }
        if (leftIcon != null) {
          leftIcon.setVisibility(View.GONE);
        }
      } else {
        Object callback = getRefreshable().orElse(null);
        if (callback != null) {
          ((SectionCallback) callback).onRefresh();
        }
        if (leftIcon != null) {
          leftIcon.setVisibility(View.VISIBLE);
          leftIcon.setOnClickListener(new BackClickListener(this));
          TextStyler.applyFocusEffect(leftIcon);
        }
      }
      if (info.getRightButtons() != null) {
        LinearLayout right = getView().findViewById(R.id.rightToolBarButtons);
        // A copy: the section keeps its cast item for the next time the view is made (back from a screen).
        List<ContentItem> buttons = new ArrayList<>(info.getRightButtons());
        int index = -1;
        for (int i = 0; i < buttons.size(); i++) {
          ContentItem button = buttons.get(i);
          if (button != null && button.getLink() != null) {
            if (button.getLink().equalsIgnoreCase("nav://cast")) {
              index = i;
              break;
            }
          }
        }
        if (index > -1) {
          buttons.remove(index);
        }
        addToolbarButtons(right, buttons);
        // The cast item turns into the inflated cast button only when cast is not disabled and
        // castType is zero or less; with a positive castType the alternate cast service must
        // exist, or requireNonNull throws NullPointerException.
        if (index > -1) {
          if (!castDisabled && Strings.castType <= 0) {
            setupCastDialogs();
            LayoutInflater li = LayoutInflater.from(right.getContext());
            // Inflating with right as root attaches the button to right and returns right, so
            // findViewById searches it.
            View v = li.inflate(R.layout.chromecast_btn, right);
            castButton = v.findViewById(R.id.chromeCastButton);
            // The button stays in the layout but hidden when cast is not enabled in preferences.
            if (!isCastSupported())
              castButton.setVisibility(View.GONE);
            castButton.setOnClickListener(view -> onChromeCastButtonClicked());
            TextStyler.applyFocusEffect(castButton);
          } else {
            Objects.requireNonNull((AlternateCastService) App.instance.component.getAlternateCastService());
          }
        }
      }
    }
  }

  /**
   * True only when preferences enable cast, a missing value counting as false, and the app
   * preferences do not mark cast as disabled.
   */
  public final boolean isCastSupported() {
    return ConfigRepository.getInstance().mapPreferences(PreferenceKeys::isCastEnabled).orElse(false) &&
        !castDisabled;
  }

  /**
   * While casting it asks for confirmation, and yes goes to CastStopListener; otherwise it opens a
   * connection, shows the connecting dialog and starts the connecting animation on the button.
   */
  public void onChromeCastButtonClicked() {
    Timber.d("onChromeCastButtonClicked");
    if (castManager.isCasting()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(R.string.confirm_stop_casting);
      builder.setPositiveButton(R.string.yes, new CastStopListener(this));
      builder.setNegativeButton("No", DismissClickListener.INSTANCE);
      builder.setCancelable(false);
      AlertDialog alert = builder.create();
      alert.show();
    } else {
      Timber.d("opening connection");
      castManager.openConnection();
      // The dialogs are built on first use; setupCastDialogs leaves them null when cast is
      // unsupported, hence the second check.
      if (connectingDialog == null) {
        setupCastDialogs();
      }
      if (connectingDialog != null) {
        connectingDialog.show();
      }
      if (castButton != null) {
        // The cast_openning background is cast to AnimationDrawable, so that resource has to be an
        // animation list.
        castButton.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable)castButton.getBackground()).start();
      }
    }
  }

  @Override
  public void showPairingDialog() {
    pairingDialog.show();
  }


  @Override
  public void showPairingCodeDialog() {
    pairingCodeDialog.show();
  }

  /**
   * Resets the button to cast_off, posts CastStateEvent(false) on the default bus, and shows a
   * "Connection failed" toast only when isFailed.
   */
  public void showCastDisconnected(boolean isFailed) {
    if (castButton != null) {
      castButton.setBackgroundResource(R.drawable.cast_off);
    }
    EventBus.getDefault().post(new CastStateEvent(false));
    if (isFailed) {
      Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showConnectingAnimation() {
    if (castButton != null) {
      castButton.setBackgroundResource(R.drawable.cast_openning);
      ((AnimationDrawable)castButton.getBackground()).start();
    }
  }

  @Override
  public void onCastRegisterSuccess() {
    Timber.d("onRegisterSuccess");
    // A successful registration closes an open pairing dialog and switches the button to cast_on.
    if (pairingDialog.isShowing()) {
      pairingDialog.dismiss();
    }
    if (castButton != null) {
      castButton.setBackgroundResource(R.drawable.cast_on);
    }
  }

  @Override
  public void onCastConnectionEnded() {
    Timber.d("onConnectionEnded");
    // An ended connection closes any open pairing dialog before the normal non-failure disconnect.
    if (pairingDialog.isShowing()) {
      pairingDialog.dismiss();
    }
    showCastDisconnected(false);
  }

  @Override
  public void onCastConnectionFailed() {
    Timber.d("onConnectionFailed");
    showCastDisconnected(true);
  }

  /**
   * Initializes the cast manager and then builds the connecting, pairing and pairing-code dialogs,
   * each call replacing the earlier ones; when cast is unsupported it returns first and leaves
   * them as they were.
   */
  public void setupCastDialogs() {
    if (!isCastSupported()) {
      Timber.w("casting disabled");
      return;
    }
    App.instance.component.getCastManager().initialize();
    connectingDialog = castManager.createConnectingDialog(getActivity(), R.string.connect_message);
    // createConnectingDialog may return null, and then no dismiss listener is set.
    if (connectingDialog != null) {
      connectingDialog.setOnDismissListener(new CastDismissListener(this));
    }
    // OK on the pairing dialog just closes it, since its listener is null; cancel goes to
    // PairingCancelListener.
    pairingDialog = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.pairing_tv_dialog_title)
        .setMessage(R.string.pairing_tv_dialog_description)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.cancel, new PairingCancelListener(this))
        .create();

    // The code field takes numbers only and goes with this fragment to PairingCodeListener on OK;
    // cancel goes to ConfirmClickListener.
    final EditText input = new EditText(getActivity());
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    pairingCodeDialog = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.pairing_code_dialog_title)
        .setView(input)
        .setPositiveButton(R.string.ok, new PairingCodeListener(this, input))
        .setNegativeButton(R.string.cancel, new ConfirmClickListener(this))
        .create();
  }

}
