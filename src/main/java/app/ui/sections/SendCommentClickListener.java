/*
 * Click listener holding a CommentsFragment; onClick calls its sendComment and does nothing with
 * the view it receives.
 */
package app.ui.sections;

import android.view.View;

/**
 * Any click on the attached view sends the owner's comment.
 */
public final class SendCommentClickListener implements View.OnClickListener {

    public final CommentsFragment owner;

    public SendCommentClickListener(final CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.sendComment();
    }
}
