package app.core.model;

/** An item that can be recorded as recently watched. */
public interface WatchableItem {
}
