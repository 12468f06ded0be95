/*
 * Single-method callback that receives the tapped link as a string.
 */
package app.util;

/**
 * Receives taps on links in a formatted text.
 */
public interface OnLinkClickListener {
    void onLinkClick(String link);
}
