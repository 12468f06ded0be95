/*
 * All loading behaviour comes from SectionLoadCallback; this type only ties it to a
 * LeaderboardFragment.
 */
package app.ui.sections;

/**
 * Shows the loaded leaderboard section.
 */
public final class LeaderboardSectionCallback extends SectionLoadCallback {
    public LeaderboardSectionCallback(LeaderboardFragment owner) {
        super(owner);
    }
}
