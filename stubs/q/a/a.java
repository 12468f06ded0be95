// Stand-in for Timber (timber.log.Timber) under its obfuscated name: d = the tree every call goes through, b = Tree; writes to android.util.Log.
package q.a;

import android.util.Log;

public final class a {
    public static final b d = new b("Timber");

    public static b c(String tag) {
        return new b(tag);
    }

    public static class b {
        private final String tag;

        b(String tag) {
            this.tag = tag;
        }

        private static String format(String message, Object... args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        public void a(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void c(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        public void d(Throwable t) {
            Log.e(tag, "", t);
        }

        public void g(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void k(String message, Object... args) {
            Log.w(tag, format(message, args));
        }
    }
}
