/*
 * Adds one page of avatars from a paged response to the fragment's avatar adapter, sets whether
 * more pages remain, registers the fragment as load listener and notifies the adapter's observers.
 * A failed request is logged and shown as a network error dialog.
 */
package app.form;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.core.entity.Avatar;
import app.network.DataResult;
import app.core.network.ResponseCallback;
import app.core.network.response.PagedResponse;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class PagedDataHandler implements ResponseCallback {

    public final ProfileEditFragment fragment;

    @Override public final void onDataLoaded(DataResult result) {
        ProfileEditFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try {
            // Responses for pages that were already loaded are skipped.
            PagedResponse data = (PagedResponse) result.get();
            if (data.getPage() < fragment.avatarAdapter.getPageCount()) {
                Timber.i("ignoring duplicate data response");
            } else {
                List<Avatar> list = fragment.avatarAdapter.items;
                List<Avatar> items = data.getItems();
                list.addAll(items);
                // After the append, a page count of 2 with 3 total pages gives hasMore true; a
                // page count of 3 with 3 total pages gives false.
                fragment.avatarAdapter.hasMore = fragment.avatarAdapter.getPageCount() < data.getTotalPages();
                fragment.avatarAdapter.loadListener = fragment;
                fragment.avatarAdapter.observable.notifyChanged();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            DialogUtils.showError(fragment.getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }

    public PagedDataHandler(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }
}
