package app.ui.sections;

import app.model.User;

import e.q.t;

/**
 * Shows the signed-in user in the leaderboard's header whenever the user changes.
 */
public final class LeaderboardUserObserver implements t {
    public final LeaderboardFragment owner;

    public LeaderboardUserObserver(LeaderboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object value) {
        owner.showUser((User) value);
    }
}
