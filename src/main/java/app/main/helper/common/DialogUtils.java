/*
 * Gathers static helpers for dialogs and toasts, plus builders for text and drawables. Most public
 * entry points are thin aliases that end in a few base builders: showLoginPrompt, the showMessage
 * forms, showToast and showConfirmDialog. Every HTML helper except parseStyledText runs
 * Html.fromHtml in legacy mode and passes the result through links. links swaps each URL span for
 * a clickable span that calls the given listener or opens the link through Navigator. The drawable
 * helpers build GradientDrawable and StateListDrawable objects without needing a context.
 */
package app.main.helper.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import com.viva.kidsflix.R;

import java.util.ArrayList;
import java.util.List;

import app.common.listener.AdEventListener;
import app.core.model.social.Category;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.model.Rating;
import app.util.OnLinkClickListener;
import app.util.OptionItem;
import app.util.OptionSelectListener;
import app.util.TextStyler;
import app.util.navigation.Navigator;

/**
 * Dialogs, toasts, and the text and drawable helpers that go with them. A null context shows
 * nothing.
 */
public final class DialogUtils {

    /** Playback modes 1 (overlay) and 2 (full screen) show ads with their own controls. */
    private static final int OVERLAY_MODE = 1;
    /**
     * Public, unlike OVERLAY_MODE; isAdMode checks both values together.
     */
    public static final int FULL_SCREEN_MODE = 2;

    /**
     * The private constructor means no instance can be created; only the static methods are used.
     */
    private DialogUtils() {
    }

