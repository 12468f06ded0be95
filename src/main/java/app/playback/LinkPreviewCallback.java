/*
 * Handles the response to a link preview request for a CreatePostFragment. The first returned item
 * becomes the fragment's preview, and a request failure hides the preview area and shows an error
 * dialog. In both cases the link field and the refresh button are enabled again.
 */
package app.playback;

import android.view.View;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.core.model.social.LinkPreview;
import app.core.network.Response;
import app.core.network.ResponseCallback;
import app.core.network.results.ListResult;

import java.util.List;
import java.util.Objects;

public final class LinkPreviewCallback implements ResponseCallback {
    public final CreatePostFragment fragment;

    public LinkPreviewCallback(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Response response) {
        int i = CreatePostFragment.defaultFlags;
        Objects.requireNonNull(fragment);
        try {
            DataRequestException e;
            if (false)
                throw e;

            List items = ((ListResult) response.getBody()).getItems();
            // An empty list leaves any earlier preview in place, and only the first item is used.
            if (!items.isEmpty()) {
                fragment.linkPreview = (LinkPreview) items.get(0);
                fragment.updatePreview();
            }
            return;
        } catch (DataRequestException e) {
            fragment.previewLayout.setVisibility(View.GONE);
            e.printStackTrace();
            DialogUtils.showError(fragment.getContext(), R.string.post_link_preview_failed);
        } finally {
            // This runs after success and after failure, so the link input is usable again at full
            // opacity once a request ends.
            fragment.refreshLinkButton.setEnabled(true);
            fragment.linkEditText.setEnabled(true);
            fragment.linkEditText.setAlpha(1.0F);
        }
    }
}
