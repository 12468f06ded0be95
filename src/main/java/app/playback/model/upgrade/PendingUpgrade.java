package app.playback.model.upgrade;

/** An upgrade the user asked for and has not finished yet (UrlBuilder builds its page URL). */
public class PendingUpgrade {
}
