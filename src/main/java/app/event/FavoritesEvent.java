/*
 * Has no fields, so the type alone is the whole message.
 */
package app.event;

public class FavoritesEvent {
}
