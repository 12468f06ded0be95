/*
 * Handles the list response of a profile background upload. The first returned user's background
 * image is loaded into the owning profile fragment. It is also copied onto the user held in
 * UserSession, and that user is set on the session again. A DataRequestException is only printed.
 */
package app.ui.sections;

import com.codes.network.exception.DataRequestException;

import app.model.User;
import app.network.DataResult;
import app.network.ListCallback;
import app.network.response.ListResponse;
import app.session.UserSession;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class BackgroundUploadCallback implements ListCallback {

    public final UserProfileFragment owner;

    public BackgroundUploadCallback(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final DataResult result) {
        final BaseProfileFragment owner = this.owner;
        Objects.requireNonNull(owner);
        try {
            final List users = ((ListResponse)result.getResult()).getItems();
            if (!users.isEmpty()) {
                // Only the first item is used. An empty list skips both the view and the session
                // update, but the debug log below still runs.
                owner.loadProfileBackground(((User)users.get(0)).getBackgroundImage());
                final UserSession session = UserSession.instance;
                final String image = ((User)users.get(0)).getBackgroundImage();
                if (session.getValue() != null) {
                    session.getValue().setBackgroundImage(image);
                    session.setValue((User)session.getValue());
                }
            }
            Timber.d("Profile background uploaded successful");
        }
        catch (DataRequestException ex) {
            ex.printStackTrace();
        }
    }
}
