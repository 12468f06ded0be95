package app.search;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so UI work is posted with runOnUiThread. It is skipped before
 * emptyView exists or when getActivity() is null.
 */
public class ResultsRefreshTask extends TimerTask {
    public final SearchResultsFragment fragment;

    public ResultsRefreshTask(SearchResultsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if(fragment.emptyView != null && activity!=null){
            activity.runOnUiThread(new ShowOverlayRunnable(fragment));
        }
    }

}
