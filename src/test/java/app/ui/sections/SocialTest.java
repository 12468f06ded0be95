/*
 * Drives the social screens end to end through the running app and checks both what is shown and
 * what the backend then holds. Each test starts with launch(), usually signs in through signIn(),
 * and moves on by tapping visible labels and waiting on conditions over the main activity's texts
 * and views. Backend JSON is read through data(...) while holding the backend object's monitor.
 * message() reads the latest alert dialog, and shown() and textWith() walk the window's view tree
 * breadth-first to find visible views by class or text.
 */
package app.ui.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.ui.search.SearchViewLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.StartedApp;

/** Issues 13 and 24: the feed, posts (edited, with pictures) and comments, the leaderboard and profiles, notifications, section search, text and share. */
public class SocialTest extends StartedApp {

    @Test
    public void postInTheFeedOpensItsDetailAndItsCommentsTakeANewOne() throws Exception {
        launch();
        signIn();
        tap("Feed");
        tap("Welcome to the feed!");
        waitFor("the post's detail", () -> findText(main, "Hello!") != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Ms. Ada", "Welcome to the feed!", "Kiki")));
        assertNull("only the author edits a post", findText(main, "Edit"));

        // The detail starts at the one stored comment for post-1. The same label is later expected
        // to read 2 comments.
        assertTrue(texts(main).toString(), texts(main).contains("1 comments"));

        tap("Comments");
        waitFor("the post's comments", () -> findText(main, "Kiki: Hello!") != null);
        ((EditText) main.findViewById(R.id.commentInput)).setText("Nice one");
        tap("Send");
        waitFor("the sent comment", () -> findText(main, "Kiki: Nice one") != null);
        // An empty field after the send shows that the input is reset once the comment is
        // accepted.
        assertEquals("", ((EditText) main.findViewById(R.id.commentInput)).getText().toString());
        assertEquals(2, comments("post-1"));

        // Going back must leave the comments list, so its prefixed comment line disappears. The
        // detail must then show the refreshed count, not the one it opened with.
        main.onBackPressed();
        waitFor("the post's detail, its count updated", () -> findText(main, "Kiki: Hello!") == null && findText(main, "2 comments") != null);
        waitFor("the new comment listed on the detail", () -> findText(main, "Nice one") != null);
    }

    @Test
    public void failedSendsShowTheirMessage() throws Exception {
        launch();
        tap("Feed");
        tap("Welcome to the feed!");
        tap("Comments");
        waitFor("the comments", () -> findText(main, "Kiki: Hello!") != null);
        ((EditText) main.findViewById(R.id.commentInput)).setText("Hi");
        tap("Send");
        // No sign-in has happened yet, so the send is refused and the post still has its single
        // stored comment.
        assertEquals("Please log in to post", message());
        assertEquals(1, comments("post-1"));

        // The three back presses undo the three taps that led here, before signing in.
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
        }
        signIn();
        tap("Feed");
        tap("Welcome to the feed!");
        tap("Comments");
        waitFor("the comments", () -> findText(main, "Kiki: Hello!") != null);
        // The backend is stopped only after the comments have loaded, so only the send is expected
        // to fail.
        backend.stop();
        ((EditText) main.findViewById(R.id.commentInput)).setText("Hi");
        tap("Send");
        waitFor("the failure", () -> "Could not post your comment".equals(message()));
        assertEquals("the text stays for another try", "Hi", ((EditText) main.findViewById(R.id.commentInput)).getText().toString());
    }

    @Test
    public void newPostIsPreviewedSentAndShownInTheFeed() throws Exception {
        launch();
        signIn();
        tap("Feed");
        tap("New post");
        ((EditText) main.findViewById(R.id.statusEditText)).setText("Off to the moon");
        tap("Next");
        waitFor("the preview", () -> findText(main, "Off to the moon") != null && findText(main, "New post") == null);
        main.findViewById(R.id.submitView).performClick();
        waitFor("the post in the feed", () -> findText(main, "Off to the moon") != null && findText(main, "Leaders") != null);
        List<String> feed = texts(main);
        assertTrue(feed.toString(), feed.indexOf("Off to the moon") < feed.indexOf("Welcome to the feed!"));
        // The backend is expected to store the status text as both the text and the description of
        // the new catalogue entry.
        synchronized (backend) {
            assertTrue(backend.data("catalogue").toString().contains("\"text\":\"Off to the moon\",\"description\":\"Off to the moon\""));
        }
    }

