/*
 * Resolves endpoint names to URLs against a base URL taken from a system property.
 */
package app.core.api;

import app.services.config.Endpoint;

/**
 * Endpoints by name, from the configuration. The base URL is the system property
 * "program.backend" (default http://127.0.0.1:8787/); paths are relative to it.
 */
public class Endpoints {

    public static String baseUrl() {
        String url = System.getProperty("program.backend", "http://127.0.0.1:8787/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** A name the configuration does not list (such as "config" before it is loaded) is its own path. */
    public Endpoint find(String name) {
        Endpoint endpoint = Endpoint.find(name);
        return endpoint != null ? endpoint : new Endpoint(name, name);
    }

    public Endpoint getEndpoint(String name) {
        return find(name);
    }

    public String url(Endpoint endpoint) {
        // Absolute http or https URLs are used as given; anything else is appended to the base.
        return endpoint.url.startsWith("http://") || endpoint.url.startsWith("https://") ? endpoint.url : baseUrl() + endpoint.url;
    }
}
