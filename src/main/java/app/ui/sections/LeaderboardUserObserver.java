/*
 * An observer tied to one leaderboard screen; each new value it gets must be a User.
 */
package app.ui.sections;

import app.model.User;

import androidx.lifecycle.Observer;

/**
 * Shows the signed-in user in the leaderboard's header whenever the user changes.
 */
public final class LeaderboardUserObserver implements Observer {
    public final LeaderboardFragment owner;

    public LeaderboardUserObserver(LeaderboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast and passed as it is; a null value goes to showUser unchanged.
        owner.showUser((User) value);
    }
}