    @Test
    public void authorEditsHerPostFromItsDetail() throws Exception {
        launch();
        signIn();
        tap("Feed");
        tap("I love Space Pups.");
        tap("Edit");
        waitFor("the edit screen", () -> main.findViewById(R.id.statusEditText) != null);
        assertEquals("the post shows, not a type choice", View.GONE, main.findViewById(R.id.optionRadioGroup).getVisibility());
        assertEquals("I love Space Pups.", ((TextView) main.findViewById(R.id.previewBodyView)).getText().toString());
        ((EditText) main.findViewById(R.id.statusEditText)).setText("I love Dino Dance.");
        tap("Next");
        // The edit field being gone while the new text is present marks the preview step.
        waitFor("the preview", () -> findText(main, "I love Dino Dance.") != null && main.findViewById(R.id.statusEditText) == null);
        main.findViewById(R.id.submitView).performClick();
        waitFor("the edited post's detail", () -> findText(main, "I love Dino Dance.") != null && findText(main, "Comments") != null);
        synchronized (backend) {
            JsonObject post = backend.data("catalogue").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(o -> o.get("id").getAsString().equals("post-2")).findFirst().get();
            assertEquals("I love Dino Dance.", post.get("text").getAsString());
            // Catalogue entries whose JSON contains a POST type are counted. Two means the edit
            // replaced post-2's text instead of adding a third post.
            assertEquals("no new post", 2, backend.data("catalogue").asList().stream().filter(o -> o.toString().contains("\"type\":\"POST\"")).count());
        }
    }

    @Test
    public void pictureOnlyPostIsPreviewedAndSentWithItsPicture() throws Exception {
        launch();
        signIn();
        // a picture on the device
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "moon.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The inserted MediaStore row gives a content URI for the picture. The shadow resolver
        // then serves a real 4x4 PNG for that URI, and the read-media permission is granted before
        // the feed opens.
        Uri picture = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap("Feed");
        tap("New post");
        waitFor("the type choice", () -> main.findViewById(R.id.post_create_image) != null);
        // Choosing the image type opens the gallery, which is expected to hold exactly the one
        // inserted picture.
        main.findViewById(R.id.post_create_image).performClick();
        ViewGroup gallery = main.findViewById(R.id.galleryView);
        waitFor("the device's pictures", () -> gallery.getChildCount() == 1);
        gallery.getChildAt(0).performClick();
        tap("Next");
        waitFor("the preview with the picture", () -> main.findViewById(R.id.statusEditText) == null
                && ((ImageView) main.findViewById(R.id.previewImageView)).getDrawable() != null);
        main.findViewById(R.id.submitView).performClick();
        // the new card first, its picture over its author
        waitFor("the post's card in the feed, with its picture", () -> {
            // The Leaders check keeps the search on the feed screen. On the card, the picture view
            // sits directly before the author's name in the same parent, so the author's index
            // minus one reaches it.
            TextView author = findText(main, "Leaders") == null ? null : findText(main, "Kiki");
            ViewGroup card = author == null ? null : (ViewGroup) author.getParent();
            return card != null && ((ImageView) card.getChildAt(card.indexOfChild(author) - 1)).getDrawable() != null;
        });
        synchronized (backend) {
            JsonObject post = backend.data("catalogue").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(o -> o.has("media")).findFirst().get();
            // The picture URI is sent as the only media item, marked as not a video.
            assertEquals("[{\"uri\":\"" + picture + "\",\"video\":false}]", post.get("media").toString());
            assertEquals("", post.get("text").getAsString());
        }
    }

    @Test
    public void followingAUserFromTheLeaderboardChangesTheirCount() throws Exception {
        launch();
        signIn();
        tap("Feed");
        tap("Leaders");
        waitFor("the leaders", () -> findText(main, "9 views") != null);
        List<String> board = texts(main);
        assertTrue(board.toString(), board.indexOf("9 views") < board.indexOf("4 views"));

        tap("Ms. Ada");
        waitFor("her profile", () -> findText(main, "1 followers") != null);
        tap("Follow");
        waitFor("the count with kiki", () -> findText(main, "2 followers") != null && findText(main, "Unfollow") != null);
        run(300);
        // The backend's second user is the followed profile. Its followers must now include
        // user-1, the id the test expects for the signed-in account.
        synchronized (backend) {
            assertTrue(backend.data("users").get(1).getAsJsonObject().getAsJsonArray("followers").toString().contains("user-1"));
        }
        // Reopening the profile reloads it. Seeing 2 followers here therefore shows the count came
        // back from the backend and not from the earlier screen.
        main.onBackPressed();
        tap("Ms. Ada");
        waitFor("the count kept on the backend", () -> findText(main, "2 followers") != null);
        tap("Unfollow");
        waitFor("the count without kiki", () -> findText(main, "1 followers") != null);
    }

    @Test
    public void followSignedOutAsksToLogInAndChangesNothing() throws Exception {
        launch();
        tap("Feed");
        tap("Leaders");
        tap("Ms. Ada");
        waitFor("her profile", () -> findText(main, "1 followers") != null);
        tap("Follow");
        waitFor("the login prompt", () -> "Log in to follow".equals(message()));
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Follow", "1 followers")));
        synchronized (backend) {
            assertEquals("[\"user-9\"]", backend.data("users").get(1).getAsJsonObject().get("followers").toString());
        }
        // Pressing the dialog's positive button must lead to the login form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOn(android.R.id.button1);
        waitFor("the login form", () -> findText(main, "Log in or sign up") != null);
    }

