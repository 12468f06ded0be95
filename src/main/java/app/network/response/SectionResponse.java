package app.network.response;

import app.services.config.Section;

/**
 * A section the server builds (leaderboard, user stats): title, rows and items.
 */
public class SectionResponse extends Section {
}
