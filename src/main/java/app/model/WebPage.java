/*
 * A ContentPage that carries only a URL, returned as stored.
 */
package app.model;

public class WebPage extends ContentPage {
    private String url;

    public String getUrl() {
        return url;
    }
}
