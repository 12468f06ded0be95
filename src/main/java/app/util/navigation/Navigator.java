/*
 * Routes links, action names and items to fragments in the current main activity; routes that need
 * that activity return false without it. openLink sorts by prefix, navigate decodes and lowercases
 * a name and tries fixed actions, then sections, then openScreenOf, and openItem picks a fragment
 * by item type. Routes going through show or openSection first trim the back stack to stackIndex,
 * a one-shot value cleared once used. The redirect fields and the queue are public static state
 * that this class only sets or hands out.
 */
package app.util.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.codes.app.App;
import com.codes.playback.PlaybackActivity;
import com.codes.ui.CODESMainActivity;
import com.codes.ui.SplashActivity;
import com.viva.kidsflix.R;

import java.util.ArrayDeque;
import java.util.Deque;

import app.core.AppServices;
import app.core.api.ApiClient;
import app.core.account.Network;
import app.core.model.ItemType;
import app.data.ConfigRepository;
import app.form.AbstractFormFragment;
import app.form.ProfileEditFragment;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.model.User;
import app.model.cue.CueContent;
import app.core.model.social.Post;
import app.playback.CreatePostFragment;
import app.playback.NowPlaying;
import app.playback.fragment.SimplePlaybackFragment;
import app.playback.model.upgrade.PendingUpgrade;
import app.playback.state.AccountState;
import app.playback.util.DeviceChecker;
import app.services.config.Section;
import app.search.SearchResultsFragment;
import app.settings.web.ParentControlsFragment;
import app.settings.web.PurchaseWebFragment;
import app.settings.web.WebViewFragment;
import app.showdetail.assets.EpisodeAssetsFragment;
import app.showdetail.assets.EpisodeDetailFragment;
import app.ui.show.DefaultShowFragment;
import app.ui.sections.CommentsFragment;
import app.ui.sections.PostDetailFragment;
import app.ui.sections.ShareFragment;
import app.ui.sections.UserProfileFragment;

import timber.log.Timber;

/**
 * Opens links, items and named screens in the main activity, and keeps where to go after a
 * restart. Links: "nav://name" (an action or a section), a section id, http(s):// and web://
 * (the web view). The tracking names (logEvent, trackScreen, ...) open the screen they name; the
 * rest only log.
 */
public final class Navigator {

    /** Flags of the queued deep link. */
    public static int flags;
    /** Deep links (Uri) and items waiting to be opened, oldest first. */
    private static final Deque<Object> QUEUE = new ArrayDeque<>();
    /** Where the main activity goes after a restart: a section name, cue content or an item. */
    public static String redirectSection;
    /**
     * Any object may be stored; setRedirectContent also copies a CueContent's item into
     * redirectItem.
     */
    public static Object redirectContent;
    public static ContentPage redirectItem;
    /** Back-stack depth to return to before the next screen opens; -1 for none. */
    public static int stackIndex = -1;

    /** Playback inside the main activity, sized to its player area. */
    private static final int INLINE_PLAYBACK = 0;

    private Navigator() {
    }

    public static Deque<Object> queue() {
        // The live deque, not a copy: callers add to it and take from it directly, and ArrayDeque
        // refuses null elements.
        return QUEUE;
    }

    public static boolean isQueueEmpty() {
        return QUEUE.isEmpty();
    }

    public static void setRedirectSection(String section) {
        redirectSection = section;
    }

    public static void setRedirectContent(Object content) {
        redirectContent = content;
        // Only CueContent replaces redirectItem; other content, null included, leaves the previous
        // item in place.
        redirectItem = content instanceof CueContent ? ((CueContent) content).item : redirectItem;
    }

    public static void setRedirectItem(ContentPage item) {
        redirectItem = item;
    }

    public static void setStackIndex(int index) {
        stackIndex = index;
    }

    public static String buildLink(String name) {
        return "nav://" + name;
    }

    public static boolean isExternalLink(String link) {
        return link != null && (link.startsWith("http://") || link.startsWith("https://"));
    }

