/*
 * Runs the whole app once under Robolectric and records what its first screen shows. start()
 * brings up Backend on Backend.port() and builds SplashActivity. It then polls the splash's
 * started intents in 50 ms steps until one appears, and builds CODESMainActivity from that intent.
 * After 3 s of simulated time, collect() walks the decor view tree for shown texts, which go to
 * stdout and a text file, and the same view is drawn into a bitmap saved as PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.ui.CODESMainActivity;
import com.codes.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/**
 * Starts the program: the backend stand-in, then SplashActivity, then the main activity it starts.
 * Writes what the screen shows to target/start-program.txt (and stdout) and target/start-program.png.
 * Run: mvn -B -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The backend is started before anything else and stopped in the finally block, so it
        // serves the whole run even when an assertion fails.
        Backend backend = Backend.start(Backend.port());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // At most 200 rounds of run(50), about 10 s of main-thread time, before giving up; the
            // loop ends as soon as the splash has started an activity.
            for (int i = 0; i < 200 && next == null; i++) {
                run(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            // A null intent after all rounds means the splash never moved on; failing here keeps
            // the main activity from being built without its intent.
            if (next == null) {
                throw new AssertionError("SplashActivity did not start the main activity");
            }
            // Passing next lets the main activity read the intent the splash sent it.
            CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, next).setup().get();
            // Gives the main activity 3 s of looper and clock time to settle before anything is
            // read from its views.
            run(3000);
            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.print(texts);
            // mkdirs() creates target when it is missing and returns false when it already exists,
            // so Files.write and the PNG stream below find their folder.
            new File("target").mkdirs();
            Files.write(new File("target/start-program.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            // The bitmap takes the laid-out size of the decor view; Bitmap.createBitmap throws if
            // either side is zero, so layout must have happened by now.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-program.png")) {
                // PNG is lossless, so the quality argument 100 is ignored; try-with-resources
                // closes the file even if compress fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the main thread run for that long (clock time too), taking answers from the backend. */
    private static void run(long millis) throws InterruptedException {
        // Steps of 50 ms, rounded up: millis 120 gives t = 0, 50, 100, so three idles and 150 ms
        // of simulated time; 0 or less runs nothing.
        for (long t = 0; t < millis; t += 50) {
            // idleFor advances the looper's clock and runs every task due within those 50 ms, so
            // posted delays fire in order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep leaves time for work off the main thread to post its results before
            // the next idle.
            Thread.sleep(10);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; each nonempty text gets its own line, in depth-first order of
        // the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
