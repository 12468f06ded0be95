/*
 * Hands a stats screen to SectionLoadCallback, which does all the work.
 */
package app.ui.sections;

/**
 * Shows the loaded user's stats section.
 */
public final class StatsSectionCallback extends SectionLoadCallback {
    public StatsSectionCallback(StatsFragment owner) {
        super(owner);
    }
}