    @Test
    public void leaderboardHeaderOpensOwnProfileAndStatsShowTheUsersNumbers() throws Exception {
        launch();
        signIn();
        tap("Feed");
        tap("Leaders");
        waitFor("the leaders", () -> findText(main, "9 views") != null);
        main.findViewById(R.id.headerBackgroundView).performClick();
        waitFor("kiki's profile", () -> findText(main, "Profile") != null && findText(main, "Moon Bone") != null);
        assertEquals(View.GONE, main.findViewById(R.id.followButton).getVisibility());
        main.onBackPressed();
        tap("4 views");
        waitFor("kiki's profile from her line", () -> findText(main, "Profile") != null && findText(main, "Moon Bone") != null);
        assertEquals("no following oneself", View.GONE, main.findViewById(R.id.followButton).getVisibility());
        main.onBackPressed();
        tap("My stats");
        waitFor("kiki's stats", () -> findText(main, "4 videos watched, 1 favorites") != null);
    }

    @Test
    public void notificationsShowPostsAndSectionSearchShowsResults() throws Exception {
        launch();
        tap("Feed");
        tap("Alerts");
        waitFor("the notifications", () -> findText(main, "Welcome to the feed!") != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Notifications", "Latest posts", "Shows", "I love Space Pups.")));

        tap("Search");
        waitFor("the search screen", () -> main.findViewById(R.id.searchView) != null);
        SearchViewLayout search = main.findViewById(R.id.searchView);
        search.editText.setText("bubble");
        // The query is submitted through the search action on the field's EditText, as the
        // keyboard's search key would submit it.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> findText(main, "Results for \"bubble\"") != null && findText(main, "Bubble Friends") != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Shows", "Videos")));
        search.editText.setText("zebra");
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no results, the old ones gone", () -> findText(main, "Results for \"zebra\"") != null && findText(main, "Bubble Friends") == null);
    }

    @Test
    public void aboutTextLinkOpensShareWhichHandsTheLinkToTheChosenApp() throws Exception {
        // This activity is registered with an ACTION_SEND text/plain filter before launch. The
        // share list then has one entry the test can tap by its class name.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        PackageManager apps = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(apps).addActivityIfNotPresent(mail);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addDataType("text/plain");
        shadowOf(apps).addIntentFilterForActivity(mail, sends);
        launch();
        signIn();
        tap("About");
        waitFor("the text", () -> !textWith("Program team").isEmpty());
        TextView text = textWith("Program team").get(0);
        assertTrue(text.getText().toString().contains("Videos for children, from the Program team."));
        Spanned spans = (Spanned) text.getText();
        // The first ClickableSpan's onClick is called directly with the TextView, in place of a
        // tap on the link.
        spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(text);

        waitFor("the share screen", () -> findText(main, "Kiki shared a collection from KidsFlix") != null);
        tap("org.example.mail.Send");
        // The started intent must be a plain send that carries the collection link as its text.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Watch this collection: https://example.com/col-1", sent.getStringExtra(Intent.EXTRA_TEXT));
        waitFor("the share screen to close", () -> findText(main, "Kiki shared a collection from KidsFlix") == null);
    }

    /** The comments of the post on the backend. */
    private int comments(String postId) {
        // Counts backend comment records whose postId equals the given id. It returns 0 when none
        // match.
        int count = 0;
        synchronized (backend) {
            for (JsonElement comment : backend.data("comments")) {
                count += comment.getAsJsonObject().get("postId").getAsString().equals(postId) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Returns the latest dialog's message as a string, or null when no dialog was ever shown. A
     * dialog without a message gives the string "null", because String.valueOf is applied to the
     * object.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Opens the login form and fills the first two shown EditTexts, in breadth-first order, as
     * user name and password. It then presses the form's Log in button; filtering by Button keeps
     * other views with the same label out. It is done when the signed-in home shows My playlists.
     * findFirst().get() throws if no such button is shown.
     */
    private void signIn() throws Exception {
        tap("Log in");
        waitFor("the login form", () -> !shown(EditText.class).isEmpty());
        List<EditText> fields = shown(EditText.class);
        fields.get(0).setText("kiki");
        fields.get(1).setText("bubbles1");
        shown(Button.class).stream().filter(b -> b.getText().toString().equals("Log in")).findFirst().get().performClick();
        waitFor("the signed-in home", () -> findText(main, "My playlists") != null);
    }

    /**
     * Collects every shown TextView whose text contains the given part, in the order shown()
     * returns them.
     */
    private List<TextView> textWith(String part) {
        List<TextView> out = new ArrayList<>();
        shown(TextView.class).stream().filter(v -> v.getText().toString().contains(part)).forEach(out::add);
        return out;
    }

    /**
     * Walks the tree breadth-first from the decor view, since pending is taken from its front, so
     * parents come before their children. A view is kept only if it is shown and of the type.
     * Children are queued only for shown ViewGroups, so hidden subtrees are skipped. The list is
     * empty when nothing matches.
     */
    private <T extends View> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        List<View> pending = new ArrayList<>(List.of(main.getWindow().getDecorView()));
        while (!pending.isEmpty()) {
            View view = pending.remove(0);
            if (view.isShown() && type.isInstance(view)) {
                out.add(type.cast(view));
            }
            for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                pending.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }
}
