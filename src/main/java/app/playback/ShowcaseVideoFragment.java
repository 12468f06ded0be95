/*
 * Column fragment that shows showcase items as a snapping pager and keeps embedded video players
 * only for the item in view and its direct neighbours. playbackQueue is this player window,
 * mirrored in the showcase manager through append, prepend and clear. When scrolling comes to rest
 * the window shifts by one item, and initVideoFragments rebuilds it from scratch. activePosition
 * tracks the snapped item: its player resumes while the back stack is empty, its neighbours pause,
 * and back stack changes pause or resume it. onDestroyView unregisters from EventBus and removes
 * every player.
 */
package app.playback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.codes.ui.CODESMainActivity;
import com.viva.kidsflix.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.core.events.DestroyShowcasesEvent;
import app.core.events.InitShowcasesEvent;
import app.core.managers.helpers.ColumnSettings;
import app.core.managers.showcase.ShowcasePlayer;
import app.core.managers.showcase.Showcases;
import app.model.ContentItem;
import app.model.ContentPage;
import app.model.EpisodeItem;
import app.core.model.ItemType;
import app.network.DataResult;
import app.playback.fragment.SimplePlaybackFragment;
import app.core.player.presenter.Presenter;
import app.core.ui.ShowcaseViewModel;
import app.core.ui.adapters.holders.ShowcaseViewHolder;
import app.core.ui.widgets.decorations.ShowcaseItemDecoration;
import app.util.TextStyler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java8.util.Optional;
import java8.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ShowcaseVideoFragment extends ColumnFragment implements FragmentManager.OnBackStackChangedListener {

    /**
     * Pairs an adapter position with the player fragment created for it, so queue entries can be
     * matched by position and removed by fragment.
     */
    public static class PlaybackItem {

        public PlaybackItem(int position, SimplePlaybackFragment fragment) {
            this.position = position;
            this.fragment = fragment;
        }

        public final int position;
        public final SimplePlaybackFragment fragment;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Timber.d("onCreate");
        snapHelper = new PagerSnapHelper();
        // The view model is scoped to the activity, so its showcase state is shared with other
        // fragments of that activity.
        viewModel = (ShowcaseViewModel) new ViewModelProvider(requireActivity()).get(ShowcaseViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (App.instance.component.deviceInfo().isLandscape()) {
            // In landscape the list runs horizontally and honours the column's reversed setting;
            // portrait uses the parent's layout manager.
            return new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, column.isReversed());
        } else
            return super.createLayoutManager();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ShowcaseItemDecoration(!App.instance.component.deviceInfo().isLandscape());
    }

    @Override
    public void onBackStackChanged() {
        // The tag is built from activePosition, so this method acts on whichever item was last
        // snapped.
        String newTag = Showcases.tagFor(activePosition);

        if (isBackStackEmpty()) {
            // Playback resumes only when the fragment is resumed with nothing on the back stack,
            // the manager is in SHOWCASES mode, the active tag belongs to this position and
            // nothing is playing yet.
            if (App.instance.component.showcaseManager().getType() == Showcases.ShowcaseType.SHOWCASES && newTag.equals(App.instance.component.showcaseManager().getActiveTag()) && !isShowcasePlaying()) {
                resumeShowcasePlayback(activePosition);
            }
        } else {
            // Any back stack entry pauses the active player.
            pauseShowcasePlayback(newTag);
        }
    }

    @Override
    public void onDestroyView() {
        // recyclerView can be null if setup never ran, so the adapter is cleared only when the
        // view exists.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        EventBus.getDefault().unregister(this);
        Timber.d("onDestroyView");
        destroyVideoFragments();
    }

    @Override
    public void onItemClick(View itemView, ContentItem item) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        // In SINGLE mode, a tap while a fragment tagged SimplePlaybackFragment exists closes it
        // through the activity and rebuilds the players at the active position, instead of opening
        // the item.
        if (App.instance.component.showcaseManager().getType() == Showcases.ShowcaseType.SINGLE) {
            Fragment activeFragment = fm.findFragmentByTag("SimplePlaybackFragment");
            if (activeFragment != null && requireActivity() instanceof CODESMainActivity) {
                ((CODESMainActivity) requireActivity()).closeFragment("SimplePlaybackFragment");
                initVideoFragments(activePosition);
            } else {
                super.onItemClick(itemView, item);
            }
        } else {
            super.onItemClick(itemView, item);
        }
    }

    @Override
    public void onDetach() {
        Timber.d("onDetach");
        requireActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        // onDetach removes this fragment from the listeners again.
        requireActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        Timber.d("setupRecyclerView");
        // The PagerSnapHelper makes each fling settle on a single item, which getCurrentPosition
        // later reads back through findSnapView.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // React only once scrolling has come to rest
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPosition = getCurrentPosition();
                    if (activePosition == currentPosition) {
                        //nothing to do
                    } else if (App.instance.component.showcaseManager().getType() == Showcases.ShowcaseType.SHOWCASES) {
                        Timber.d("updated VideoFragment %s ", currentPosition);

                        if (activePosition < currentPosition) {
                            // When moving forward, the window extends one past the new item; for
                            // example, settling on 5 after 4 prepares 6.
                            int nextPosition = currentPosition + 1;
                            if (isVideoItemAt(nextPosition)) {
                                boolean containsPosition = false;
                                PlaybackItem lastPlaybackItem = playbackQueue.peekLast();
                                if (lastPlaybackItem != null)
                                    containsPosition = (lastPlaybackItem.position == nextPosition);

                                // This is skipped when 6 is already the last entry, so no second
                                // player is created for the same position.
                                if (!containsPosition) {
                                    // The window is capped at three, so the front (oldest lower)
                                    // entry is removed before a new one is added at the back.
                                    if (playbackQueue.size() >= 3) {
                                        PlaybackItem queueItem = playbackQueue.pollFirst();
                                        if (queueItem != null) {
                                            removeFragment(queueItem.fragment);
                                        }
                                    }
                                    EpisodeItem item = (EpisodeItem) adapter.getItem(nextPosition);
                                    App.instance.component.showcaseManager().append(nextPosition, item);
                                    playbackQueue.addLast(new PlaybackItem(nextPosition, createShowcaseFragment(nextPosition, item)));
                                }
                            }
                        } else {
                            // Moving backward mirrors this: the item before the new one is
                            // prepared and, if the queue is full, the entry at the back is
                            // dropped.
                            int nextPosition = currentPosition - 1;
                            if (isVideoItemAt(nextPosition)) {
                                boolean containsPosition = false;
                                PlaybackItem firstPlaybackItem = playbackQueue.peekFirst();
                                if (firstPlaybackItem != null)
                                    containsPosition = (firstPlaybackItem.position == nextPosition);

                                if (!containsPosition) {
                                    if (playbackQueue.size() >= 3) {
                                        PlaybackItem queueItem = playbackQueue.pollLast();
                                        if (queueItem != null) {
                                            removeFragment(queueItem.fragment);
                                        }
                                    }
                                    EpisodeItem item = (EpisodeItem) adapter.getItem(nextPosition);
                                    App.instance.component.showcaseManager().prepend(nextPosition, item);
                                    playbackQueue.addFirst(new PlaybackItem(nextPosition, createShowcaseFragment(nextPosition, item)));
                                }
                            }
                        }

                        logPlaybackQueue();
                        // After the window moves, the new item resumes and its neighbours pause;
                        // activePosition is updated afterwards, so the new position is passed in
                        // explicitly.
                        updateActivePlaybackPosition(currentPosition);
                        activePosition = currentPosition;
                    }else
                        activePosition = currentPosition;
                }
            }
        });
    }

    @Override
    public void setupRefreshLayout() {
        // Pull-to-refresh is switched off for this column whenever the layout contains the refresh
        // view.
        swipeRefresh = requireView().findViewById(R.id.swipeToRefreshLayout);
        if (swipeRefresh != null)
            swipeRefresh.setEnabled(false);
    }

    @Override
    public void handleLoadResult(DataResult<ContentPage> response) {
        int oldSize = this.adapter.getCount();
        super.handleLoadResult(response);
        // Only a load that fills a previously empty adapter while the fragment is resumed triggers
        // the first scroll. The column's initial index is used when IndexBelowCountFilter accepts
        // it, and 0 otherwise.
        if (isResumed() && oldSize == 0) {
            int scrollEnd = (Integer) column.getLayout().map(ColumnSettings.Layout::getInitialIndex).filter(new IndexBelowCountFilter(this)).orElse(0);
            // Posting defers the scroll until the view has handled the newly loaded items.
            requireView().post(new ScrollToPositionTask(this, scrollEnd));
        }
    }

    public final void destroyVideoFragments() {
        Timber.d("destroyShowcasesVideoFragments");
        // Each player is removed synchronously, then the queue and the manager's records are
        // cleared so both stay in step.
        for (PlaybackItem item : playbackQueue) {
            removeFragment(item.fragment);
        }
        playbackQueue.clear();
        App.instance.component.showcaseManager().clear();
    }

    public final int getCurrentPosition() {
        // With no layout manager or no snapped view this returns 0, the same value as the first
        // item.
        int currentPosition = 0;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null) {
            View snappedView = snapHelper.findSnapView(lm);
            if (snappedView != null)
                currentPosition = lm.getPosition(snappedView);
        }
        return currentPosition;
    }

    public final SimplePlaybackFragment createShowcaseFragment(int position, EpisodeItem item) {
        Timber.d("initShowcaseFragment %s", position);
        // The tag from Showcases.tagFor links this player to its record in the showcase manager.
        String tag = Showcases.tagFor(position);
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();

        // Prepare arguments
        Bundle args = SimplePlaybackFragment.createArguments(item, 0, tag);
        fragment.setArguments(args);

        // Only a laid-out ShowcaseViewHolder can host the player. Otherwise the fragment is
        // returned without being added, and callers still put it in the queue.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position, false);
        if (holder instanceof ShowcaseViewHolder) {
            // Container ids are viewIdBase plus position; for example, base 1000 and position 3
            // give 1003. A fragment already in that container means a player is attached, so
            // nothing is added.
            Fragment existing = getChildFragmentManager().findFragmentById(viewIdBase + position);
            if (existing == null) {
                ViewGroup container = ((ShowcaseViewHolder) holder).playerContainer;

                FrameLayout frameLayout;
                if (container.getChildCount() > 0) {
                    // Reuse existing container
                    frameLayout = (FrameLayout) container.getChildAt(0);
                    // A reused container is given the current position's id, because a recycled
                    // row may still carry another position's id.
                    frameLayout.setId(viewIdBase + position);
                } else {
                    // Create and add new container to the ViewHolder's layout
                    frameLayout = new FrameLayout(getContext());
                    frameLayout.setId(viewIdBase + position);
                    container.addView(frameLayout);
                }

                Timber.d("ChildCount %s", container.getChildCount());

                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction tx = fm.beginTransaction();

                // Every player uses the same tag, so a lookup by that tag finds only one of them.
                tx.replace(frameLayout.getId(), fragment, "SimplePlaybackFragment");
                // commitNow attaches the player before this method returns, so it exists by the
                // time the caller queues it.
                tx.commitNow();
            }
        }
        return fragment;
    }

    public final void restoreShowcaseQueue() {
        // Called from onStart; it restores players only when there are items, nothing is queued
        // yet and the mode is SHOWCASES, and it posts the work to the view as a RestoreQueueTask.
        if (adapter != null && adapter.getItemCount() > 0 && playbackQueue.isEmpty() && App.instance.component.showcaseManager().getType() == Showcases.ShowcaseType.SHOWCASES) {
            requireView().post(new RestoreQueueTask(this));
        }
    }

    public final void initVideoFragments(int position) {
        Timber.d("init VideoFragment %s ", position);
        // Starts from an empty window and a prepared manager, then appends position-1, position
        // and position+1 in ascending order, skipping non-video items; for example, position 4
        // queues 3, 4 and 5 when all three are videos.
        destroyVideoFragments();

        App.instance.component.showcaseManager().prepare();
        for (int i = position - 1; i <= position + 1; i++) {
            if (isVideoItemAt(i)) {
                EpisodeItem item = (EpisodeItem) adapter.getItem(i);
                App.instance.component.showcaseManager().append(i, item);
                playbackQueue.addLast(new PlaybackItem(i, createShowcaseFragment(i, item)));
            }
        }
        // The centre item resumes while the back stack is empty, and its neighbours pause.
        updateActivePlaybackPosition(position);
        activePosition = position;
        logPlaybackQueue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyShowcases(DestroyShowcasesEvent event) {
        Timber.d("onDestroy Showcases");
        destroyVideoFragments();
    }

    @Subscribe
    public void onInitShowcaseEvents(InitShowcasesEvent event) {
        Timber.d("onInitShowcaseEvent");
        View view = getView();
        if (view != null) {
            // This subscriber names no thread mode, so the work is posted to the view. When the view is
            // null the event is dropped.
            view.post(new InitShowcasesTask(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        restoreShowcaseQueue();
    }

    public final boolean isVideoItemAt(int position) {
        ItemType videoType = ItemType.VIDEO;
        // No adapter, rejection by CountAboveFilter or a non-video item gives false; for a video
        // item the result comes from InvertFlagMapper.
        return (Boolean) Optional.ofNullable(adapter).filter(new CountAboveFilter(position)).map(new ItemAtMapper(position)).filter((Predicate<ContentItem>) item -> videoType.matches(item)).map(InvertFlagMapper.INSTANCE).orElse(Boolean.FALSE);
    }

    /** Rebuilds the players around the active item, for a new section state. */
    public void updatePlayer() {
        // An unset activePosition of -2 is clamped to 0, so the rebuild starts at the first item.
        initVideoFragments(Math.max(activePosition, 0));
    }

    public boolean isShowcasePlaying() {
        // Goes from the parent fragment through ParentFragmentMapper, FragmentFilterPredicate and
        // FragmentFieldFunction; with no parent, or an entry rejected by the filter, it reports
        // false.
        return (Boolean) Optional.ofNullable(getParentFragment()).map(ParentFragmentMapper.INSTANCE).filter(FragmentFilterPredicate.INSTANCE).map(FragmentFieldFunction.INSTANCE).orElse(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        View shadowStart = requireView().findViewById(R.id.view_shadow_start);
        View shadowEnd = requireView().findViewById(R.id.view_shadow_end);
        // Clickable shadows take the touches in the edge areas, so those touches do not reach the
        // rows underneath.
        shadowStart.setClickable(true);
        shadowEnd.setClickable(true);

        int width;
        // Each shadow covers a third of (screen size minus item size); for example, (1920-600)/3 =
        // 440 px. Landscape sets widths from the screen width, and portrait sets heights from the
        // screen height.
        int height = TextStyler.itemSize();
        if (App.instance.component.deviceInfo().isLandscape()) {
            width = Resources.getSystem().getDisplayMetrics().widthPixels - height;
            width /= 3;
            shadowStart.getLayoutParams().width = width;
            shadowEnd.getLayoutParams().width = width;
        } else {
            width = Resources.getSystem().getDisplayMetrics().heightPixels - height;
            width /= 3;
            shadowStart.getLayoutParams().height = width;
            shadowEnd.getLayoutParams().height = width;
        }
        // Showcase state changes from the shared view model reach PlaybackStateObserver only while
        // the view's lifecycle is active.
        viewModel.showcaseState.observe(getViewLifecycleOwner(), new PlaybackStateObserver(this));
    }

    public final boolean isBackStackEmpty() {
        // This is false whenever the fragment is not resumed, so the callers that check it do not
        // resume playback while the fragment is paused.
        return isResumed() && requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    public final void pauseShowcasePlayback(String tag) {
        Timber.d("pauseShowcasePlayback %s", tag);
        // Closes the presenter for the tag when the manager has one, then deactivates the tag in
        // either case.
        Optional presenter = App.instance.component.showcaseManager().findPresenter(tag);
        CloseConsumer closeConsumer = CloseConsumer.INSTANCE;
        Object value = presenter.orElse(null);
        if (value != null) {
            closeConsumer.accept(value);
        }
        App.instance.component.showcaseManager().deactivate(tag);
    }

    public final void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // A null fragment is ignored; the removal commits synchronously, so the player is gone
            // before the caller goes on.
            Timber.d("Remove %s", fragment.hashCode());

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.remove(fragment);

            transaction.commitNow();
        }
    }

    public final void resumeShowcasePlayback(int position) {
        Timber.d("resumeShowcasePlayback %s", position);
        String tag = Showcases.tagFor(position);
        // The tag is activated first. Playback is resumed only if the presenter's state passes
        // PlaybackStateFunction; a missing player or presenter counts as false.
        App.instance.component.showcaseManager().activate(tag);

        if ((Boolean) Optional.ofNullable(App.instance.component.showcaseManager().getPlayer(tag)).map(ShowcasePlayer::getPresenter).map(Presenter::getState).map(PlaybackStateFunction.INSTANCE).orElse(Boolean.FALSE)) {
            Optional playback = App.instance.component.showcaseManager().findPlayback(tag);
            ResumePlaybackConsumer consumer = new ResumePlaybackConsumer(this, position);
            Object value = playback.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
    }


    public final void logPlaybackQueue() {
        StringBuilder sb = new StringBuilder();
        // Debug summary listing the queue size, the active tag, and each entry's position and
        // fragment hash.
        sb.append("----PlaybackQueue count: ").append(playbackQueue.size());
        sb.append(", active:  ").append(App.instance.component.showcaseManager().getActiveTag());
        sb.append(", PlaybackQueue item: ");
        Iterator<PlaybackItem> iterator = playbackQueue.iterator();
        while (iterator.hasNext()) {
            PlaybackItem item = iterator.next();
            sb.append(item.position).append(", ").append(item.fragment.hashCode()).append("; ");
        }
        Timber.d(sb.toString());
    }

    public final void updateActivePlaybackPosition(int activePosition) {
        Timber.d("Update Active Playback Position %s", activePosition);
        Iterator<PlaybackItem> iterator = playbackQueue.iterator();
        while (iterator.hasNext()) {
            PlaybackItem item = iterator.next();
            // The matching entry resumes only while the back stack is empty, and direct neighbours
            // are paused; entries two or more positions away are left unchanged.
            if (item.position == activePosition) {
                if (isBackStackEmpty()) {
                    resumeShowcasePlayback(item.position);
                }
            } else if (item.position == (activePosition - 1) || item.position == (activePosition + 1)) {
                pauseShowcasePlayback(Showcases.tagFor(item.position));
            }
        }
    }

    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Base for the player container ids; each container gets viewIdBase + position.
     */
    public final int viewIdBase = View.generateViewId();
    public ShowcaseViewModel viewModel;
    /**
     * Starting at -2 means the first idle scroll to any position, including 0, counts as a change.
     */
    public int activePosition = -2;
    /**
     * The live player window; the scroll handler caps it at three, and initVideoFragments adds at
     * most three.
     */
    public final Deque<PlaybackItem> playbackQueue = new ArrayDeque<>();
    public PagerSnapHelper snapHelper;
}
