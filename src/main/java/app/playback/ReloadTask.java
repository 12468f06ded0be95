package app.playback;

public final class ReloadTask implements Runnable {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void run() {
        // activePosition is read when the task runs, not when it is created.
        fragment.initVideoFragments(fragment.activePosition);
    }

    public ReloadTask(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }
}