    /** Asks the user to log in: titled with eventRes, the positive button runs listener. */
    public static void showLoginPrompt(Context context, int messageRes, int eventRes, DialogInterface.OnClickListener listener) {
        // A null context shows nothing and runs no listener; the negative button only closes the
        // dialog.
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(eventRes).setMessage(messageRes)
                    .setPositiveButton(R.string.login_register, listener)
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    public static void showLoginDialog(Context context, int messageRes, int eventRes, DialogInterface.OnClickListener listener) {
        // Shows the same dialog as showLoginPrompt, with its login/register positive button.
        showLoginPrompt(context, messageRes, eventRes, listener);
    }

    public static void showAlert(Context context, int messageRes, int eventRes, DialogInterface.OnClickListener listener) {
        // Shows the very same login prompt, so the positive button reads login/register here too.
        showLoginPrompt(context, messageRes, eventRes, listener);
    }

    public static void showError(Context context, int messageRes, int eventRes, DialogInterface.OnClickListener listener) {
        showLoginPrompt(context, messageRes, eventRes, listener);
    }

    public static void showMessage(Context context, int messageRes) {
        if (context != null) {
            // A single OK button that only closes the dialog, with no title.
            new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(R.string.ok, null).show();
        }
    }

    public static void showMessage(Context context, int titleRes, int messageRes) {
        if (context != null) {
            // Resolves the message text first, then hands it to the private String form that adds
            // the title.
            showMessage(context, titleRes, context.getString(messageRes));
        }
    }

    private static void showMessage(Context context, int titleRes, String message) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    public static void showInfoDialog(Context context, int titleRes, int messageRes) {
        showMessage(context, titleRes, messageRes);
    }

    public static void showNotice(Context context, int messageRes) {
        showMessage(context, messageRes);
    }

    public static void showError(Context context, int titleRes, String message) {
        showMessage(context, titleRes, message);
    }

    public static void showError(Context context, int titleRes, int messageRes) {
        showMessage(context, titleRes, messageRes);
    }

    public static void showError(Context context, int messageRes) {
        // The title is always the whoops string resource, so callers pass only the message.
        showMessage(context, R.string.whoops, messageRes);
    }

    public static void showToast(Context context, int messageRes) {
        if (context != null) {
            // Resource messages use the short duration; the String form lets the caller choose.
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void showMessageToast(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showSnackbar(View view, int messageRes) {
        if (view != null) {
            // No Snackbar is built: the message shows as a long toast on the view's context, and a
            // null view shows nothing.
            showToast(view.getContext(), view.getContext().getString(messageRes), Toast.LENGTH_LONG);
        }
    }

    /** Leaving a rewarded ad: "Yes" keeps watching (confirm), "Learn more" leaves it (cancel). */
    public static void showConfirmDialog(Context context, AdEventListener listener) {
        if (context != null) {
            // Not cancelable, so the user must press one of the two buttons; each forwards the
            // dialog and the button index to the listener. A null listener throws when the method
            // references are built, before any dialog shows.
            new AlertDialog.Builder(context).setTitle(R.string.advertisement)
                    .setMessage("Keep watching to get your reward?").setCancelable(false)
                    .setPositiveButton(R.string.yes, listener::onAdDialogConfirm)
                    .setNegativeButton(R.string.learn_more, listener::onAdDialogCancel).show();
        }
    }

    public static void showConfirmDialog(Context context, int titleRes, String message, int positiveRes,
                                         DialogInterface.OnClickListener positive, int negativeRes,
                                         DialogInterface.OnClickListener negative) {
        if (context != null) {
            // Either click listener may be null, which makes that button just close the dialog.
            new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message)
                    .setPositiveButton(positiveRes, positive).setNegativeButton(negativeRes, negative).show();
        }
    }

    public static void showExitDialog(Context context, DialogInterface.OnClickListener listener) {
        if (context != null) {
            // Only the positive Yes button runs the listener; Cancel just closes.
            new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage("Exit?")
                    .setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.cancel, null).show();
        }
    }

    public static void showUnsupportedDialog(Context context) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(R.string.whoops)
                    .setMessage("This link cannot be opened on this device.")
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /** A list of the options' texts; the picked one goes to listener. */
    public static void showOptions(Context context, List<? extends OptionItem> options, OptionSelectListener listener, int titleRes) {
        if (context == null) {
            return;
        }
        // Texts are copied in order, so a tapped index maps straight back into options.
        CharSequence[] texts = new CharSequence[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options.get(i).text;
        }
        new AlertDialog.Builder(context).setTitle(titleRes)
                .setItems(texts, (dialog, which) -> listener.onOptionSelected(options.get(which))).show();
    }

    public static void showOptions(Context context, EpisodeItem episode) {
        openItemMenu(context, episode);
    }

    /** "More info" opens the item's detail page; "Share" sends its web link, when it has one. */
    public static void openItemMenu(Context context, EpisodeItem item) {
        // A null item also shows nothing, as a null context does.
        if (context == null || item == null) {
            return;
        }
        List<CharSequence> texts = new ArrayList<>();
        texts.add(context.getString(R.string.more_info));
        // Share is listed only when the web link is non-empty, so the list has one or two rows.
        if (!TextUtils.isEmpty(item.getWebLink())) {
            texts.add(context.getString(R.string.share));
        }
        new AlertDialog.Builder(context).setTitle(item.getTitle())
                .setItems(texts.toArray(new CharSequence[0]), (dialog, which) -> {
                    // Row 0 is always More info; any other row can only be Share, since there are
                    // at most two rows.
                    if (which == 0) {
                        Navigator.openDetail(item);
                    } else {
                        // The shared text is the title, one space, then the web link.
                        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, item.getTitle() + " " + item.getWebLink());
                        // A chooser lets the user pick the target app each time.
                        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
                    }
                }).show();
    }

    public static boolean isAdMode(int playbackMode) {
        // Only modes 1 and 2 count; 0 or any other value gives false.
        return playbackMode == OVERLAY_MODE || playbackMode == FULL_SCREEN_MODE;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** "LINK" gives "Link". */
    public static String formatText(String text) {
        // Null and empty text come back unchanged, so substring never runs on an empty string.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Upper-cases the first character and lower-cases the rest: "hELLO wORLD" gives "Hello
        // world".
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /** HTML text at textSize sp (0 keeps the view's size); link taps go to listener. */
    public static CharSequence formatText(String html, OnLinkClickListener listener, int textSize) {
        if (html == null) {
            return null;
        }
        // Colour 0 leaves links in their default colour, and they are underlined.
        SpannableStringBuilder text = links(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), listener, 0, true);
        // The true flag makes the size density-independent; zero or less skips the span, so the
        // view's own size applies.
        if (textSize > 0) {
            text.setSpan(new AbsoluteSizeSpan(textSize, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return text;
    }

    /** HTML text whose links are drawn in linkColor. */
    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, int linkColor) {
        if (html == null) {
            return null;
        }
        // Image tags load through imageGetter; no listener is passed, so a tapped link opens
        // through Navigator.
        return links(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null), null, linkColor, true);
    }

    /** HTML text scaled by scale, with links in linkColor, underlined or not. */
    public static CharSequence toSpanned(String html, float scale, int linkColor, boolean underline, Object listener) {
        if (html == null) {
            return null;
        }
        // Any object that doesn't implement OnLinkClickListener, null included, leaves link taps
        // to Navigator.
        OnLinkClickListener linkListener = listener instanceof OnLinkClickListener ? (OnLinkClickListener) listener : null;
        SpannableStringBuilder text = links(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), linkListener, linkColor, underline);
        // The scale multiplies the view's size: 1.5 draws the text one and a half times as large.
        text.setSpan(new RelativeSizeSpan(scale), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Inline-styled HTML (style="...") at factor times size sp; null for other text, which the
     * caller styles itself.
     */
    public static Spannable parseStyledText(String html, float factor, float size) {
        // The check is a plain substring test, so style= anywhere in the text counts, even in body
        // text.
        if (html == null || !html.contains("style=")) {
            return null;
        }
        SpannableString text = new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // The product is rounded: factor 1.2 and size 15 give 18; links here are left unchanged.
        text.setSpan(new AbsoluteSizeSpan(Math.round(factor * size), true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /** Replaces the URL spans with ones that open the link (through listener when given). */
    private static SpannableStringBuilder links(Spanned html, OnLinkClickListener listener, int color, boolean underline) {
        // A builder copy is needed because spans are removed and added while looping.
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // The span array is fetched once before the loop, so removing spans inside it doesn't
        // disturb the iteration.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = span.getURL();
            // Start and end must be read before removeSpan, since after it the span has no
            // position.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The url is captured per span, so each link opens its own address.
                    if (listener != null) {
                        listener.onLinkClick(url);
                    } else {
                        Navigator.openLink(url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // super applies the theme's link colour and underline first; the lines below
                    // override them.
                    super.updateDrawState(paint);
                    // Zero means no colour was given, so the theme's link colour stays.
                    if (color != 0) {
                        paint.setColor(color);
                    }
                    paint.setUnderlineText(underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The show's title; a show without one gives its text form, null gives "". */
    public static String formatShowName(Context context, Object show) {
        if (show instanceof ContentItem) {
            return ((ContentItem) show).getTitle();
        }
        return show == null ? "" : show.toString();
    }

    /** "S1 E2 / 12:30": season, episode and duration, each when known. */
    public static CharSequence getEpisodeInfo(EpisodeItem episode, boolean showRating) {
        List<String> parts = new ArrayList<>();
        // Each part is added only when it isn't null: season 1 and episode 2 give "S1 E2", and
        // season 1 alone gives "S1 ", trimmed to "S1".
        String number = (episode.getSeasonNumber() != null ? "S" + episode.getSeasonNumber() + " " : "")
                + (episode.getEpisodeNumber() != null ? "E" + episode.getEpisodeNumber() : "");
        // With neither number known the string is empty and is left out of the list.
        if (!number.trim().isEmpty()) {
            parts.add(number.trim());
        }
        // A duration of zero or less is left out; with no parts at all the result is an empty
        // string.
        if (episode.getDuration() > 0) {
            parts.add(TextStyler.formatDuration((int) episode.getDuration()));
        }
        // Parts are joined by " / ": "S1 E2" plus a duration gives "S1 E2 / " followed by the
        // formatted time.
        return TextUtils.join(" / ", parts);
    }

    public static String getRatingDescription(Context context, Rating rating) {
        // A missing rating or label gives an empty string, never null.
        return rating == null || rating.getLabel() == null ? "" : rating.getLabel();
    }

    public static String joinGenres(List<?> genres) {
        // Joins each genre's toString with a comma and a space: [a, b] gives "a, b".
        return TextUtils.join(", ", genres);
    }

    public static Category resolveCategory(ContentItem.Metadata metadata) {
        return metadata.category;
    }

    public static Drawable createGradient(int[] colors, boolean horizontal) {
        // Colours run left to right when horizontal, otherwise top to bottom.
        return new GradientDrawable(horizontal ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public static Drawable createRoundedBackground(int fillColor, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        // The radius applies to all four corners; the stroke width is in pixels.
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    /** Checked and unchecked states, fading over fadeMillis. */
    public static Drawable createCheckedDrawable(Drawable checked, Drawable unchecked, int fadeMillis) {
        StateListDrawable states = new StateListDrawable();
        // Order matters: the empty state set matches every state, so it must come after the
        // checked state or it would always win.
        states.addState(new int[]{android.R.attr.state_checked}, checked);
        states.addState(new int[0], unchecked);
        // The same duration applies when fading into and out of each state.
        states.setEnterFadeDuration(fadeMillis);
        states.setExitFadeDuration(fadeMillis);
        return states;
    }
}
