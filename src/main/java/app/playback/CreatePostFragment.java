/*
 * Runs the screen for composing a post: plain text, a link with a fetched preview, or a picked set
 * of images or videos, optionally as a repost of an existing post. onCreate reads settings and
 * post config into the shared fields (colors, permittedOptions, category, editedPost, gridHeight),
 * so it must run before onViewCreated, which builds one radio button per permitted option and
 * wires the listeners. Checking a radio button sets postType and shows the matching section, while
 * typing updates a 500-character counter and can lift a URL into the link field.
 * generateLinkPreview sends the normalized URL to the API, and buildPost checks the form and turns
 * it into a PostPayload. openPreview hands that payload to a PostPreviewFragment, and category
 * changes arrive over EventBus only between onResume and onPause.
 */
package app.playback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.codes.ui.view.custom.BackPressHandledEditText;
import com.viva.kidsflix.R;

import app.core.api.ApiClient;
import app.network.DefaultApiClient;
import app.core.api.request.ApiRequest;
import app.core.api.request.LinkPreviewHandler;
import app.core.account.Network;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.services.config.Endpoint;
import app.core.config.data.PostConfig;
import app.services.config.Section;
import app.core.config.data.SectionInfo;
import app.core.config.data.selectors.ConfigSelector;
import app.core.events.CategoryUpdatedEvent;
import app.model.ContentItem;
import app.core.model.media.MediaAttachment;
import app.core.model.options.PostOptionType;
import app.core.model.requests.PostPayload;
import app.core.model.social.Category;
import app.core.model.social.LinkPreview;
import app.core.model.social.Post;
import app.core.ui.adapter.MediaAdapter;
import app.common.image.ImageLoader;
import app.ui.screen.PostContentListener;
import app.ui.screen.SectionFragment;
import app.ui.sections.PostPreviewFragment;
import app.core.util.HintTypefaceSpan;
import app.core.util.LoadVideosTask;
import app.core.util.LoadPhotosTask;
import app.core.util.MediaLoader;
import app.util.TextStyler;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CreatePostFragment extends SectionFragment implements PostContentListener, RadioGroup.OnCheckedChangeListener, TextWatcher, View.OnClickListener {
    public static final int defaultFlags = 0;
    /**
     * Distinct codes let onRequestPermissionsResult tell the image request from the video request;
     * both are sent from onCheckedChanged.
     */
    private static final int REQUEST_CODE_GALLERY_READ_MEDIA_IMAGES = 358;
    private static final int REQUEST_CODE_GALLERY_READ_MEDIA_VIDEO = 359;

    /**
     * Mirrors the checked radio option: its lowercase name is the type string sent in PostPayload,
     * and its name is the toolbar title for new posts.
     */
    public enum PostType { STATUS, LINK, IMAGE, VIDEO }

    public ImageLoader imageLoader;
    public MediaLoader mediaLoader;
    public boolean isLoading = false;
    /**
     * Set in onCreate to 3 spacings plus 4 text heights and used as the preview row height; for
     * example spacing 8px and a 28px text size give 24 + 112 = 136px.
     */
    public int gridHeight = 0;

    public ViewGroup statusBarContainer;
    public EditText statusEditText;
    public ImageView previewView;
    public TextView submitView;
    public TextView categoryView;
    public TextView statusInfoLabel;
    public ViewGroup linkContainer;
    public BackPressHandledEditText linkEditText;
    public ImageView refreshLinkButton;
    public ViewGroup previewLayout;
    public TextView previewBody;
    public ImageView previewDisclosure;
    public ImageView previewImage;
    public RadioGroup optionRadioGroup;
    public RecyclerView galleryView;
    public MediaAdapter mediaAdapter;

    /**
     * Starts as the post config's default category, is replaced by the edited post's category when
     * that resolves, and later by any CategoryUpdatedEvent.
     */
    public Category category = null;
    /**
     * Read from the "post" argument; when present the option picker is hidden and the preview
     * shows this post instead of a link preview.
     */
    public Post editedPost;
    /**
     * Order matters: radio buttons are added in this order, and afterTextChanged finds the LINK
     * button by its index in this list.
     */
    public List<PostOptionType> permittedOptions = new ArrayList<>();
    /**
     * Null means no preview has been fetched; buildPost refuses a LINK post while it is null, and
     * clearForm resets it.
     */
    public LinkPreview linkPreview = null;
    public PostType postType = PostType.STATUS;
    /**
     * White when the text color is dark, black otherwise, so sections contrast with the text drawn
     * on them.
     */
    public int backgroundColor;
    public int accentColor;
    /**
     * Chooses between a Post button with a preview icon and a plain Next button in onViewCreated.
     */
    public boolean previewEnabled;
    /**
     * Color of the counter once the text exceeds 500 characters.
     */
    public int errorColor;

    @NonNull
    public final String getCharactersRemainingText(int remaining) {
        // The count comes first, then the localized suffix, and negative counts pass through, e.g.
        // -3 when the text is 503 characters long.
        return String.format("%s %s", remaining, getString(R.string.characters_remaining));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_GALLERY_READ_MEDIA_IMAGES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                DialogUtils.showSnackbar(getView(), R.string.photos_blocked);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY_READ_MEDIA_VIDEO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
            } else {
                DialogUtils.showSnackbar(getView(), R.string.photos_blocked);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBarContainer = view.findViewById(R.id.statusBarContainer);
        statusEditText = view.findViewById(R.id.statusEditText);
        categoryView = view.findViewById(R.id.categoryView);
        statusInfoLabel = view.findViewById(R.id.statusInfoLabelView);
        linkContainer = view.findViewById(R.id.linkContainerLayout);
        linkEditText = view.findViewById(R.id.linkEditText);
        refreshLinkButton = view.findViewById(R.id.refreshLinkView);
        previewLayout = view.findViewById(R.id.previewLayout);
        previewBody = view.findViewById(R.id.previewBodyView);
        previewDisclosure = view.findViewById(R.id.previewDisclosureView);
        previewImage = view.findViewById(R.id.previewImageView);
        optionRadioGroup = view.findViewById(R.id.optionRadioGroup);
        galleryView = view.findViewById(R.id.galleryView);

        // The clear button appears only when the section info carries text and the trash icon
        // resolves; its click reaches onClick, which clears the form.
        if (section != null && section.getInfo() != null && section.getInfo().getText() != null) {
            Drawable trashIcon = TextStyler.getIcon(getContext(), "feature_trash");
            if (trashIcon != null) {
                trashIcon.setColorFilter(toolBarStyle.getPrimaryStyle().color, PorterDuff.Mode.SRC_ATOP);
                ImageView trashView = view.findViewById(R.id.clearView);
                trashView.setImageDrawable(trashIcon);
                trashView.setVisibility(View.VISIBLE);
                trashView.setOnClickListener(this);
            }
        }

        submitView = view.findViewById(R.id.submitView);
        TextStyler.applyTextStyle(submitView, toolBarStyle.getPrimaryStyle());
        TextStyler.applyTextPadding(submitView, spacing);
        submitView.setTextColor(accentColor);
        previewView = view.findViewById(R.id.previewView);

        // With preview enabled the submit button reads Post and a tinted preview icon is shown;
        // otherwise it reads Next and gets a RefreshClickListener.
        if (previewEnabled) {
            submitView.setText(DialogUtils.formatText(getString(R.string.post)));
            submitView.setOnClickListener(new PostSubmitClickListener(this));

            Drawable previewIcon = TextStyler.getIcon(getContext(), "feature_preview");
            if (previewIcon != null) {
                previewIcon.setColorFilter(toolBarStyle.getPrimaryStyle().color, PorterDuff.Mode.SRC_ATOP);
                previewView.setImageDrawable(previewIcon);
                previewView.setVisibility(View.VISIBLE);
                previewView.setOnClickListener(this);
                previewView.setOnClickListener(new RetryClickListener(this));
            }

        } else {
            submitView.setText(getString(R.string.next));
            submitView.setOnClickListener(new RefreshClickListener(this));
        }

        // Each permitted option becomes a 50dp square radio button with a spacing margin on all
        // sides, so the group height is the button size plus a spacing above and below.
        final List<PostOptionType> optionTypes = permittedOptions;
        final int buttonSize = TextStyler.dpToPx(50f);
        optionRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        optionRadioGroup.getLayoutParams().height = buttonSize + (2 * spacing);
        optionRadioGroup.setBackgroundColor(backgroundColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.setMargins(spacing, spacing, spacing, spacing);

        for (PostOptionType type : optionTypes) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams(layoutParams);
            // The icon name is built from the option name, e.g. VIDEO gives "social_create_video";
            // with no icon the button keeps its default look.
            Drawable button = TextStyler.getIcon(getContext(), "social_create_" + type.name().toLowerCase());

            if (button != null) {
                // Tinted copies for the unchecked and checked states; the original is used when it can't be copied
                Drawable.ConstantState uncheckedState = button.getConstantState();
                Drawable uncheckedDrawable;
                if (uncheckedState != null) {
                    uncheckedDrawable = uncheckedState.newDrawable().mutate();
                    uncheckedDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    uncheckedDrawable = button;
                }

                Drawable checkedDrawable = button;
                Drawable.ConstantState checkedState = button.getConstantState();
                if (checkedState != null) {
                    checkedDrawable = checkedState.newDrawable().mutate();
                    checkedDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                }

                radioButton.setButtonDrawable(DialogUtils.createCheckedDrawable(checkedDrawable, uncheckedDrawable, 500));
            }

            // The button id comes from the option type, and onCheckedChanged switches on these ids
            // to set postType.
            radioButton.setId(type.getId());
            optionRadioGroup.addView(radioButton);
        }

        // The listener is attached before the first button is checked, so that check runs
        // onCheckedChanged and sets postType, title and section visibility from the start.
        optionRadioGroup.setOnCheckedChangeListener(this);

        if (optionRadioGroup.getChildCount() > 0) {
            ((RadioButton) optionRadioGroup.getChildAt(0)).setChecked(true);
        }

        previewLayout.getLayoutParams().height = gridHeight;
        // Keeps the preview thumbnail to at most a third of the screen width.
        previewImage.setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 3);

        TextStyler.tintText(statusEditText, toolBarStyle.getPrimaryStyle(), textColor);
        TextStyler.tintText(statusInfoLabel, toolBarStyle.getLabelStyle(), textColor);
        TextStyler.tintText(categoryView, toolBarStyle.getPrimaryStyle(), accentColor);
        TextStyler.tintText(linkEditText, toolBarStyle.getTextStyle(), textColor);
        TextStyler.tintText(previewBody, toolBarStyle.getTextStyle(), textColor);
        TextStyler.applyMargin(statusEditText, spacing);
        TextStyler.applyMargin(statusInfoLabel, spacing);
        TextStyler.applyMargin(categoryView, spacing);
        TextStyler.applyMargin(previewBody, spacing);
        TextStyler.applyMargin(previewImage, spacing);
        TextStyler.applyMargin(previewDisclosure, spacing);
        TextStyler.applyTextPadding(linkEditText, spacing);
        TextStyler.applyPadding(linkContainer, spacing);
        TextStyler.applyPadding(previewLayout, spacing);

        if (statusEditText != null) {
            statusEditText.setBackgroundColor(Color.TRANSPARENT);
        }

        if (linkEditText != null) {
            linkEditText.setBackgroundColor(Color.TRANSPARENT);
        }

        if (linkContainer != null) {
            linkContainer.setBackgroundColor(backgroundColor);
        }

        if (statusBarContainer != null) {
            statusBarContainer.setBackgroundColor(backgroundColor);
        }

        if (previewLayout != null) {
            previewLayout.setBackgroundColor(backgroundColor);
        }

        // Dividers use the text color at a quarter of its alpha.
        int dividerColor = TextStyler.adjustAlpha(textColor, 0.25f);
        TextStyler.tintDivider(view, R.id.statusBarDivider, dividerColor);
        TextStyler.tintDivider(view,R.id.optionDivider, dividerColor);
        TextStyler.tintDivider(view,R.id.linkContainerTopDivider, dividerColor);
        TextStyler.tintDivider(view,R.id.linkContainerBottomDivider, dividerColor);
        TextStyler.tintDivider(view,R.id.previewTopDivider, dividerColor);
        TextStyler.tintDivider(view,R.id.previewBottomDivider, dividerColor);

        statusEditText.addTextChangedListener(this);
        // 500 is the limit also used by afterTextChanged and updateSubmitState, so an empty field
        // shows 500 remaining.
        statusInfoLabel.setText(getCharactersRemainingText(500));

        // Makes the refresh button square: the primary icon size plus a spacing on each side.
        int iconSize = TextStyler.dpToPx(toolBarStyle.getPrimaryStyle().size);
        int iconPadding = iconSize + (2 * spacing);
        refreshLinkButton.getLayoutParams().width = iconPadding;
        refreshLinkButton.getLayoutParams().height = iconPadding;
        refreshLinkButton.setColorFilter(textColor);
        previewDisclosure.setColorFilter(textColor);

        if (category != null) {
            categoryView.setText(category.getName());
        }

        previewLayout.setOnClickListener(new PreviewClickListener(this));
        refreshLinkButton.setOnClickListener(new RefreshLinkClickListener(this));
        categoryView.setOnClickListener(new OpenSheetClickListener(this));

        // With the field still empty this disables submit and preview if the first option set
        // STATUS.
        updateSubmitState();

        mediaAdapter = new MediaAdapter();
        galleryView.setAdapter(mediaAdapter);
        // Shows the loaded media in a four-column grid; buildPost later reads the adapter's
        // selected items.
        galleryView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // When reposting, the type can't be changed, so the picker is hidden and disabled and the
        // edited post is shown at once.
        if (editedPost != null) {
            optionRadioGroup.setVisibility(View.GONE);
            optionRadioGroup.setEnabled(false);
            updatePreview();
        }

        linkEditText.setOnBackPressedListener(new BackPressListener(this));
        linkEditText.setOnEditorActionListener(new EditorActionListener(this));

        // The hint is wrapped in a span carrying the text-style typeface, so the hint is drawn in
        // that face.
        EditText editText = statusEditText;
        Typeface typeface = toolBarStyle.getTextStyle().typeface;
        String hint = getString(R.string.post_status_hint);
        HintTypefaceSpan customTypefaceSpan = new HintTypefaceSpan(typeface);
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(customTypefaceSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (statusInfoLabel != null && isAdded()) {
            int remaining = 500 - s.length();
            int textColor = remaining < 0 ? errorColor : CreatePostFragment.this.textColor;
            statusInfoLabel.setTextColor(textColor);
            statusInfoLabel.setText(getCharactersRemainingText(remaining));
            updateSubmitState();

            // URL lifting only runs while the link field is empty and the type is STATUS or LINK,
            // and only when the character just before the cursor is a space, i.e. right after a
            // word is finished.
            if (linkEditText.getText().length() == 0 && (postType == PostType.STATUS || postType == PostType.LINK)) {
                int index = statusEditText.getSelectionStart();

                if (index > 0 && s.toString().charAt(index - 1) == ' ') {
                    // The first URL in the whole text is taken, not necessarily the one just
                    // typed; for "see example.com and more " it is still example.com.
                    Matcher matcher = Patterns.WEB_URL.matcher(s.toString());

                    if (matcher.find()) {
                        String url = matcher.group();
                        Timber.d("URL extracted: %s", url);

                        // Switches to LINK by its position in permittedOptions, which matches the
                        // radio child order; if LINK isn't permitted the index is -1, the type
                        // stays STATUS and the link is still filled in.
                        if (postType == PostType.STATUS) {
                            index = permittedOptions.indexOf(PostOptionType.LINK);

                            if (index >= 0 && optionRadioGroup.getChildCount() > index) {
                                ((RadioButton) optionRadioGroup.getChildAt(index)).setChecked(true);
                            }
                        }

                        // Filling the link field makes it non-empty, so later spaces don't lift a
                        // URL again until the field is cleared.
                        linkEditText.setText(url);
                        generateLinkPreview();
                    }
                }
            }
        }
    }

    public final void updateSubmitState() {
        // Disabled when over the limit in any type, or when the text is empty for STATUS; e.g. 0
        // characters disable a STATUS post but not a LINK post, and 501 characters disable every
        // type.
        int remaining = 500 - statusEditText.length();

        if (remaining < 0 || (remaining >= 500 && postType == PostType.STATUS)) {
            submitView.setEnabled(false);
            submitView.setAlpha(0.5f);
            previewView.setEnabled(false);
            previewView.setAlpha(0.5f);
        } else {
            submitView.setEnabled(true);
            submitView.setAlpha(1f);
            previewView.setEnabled(true);
            previewView.setAlpha(1f);
        }
    }

    public final void openPreview() {
        // A null payload means buildPost has already told the user what is missing, so nothing
        // further happens.
        PostPayload postPayload = buildPost();

        if (postPayload != null) {
            PostPreviewFragment previewFragment = new PostPreviewFragment();
            Bundle args = new Bundle();
            // The payload travels to the preview fragment serialized under "key_post".
            args.putSerializable("key_post", postPayload);
            previewFragment.setArguments(args);

            // The screen closes before the preview opens in its place, even when the activity isn't
            // a CODESMainActivity and nothing is pushed.
            closeScreen();
            if (getActivity() instanceof CODESMainActivity) {
                ((CODESMainActivity) getActivity()).pushFragment(previewFragment, "CreateContentPreviewFragment");
            }
        }
    }

    public final PostPayload buildPost() {
        // Without a login the user gets a message and no payload is built.
        if (Network.isLoggedIn()) {
            String text = statusEditText.getText().toString();

            // A LINK post needs a fetched preview: with link text but no visible preview a fetch
            // is started and the user is told to review it, with no link text the user is asked
            // for one, and with link text and a visible preview null is returned with no message.
            if (postType == PostType.LINK && linkPreview == null) {
                if (linkEditText.length() > 0) {
                    if (previewLayout.getVisibility() != View.VISIBLE) {
                        DialogUtils.showMessage(getContext(), R.string.post_link_review);
                        generateLinkPreview();
                    }
                } else {
                    DialogUtils.showMessage(getContext(), R.string.post_link_preview);
                }
                return null;
            }

            // Records the loaded preview image size as width x height, e.g. "640x480"; -1 marks a
            // drawable with no intrinsic size and is skipped, and linkPreview is known to be
            // non-null here because a LINK post without it returned above.
            if (postType == PostType.LINK && previewImage != null && previewImage.getDrawable() != null) {
                int imageWidth = previewImage.getDrawable().getIntrinsicWidth();
                int imageHeight = previewImage.getDrawable().getIntrinsicHeight();

                if (imageWidth != -1 && imageHeight != -1) {
                    linkPreview.setImageSize(String.format("%sx%s", imageWidth, imageHeight));
                }
            }

            List<MediaAttachment> media = null;

            // Media posts take the adapter's selected list itself; an empty selection is allowed
            // when there is text, and only an empty selection together with empty text gives a
            // toast and null.
            if (postType == PostType.IMAGE || postType == PostType.VIDEO) {
                if (mediaAdapter != null && !mediaAdapter.selectedItems.isEmpty()) {
                    media = mediaAdapter.selectedItems;
                } else if (text.isEmpty()) {
                    DialogUtils.showToast(getContext(), getString(R.string.error_creating_empty_post, DialogUtils.formatText(postType.name())), Toast.LENGTH_SHORT);
                    return null;
                }
            }

            // The type string is the lowercase enum name, e.g. "image".
            return new PostPayload(text, postType.name().toLowerCase(), editedPost, category, linkPreview, media);
        }

        DialogUtils.showMessage(getContext(), R.string.post_login);
        return null;
    }

    public final void loadPhotos() {
        // Does nothing without an adapter or loader; with no context the callback gets an empty
        // list at once instead of a task being queued.
        if (mediaAdapter != null && mediaLoader != null) {
            Context context = getContext();
            ListUpdateCallback callback = new ListUpdateCallback(this);

            if (context == null) {
                callback.onItemsLoaded(Collections.emptyList());
            } else {
                // Photos are loaded on the loader's executor, and the results reach the adapter
                // through ListUpdateCallback.
                mediaLoader.executor.submit(new LoadPhotosTask(mediaLoader, context, callback));
            }
        }
    }

    public final void loadVideos() {
        // Same flow as loadPhotos, with a video task.
        if (mediaAdapter != null && mediaLoader != null) {
            Context context = getContext();
            ListUpdateCallback callback = new ListUpdateCallback(this);

            if (context == null) {
                callback.onItemsLoaded(Collections.emptyList());
            } else {
                mediaLoader.executor.submit(new LoadVideosTask(mediaLoader, context, callback));
            }
        }
    }

    public final void generateLinkPreview() {
        // The link field is overwritten with the normalized URL, and the field and refresh button
        // are disabled and dimmed when the request is sent; an unusable URL hides the preview
        // instead.
        String url = linkEditText.getText().toString();
        url = autoCompleteURL(url);

        if (url != null) {
            linkEditText.setText(url);
            linkEditText.setEnabled(false);
            refreshLinkButton.setEnabled(false);
            linkEditText.setAlpha(0.5f);

            ApiClient apiClient = App.instance.component.api;
            LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback(this);
            // The cast assumes the API client is a DefaultApiClient and throws ClassCastException
            // for any other implementation.
            DefaultApiClient client = (DefaultApiClient) apiClient;
            Endpoint endpoint = client.endpoints.getEndpoint("generate_link_preview");
            ApiRequest request = client.executor.createRequest(endpoint);
            // The request goes to the "generate_link_preview" endpoint with the URL as "link_url",
            // and its response goes through LinkPreviewHandler to LinkPreviewCallback.
            request.params.put("link_url", url);
            LinkPreviewHandler responseCallback = new LinkPreviewHandler<>(linkPreviewCallback);
            client.prepareRequest("generate_link_preview", request);
            client.executor.execute(request, responseCallback);
        } else {
            previewLayout.setVisibility(View.GONE);
        }
    }

    private String autoCompleteURL(String url) {
        String fullURLStr = null;

        if (TextUtils.isEmpty(url)) {
            Timber.w("Can't generate preview for empty link");
        } else {
            if (!URLUtil.isNetworkUrl(url)) {
                url = "http://" + url;
            }

            if (Patterns.WEB_URL.matcher(url).matches()) {
                fullURLStr = url;
            } else {
                String comURL = url + ".com";
                if (Patterns.WEB_URL.matcher(comURL).matches()) {
                    fullURLStr = comURL;
                } else {
                    Timber.w("Can't generate preview for link %1$s with .com", url);
                }
            }
        }

        if (fullURLStr != null) {
            Uri uri = Uri.parse(fullURLStr);
            String host = uri.getAuthority();

            if (!TextUtils.isEmpty(host)) {
                if (!host.startsWith("www")) {
                    uri = uri.buildUpon().authority("www." + host).build();
                }
                fullURLStr = uri.toString();
            } else {
                Timber.w("Can't generate preview for link %1$s", fullURLStr);
                fullURLStr = null;
            }
        }

        return fullURLStr;
    }

    public final void updatePreview() {
        // An edited post takes precedence over a link preview; its text is shown as HTML and its
        // image only when it has a URL.
        if (editedPost != null) {
            previewLayout.setVisibility(View.VISIBLE);
            previewBody.setText(DialogUtils.fromHtml(editedPost.getText(), null, previewBody.getCurrentTextColor()));

            if (!TextUtils.isEmpty(editedPost.getImageUrl())) {
                previewImage.setVisibility(View.VISIBLE);
                imageLoader.loadImage(editedPost.getImageUrl(), previewImage);
            } else {
                previewImage.setVisibility(View.GONE);
            }
        } else if (linkPreview == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);

            Spanned previewText;
            if (linkPreview == null) {
                previewText = new SpannableString("");
            } else {
                String host = Uri.parse(linkPreview.getText()).getAuthority();
                previewText = DialogUtils.fromHtml(String.format("%1$s<b>%2$s<b/>",
                        !TextUtils.isEmpty(host) ? host + "\n" : "", linkPreview.getName()), null, previewBody.getCurrentTextColor());
            }
            previewBody.setText(previewText);

            if (!TextUtils.isEmpty(linkPreview.getImageUrl())) {
                previewImage.setVisibility(View.VISIBLE);
                imageLoader.loadImage(linkPreview.getImageUrl(), previewImage);
            } else {
                previewImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Event Handlers
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryUpdated(CategoryUpdatedEvent event) {
        Timber.d("CategoryUpdated %1$s", event.category.getName());

        category = event.category;
        if (category != null) {
            categoryView.setText(category.getName());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All three optional sections are hidden first, so only the one for the new type ends up
        // visible.
        linkContainer.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        galleryView.setVisibility(View.GONE);

        switch (checkedId) {
            case R.id.post_create_status:
                postType = PostType.STATUS;
                break;

            case R.id.post_create_link:
                postType = PostType.LINK;
                linkContainer.setVisibility(View.VISIBLE);
                // For LINK, the preview row comes back only if an earlier preview left text in it.
                if (previewBody.getText().length() > 0) {
                    previewLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.post_create_image:
                postType = PostType.IMAGE;
                // From API 33 the media-specific read permission is checked; older versions check
                // external storage read access.
                String imagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    imagePermission = Manifest.permission.READ_MEDIA_IMAGES;
                }
                int imagePermissionCheck = ContextCompat.checkSelfPermission(getContext(), imagePermission);
                if (imagePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    loadPhotos();
                } else {
                    // On a denied check a request is made and onRequestPermissionsResult loads the
                    // photos if it is granted; the gallery is shown either way.
                    requestPermissions(new String[] { imagePermission }, REQUEST_CODE_GALLERY_READ_MEDIA_IMAGES);
                }
                galleryView.setVisibility(View.VISIBLE);
                break;

            case R.id.post_create_video:
                postType = PostType.VIDEO;
                String videoPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videoPermission = Manifest.permission.READ_MEDIA_VIDEO;
                }
                int videoPermissionCheck = ContextCompat.checkSelfPermission(getContext(), videoPermission);
                if (videoPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    loadVideos();
                } else {
                    requestPermissions(new String[] { videoPermission }, REQUEST_CODE_GALLERY_READ_MEDIA_VIDEO);
                }
                galleryView.setVisibility(View.VISIBLE);
                break;
        }

        // Update view
        if (editedPost != null) {
            titleText = getString(R.string.re_post);
        } else {
            titleText = DialogUtils.formatText(postType.name());
        }

        populateToolbar();
        updateSubmitState();
    }

    /** After a submission: the submit state follows the form again. */
    public void resetViews() {
        updateSubmitState();
    }

    public void clearForm() {
        // Clearing the text runs afterTextChanged, which resets the counter to 500 and refreshes
        // the submit state.
        statusEditText.setText("");
        linkPreview = null;
        editedPost = null;
        linkEditText.setText("");
        previewBody.setText("");
        previewImage.setImageResource(android.R.color.transparent);
        previewLayout.setVisibility(View.GONE);
        postType = PostType.STATUS;

        // Rechecking the first option triggers onCheckedChanged only if the checked button
        // actually changes.
        if (optionRadioGroup.getChildCount() > 0) {
            ((RadioButton) optionRadioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled here; clicks from any other view are ignored.
        if (v.getId() == R.id.clearView) {
            clearForm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistering in onPause, so category events reach this
        // fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaching the watcher keeps later edits to the old field from calling back into this
        // fragment.
        statusEditText.removeTextChangedListener(this);
        super.onDestroyView();
    }

    /**
     * Lifecycle
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preview defaults to off and the accent color to 0 when no ad settings are present.
        previewEnabled = (Boolean) settings.map(AdSettings::isPreviewEnabled).orElse(Boolean.FALSE);
        backgroundColor = TextStyler.isDark(textColor) ? Color.WHITE : Color.BLACK;
        accentColor = (Integer) settings.map(AdSettings::getAccentColor).orElse(0);
        errorColor = toolBarStyle.getLabelStyle().color;

        // With no section supplied, a section is created so later code can read
        // section.getInfo().
        if (section == null) {
            section = new Section();
            section.setTitle(getString(R.string.re_post));

            SectionInfo info = new SectionInfo();
            info.setUrl(null);
            section.setInfo(info);
        }

        // The info text is set to null for a supplied section as well as a created one.
        section.getInfo().setText(null);
        imageLoader = App.instance.component.getImageLoader();
        mediaLoader = new MediaLoader();

        if (getArguments() != null) {
            // The edited post arrives serialized under "post"; without arguments it stays null and
            // a new post is composed.
            editedPost = (Post) getArguments().getSerializable("post");
        }

        // The preview row fits 3 spacings plus 4 lines of the text style's size in pixels.
        gridHeight = (3 * spacing) + (4 * TextStyler.dpToPx(toolBarStyle.getTextStyle().size));
        // Without an available post config the option list stays empty, no radio buttons are built
        // and postType stays STATUS.
        PostConfig postConfig = (PostConfig) AppServices.getInstance().map(ConfigSelector::getPostConfig).orElse(null);
        permittedOptions = new ArrayList<>();

        if (postConfig != null && postConfig.isAvailable()) {
            // The config's entries are filtered by ContentAccessFilter, and each entry that passes
            // goes to PermittedOptionsCallback together with this fragment.
            Stream optionStream = StreamSupport.stream(postConfig.getUrl());
            Stream filteredOptions = optionStream.filter(ContentAccessFilter.INSTANCE);
            filteredOptions.forEach(new PermittedOptionsCallback(this));

            // The config's default category is applied first, so a category resolved from the
            // edited post's metadata overrides it.
            Object defaultCategory = postConfig.getCategoryHolder().orElse(null);
            if (defaultCategory != null) {
                category = (Category) defaultCategory;
            }

            ContentItem existingPost = editedPost;
            if (existingPost != null) {
                Object existingCategory = existingPost.getMetadata().map(DialogUtils::resolveCategory).orElse(null);

                if (existingCategory != null) {
                    category = (Category) existingCategory;
                }
            }
        }

        Timber.d("PermittedOptions: %1$s", permittedOptions);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_create_content, null);
    }

    /**
     * Required overrides
     */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
