/*
 * Appends upgrade straight onto the base URL, with no separator added, whenever a pending upgrade
 * exists; a null upgrade gives null.
 */
package app.playback.service;

import app.playback.model.upgrade.PendingUpgrade;

/**
 * The web page where a pending upgrade is bought.
 */
public class UrlBuilder {

    private final String baseUrl;

    public UrlBuilder(String baseUrl, Object config) {
        this.baseUrl = baseUrl;
    }

    public String build(PendingUpgrade upgrade) {
        return upgrade == null ? null : baseUrl + "upgrade";
    }
}