    /** Opens the link; false when it leads nowhere. */
    public static boolean openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (link.startsWith("nav://")) {
            // The rest is a name, still percent-encoded; navigate decodes it.
            return navigate(link.substring("nav://".length()));
        }
        if (link.startsWith("web://")) {
            link = "https://" + link.substring("web://".length());
        }
        if (isExternalLink(link)) {
            return show(WebViewFragment.newInstance(link, null, false, true, false), "WebViewFragment");
        }
        // Anything else is taken as a section id or title, used undecoded.
        return openSection(link);
    }

    public static boolean trackLink(String link) {
        return openLink(link);
    }

    /** Opens a named screen: an action, or else the section of that name. */
    public static boolean navigate(String name) {
        if (name == null) {
            return false;
        }
        // Actions match regardless of case after decoding: "Search" and "SEARCH" both reach
        // openScreenOf as "search". toLowerCase without a locale follows the device default.
        String action = Uri.decode(name).toLowerCase();
        switch (action) {
            case "login":
            case "register":
            case "loginregister":
            case "forgotpassword":
                return show(AbstractFormFragment.newInstance(action, null, false), "FormFragment");
            case "logout":
                // The user is cleared first; the result is whether a main activity was there to
                // restart.
                Network.setUser(null);
                return restart();
            case "closeapp":
                return finish();
            case "menuclose":
                // Reports success without opening anything.
                return true;
            case "parentalcontrols":
                return show(new ParentControlsFragment(), "ParentControlsFragment");
            case "nowplaying":
                Object current = NowPlaying.getCurrent();
                // False when nothing plays or the current item is not a ContentPage.
                return current instanceof ContentPage && openItem((ContentPage) current);
            default:
                // Sections win over openScreenOf: a section whose id or title is "search" opens
                // instead of the search screen. The section lookup keeps the decoded name's
                // original case.
                if (findSection(Uri.decode(name)) != null) {
                    return openSection(Uri.decode(name));
                }
                return openScreenOf(action);
        }
    }

    /** Screens that a section of that name would replace: purchase page, search, profile. */
    private static boolean openScreenOf(String action) {
        switch (action) {
            case "premium":
            case "upgrade":
                if (PlaybackActivity.current != null && AccountState.instance.pendingUpgrade == null) {
                    // over a player screen, in its player too (while none waits there): the page stays when the player ends
                    AccountState.instance.pendingUpgrade = new PendingUpgrade();
                    PlaybackActivity.current.upgradeHandler.startUpgradeFlow();
                }
                // The purchase page is built in every case, from the URL of the "upgrade"
                // endpoint.
                ApiClient api = App.instance.component.api;
                Fragment page = PurchaseWebFragment.newInstance(api.endpoints.url(api.endpoints.find("upgrade")), null);
                CODESMainActivity main = CODESMainActivity.current;
                if (main != null && main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null) {
                    // over the inline player, which stays for the player's end (result 100) to remove it
                    main.openFragment(page, "upgrade");
                    // This path skips show, so stackIndex is neither applied nor cleared.
                    return true;
                }
                // Without a main activity this gives false even when the player's upgrade flow was
                // already started above.
                return show(page, "upgrade");
            case "search":
                return show(new SearchResultsFragment(), "SearchResultsFragment");
            case "share":
                // with arguments but no object, the share object of the configuration
                ShareFragment share = new ShareFragment();
                share.setArguments(new Bundle());
                return show(share, "ShareFragment");
            case "comments":
            case "edit_post":
                // the post on screen: its comments over it (its list takes the new count), or its edit
                Fragment top = CODESMainActivity.current == null ? null : CODESMainActivity.current.getSupportFragmentManager().findFragmentById(R.id.content_layout);
                // Only a PostDetailFragment in content_layout holding a post counts; any other top
                // screen gives false.
                if (top instanceof PostDetailFragment && ((PostDetailFragment) top).post != null) {
                    Bundle args = new Bundle();
                    // The same post goes under "param_object" and "post", and both screens get
                    // both keys.
                    args.putSerializable("param_object", ((PostDetailFragment) top).post);
                    args.putSerializable("post", ((PostDetailFragment) top).post);
                    Fragment screen = action.equals("comments") ? new CommentsFragment() : new CreatePostFragment();
                    screen.setArguments(args);
                    if (screen instanceof CreatePostFragment) {
                        return show(screen, "CreatePostFragment");
                    }
                    // Comments skip show, so stackIndex is not applied; current is non-null here
                    // because top was found through it.
                    CODESMainActivity.current.openFragment(screen, "CommentsFragment");
                    return true;
                }
                return false;
            case "feedback":
                return show(AbstractFormFragment.newInstance(action, null, true), "FormFragment");
            case "editprofile":
                return show(new ProfileEditFragment(), "ProfileEditFragment");
            case "profile":
            case "profile_edit":
                // Signed in gives the profile edit form, otherwise the login/register form, with
                // the third argument following the same sign-in state.
                String form = Network.isLoggedIn() ? "profile_edit" : "loginregister";
                return show(AbstractFormFragment.newInstance(form, null, Network.isLoggedIn()), "FormFragment");
            default:
                // The name logged is the decoded, lowercased one.
                log("no screen for", action);
                return false;
        }
    }

    public static boolean openScreen(String name) {
        // Alias of navigate, as are the five methods below, so each of them opens screens and
        // returns the same result.
        return navigate(name);
    }

    public static boolean logEvent(String name) {
        return navigate(name);
    }

    public static boolean logScreen(String name) {
        return navigate(name);
    }

    public static boolean trackScreen(String name) {
        return navigate(name);
    }

    public static boolean trackSource(String name) {
        return navigate(name);
    }

    public static boolean performAction(String name) {
        return navigate(name);
    }

    /** Video and audio play, other episodes show their detail, shows and the rest their page. */
    public static boolean openItem(ContentPage item) {
        // Only episodes of video or audio type play here; other episodes fall through to
        // openDetail below.
        if (item instanceof EpisodeItem && (ItemType.VIDEO.matches(item) || ItemType.AUDIO.matches(item))) {
            // over the current screen, which shows again when the player closes
            CODESMainActivity activity = CODESMainActivity.current;
            if (activity != null) {
                // Added with openFragment, not show, so stackIndex is neither applied nor cleared.
                activity.openFragment(SimplePlaybackFragment.newInstance((EpisodeItem) item, INLINE_PLAYBACK), "SimplePlaybackFragment");
            }
            return activity != null;
        }
        Bundle args = new Bundle();
        Fragment fragment;
        // The checks run in order, so a class that fits more than one branch takes the first; a
        // null item fits none and ends in the log.
        if (item instanceof Post) {
            fragment = new PostDetailFragment();
            args.putSerializable("key_post", item);
        } else if (item instanceof User) {
            fragment = new UserProfileFragment();
            args.putSerializable("param_user", item);
        } else if (item instanceof EpisodeItem) {
            return openDetail((EpisodeItem) item);
        } else if (item instanceof ContentItem) {
            fragment = new DefaultShowFragment();
            args.putSerializable("param_object", item);
        } else {
            log("openItem", item);
            return false;
        }
        fragment.setArguments(args);
        // The tag is the fragment's simple class name, for example "PostDetailFragment".
        return show(fragment, fragment.getClass().getSimpleName());
    }

    /** An episode's detail page; on a TV, its assets page. */
    public static boolean openDetail(EpisodeItem episode) {
        // The tag below follows the class chosen, "EpisodeAssetsFragment" on a TV.
        Fragment fragment = DeviceChecker.isTv() ? new EpisodeAssetsFragment() : new EpisodeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_episode", episode);
        fragment.setArguments(args);
        return show(fragment, fragment.getClass().getSimpleName());
    }

    /** Tells the user the product cannot be bought. */
    public static void showError(String productId) {
        log("purchase error", productId);
        Activity activity = CODESMainActivity.current;
        if (activity != null) {
            // Without a main activity the error is only logged.
            Toast.makeText(activity, R.string.error_product_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    public static void trackSelection(Object selection) {
        log("selection", selection);
    }

    /** "user": the signed-in user's profile (the leaderboard's header). */
    public static void track(String type, String id) {
        log(type, id);
        // The id is only logged; the profile opens with no arguments, and only while someone is
        // signed in.
        if ("user".equals(type) && Network.isLoggedIn()) {
            show(new UserProfileFragment(), "UserProfileFragment");
        }
    }

    public static void trackPurchase(int value) {
        log("purchase", value);
    }

    public static void logContent(ContentItem item) {
        // A null item logs as "content: null".
        log("content", item == null ? null : item.getId());
    }

    private static void log(String what, Object value) {
        // Writes a debug log line; nothing else is done with the value here.
        Timber.d("Analytics %s: %s", what, value);
    }

    /** The section with that id, or else with that title ("my%20feed" names "My feed"). */
    private static Section findSection(String name) {
        // An id match from AppServices comes first; titles are tried only when it finds none.
        Section section = AppServices.findSection(name).orElse(null);
        for (Section each : ConfigRepository.get().sections) {
            // The first title that matches, ignoring case, wins and later ones do not replace it.
            // The name is used as given: navigate decodes it before calling, openLink does not.
            if (section == null && name.equalsIgnoreCase(each.getTitle())) {
                section = each;
            }
        }
        return section;
    }

    private static boolean openSection(String name) {
        Section section = findSection(name);
        CODESMainActivity activity = CODESMainActivity.current;
        // A missing section or a missing activity gives false without trimming the back stack.
        if (section == null || activity == null) {
            log("no screen for", name);
            return false;
        }
        popToStackIndex(activity);
        activity.openSection(section);
        return true;
    }

    private static boolean show(Fragment fragment, String tag) {
        CODESMainActivity activity = CODESMainActivity.current;
        // Returning here leaves stackIndex set, so it applies to the next screen that does open.
        if (activity == null) {
            log("no main activity for", tag);
            return false;
        }
        popToStackIndex(activity);
        activity.pushFragment(fragment, tag);
        return true;
    }

    private static void popToStackIndex(CODESMainActivity activity) {
        if (stackIndex >= 0) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // The count is read once: with 5 entries and stackIndex 2 the loop runs for 5, 4 and
            // 3, queuing three pops and leaving 2. popBackStack queues each pop instead of popping
            // at once.
            for (int i = manager.getBackStackEntryCount(); i > stackIndex; i--) {
                manager.popBackStack();
            }
            // Reset so the trim happens once, for the next screen only.
            stackIndex = -1;
        }
    }

    private static boolean restart() {
        CODESMainActivity activity = CODESMainActivity.current;
        if (activity != null) {
            SplashActivity.restart(activity);
        }
        return activity != null;
    }

    private static boolean finish() {
        CODESMainActivity activity = CODESMainActivity.current;
        if (activity != null) {
            // finishAffinity closes this activity and those below it in its task that share its
            // affinity.
            activity.finishAffinity();
        }
        return activity != null;
    }
}
