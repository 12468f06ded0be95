/*
 * Empty subclass of BasePostFragment that adds no members of its own.
 */
package app.playback;

public class VideoFragmentBase extends BasePostFragment {
}
