/*
 * Pairs a configuration endpoint name with its path or URL, and looks an endpoint up in the
 * current configuration.
 */
package app.services.config;

import app.data.ConfigRepository;

/**
 * A backend endpoint of the configuration: its name and its path or URL (Config.endpoints).
 */
public class Endpoint {
    public final String name;
    public final String url;

    public Endpoint(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /** The endpoint of that name in the configuration, or null when the configuration has none. */
    public static Endpoint find(String name) {
        // Each call reads the repository's configuration again and builds a new Endpoint.
        String url = ConfigRepository.get().endpoints.get(name);
        return url == null ? null : new Endpoint(name, url);
    }
}
