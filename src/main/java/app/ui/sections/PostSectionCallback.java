/*
 * Hands a post screen to SectionLoadCallback, which does all the work on the section answer.
 */
package app.ui.sections;

/**
 * Shows the loaded post section.
 */
public final class PostSectionCallback extends SectionLoadCallback {
    public PostSectionCallback(PostDetailFragment owner) {
        super(owner);
    }
}
