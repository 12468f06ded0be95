/*
 * Shows a cue's poll as a question text followed by one button per enabled choice. Each button
 * posts a PollChoiceEvent on the default EventBus; while resumed, the fragment handles such events
 * by tracking the choice, reporting it as a poll event and releasing the presenter.
 */
package app.playback.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.codes.app.App;

import ads.fragment.PlaybackFragment;
import app.core.model.interactive.Cue;
import app.core.player.presenter.AdStatus;
import app.event.PollChoiceEvent;
import app.model.ContentItem;
import app.model.poll.PollChoice;
import app.player.video.VideoPlayerController;
import app.util.navigation.Navigator;

/**
 * The poll of a cue: its question and a button per choice. The answer (also from a column of
 * choices) ends the poll and the video goes on.
 */
public class PollFragment extends PlaybackFragment<AdStatus> {
    public LinearLayout choicesLayout;
    public TextView questionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        choicesLayout = new LinearLayout(inflater.getContext());
        choicesLayout.setOrientation(LinearLayout.VERTICAL);
        questionView = new TextView(inflater.getContext());
        // The question always stays child 0; a rebuild later removes only the views after it.
        choicesLayout.addView(questionView);
        return choicesLayout;
    }

    @Override
    public void onPlaybackAttached(AdStatus presenter) {
        Cue cue = ((VideoPlayerController) presenter).currentCue();
        // Before onCreateView the layout is null, and a controller with no current cue leaves the
        // earlier poll on screen.
        if (cue == null || choicesLayout == null) {
            return;
        }
        questionView.setText(cue.getTitle());
        // Example: the question plus three buttons makes four children, so removeViews(1, 3)
        // leaves only the question.
        choicesLayout.removeViews(1, choicesLayout.getChildCount() - 1);
        if (cue.getPollChoices() == null) {
            return;
        }
        for (PollChoice choice : cue.getPollChoices()) {
            // Disabled choices get no button, so there can be fewer buttons than choices.
            if (choice.isEnabled()) {
                Button button = new Button(choicesLayout.getContext());
                button.setText(choice.getText());
                button.setOnClickListener(v -> EventBus.getDefault().post(new PollChoiceEvent(choice)));
                choicesLayout.addView(button);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check avoids the EventBus error raised when one subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // While paused the fragment is off the bus, so choices posted then reach no handler here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onPollChoice(PollChoiceEvent event) {
        Navigator.trackSelection(event.choice.getText());
        // With no presenter the choice is only tracked: nothing is reported and nothing released.
        AdStatus presenter = observeSession().orElse(null);
        if (presenter != null) {
            // the choice goes to the backend as an event of the video's poll
            App.instance.component.api.reportAdEvent((ContentItem) currentVideo(), null, "poll", event.choice.getId(), null, 0);
            presenter.release();
        }
    }
}
