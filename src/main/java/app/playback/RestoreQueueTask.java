/*
 * Rebuilds the fragment's video fragments around its current position, read when the task runs
 * rather than when it is posted.
 */
package app.playback;

/**
 * Rebuilds the window of players around the snapped item.
 */
public final class RestoreQueueTask implements Runnable {
    public final ShowcaseVideoFragment fragment;

    public RestoreQueueTask(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initVideoFragments(fragment.getCurrentPosition());
    }
}
