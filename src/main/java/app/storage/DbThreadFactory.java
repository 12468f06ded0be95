/*
 * Creates a thread for each given runnable and names every one db-thread; a single shared instance
 * is exposed.
 */
package app.storage;

import java.util.concurrent.ThreadFactory;

public final class DbThreadFactory implements ThreadFactory {
    public static final DbThreadFactory INSTANCE = new DbThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "db-thread");
    }
}
