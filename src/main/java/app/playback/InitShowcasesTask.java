/*
 * When run, reads the fragment's current position and passes it to initVideoFragments, so the
 * position is the one at run time rather than when the task was posted.
 */
package app.playback;

/**
 * Builds the window of players around the snapped item.
 */
public final class InitShowcasesTask implements Runnable {
    public final ShowcaseVideoFragment fragment;

    public InitShowcasesTask(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initVideoFragments(fragment.getCurrentPosition());
    }
}
