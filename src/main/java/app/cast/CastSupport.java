package app.cast;

/**
 * Support for casting to a device (present when casting is enabled).
 */
public interface CastSupport {
}
