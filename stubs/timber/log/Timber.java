// Stand-in for Timber (timber.log.Timber), served only as an AAR: formats the message and writes it to android.util.Log.
package timber.log;

import android.util.Log;

public final class Timber {
    /**
     * Always writes to Log, whereas real Timber logs only through trees planted with Timber.plant.
     */
    private static final Tree TREE_OF_SOULS = new Tree("Timber");

    private Timber() {
    }

    public static Tree tag(String tag) {
        // Gives a fresh tree per call, whereas real Timber sets a one-shot tag for the next call.
        return new Tree(tag);
    }

    public static void d(String message, Object... args) {
        TREE_OF_SOULS.d(message, args);
    }

    public static void e(String message, Object... args) {
        TREE_OF_SOULS.e(message, args);
    }

    public static void e(Throwable t) {
        TREE_OF_SOULS.e(t);
    }

    public static void i(String message, Object... args) {
        TREE_OF_SOULS.i(message, args);
    }

    public static void w(String message, Object... args) {
        TREE_OF_SOULS.w(message, args);
    }

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        private static String format(String message, Object... args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void e(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        public void e(Throwable t) {
            Log.e(tag, "", t);
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(tag, format(message, args));
        }
    }
}
