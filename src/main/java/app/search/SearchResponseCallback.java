package app.search;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.browsemedia.ApiResponseCallback;
import app.browsemedia.ApiResponse;
import app.main.helper.common.DialogUtils;
import app.services.config.Section;

public final class SearchResponseCallback implements ApiResponseCallback {
    public final SearchFragment owner;

    @Override
    public final void onResponse(ApiResponse response){
        SearchFragment fragment=owner;
        // finishLoading is in finally, so loading ends both on success and on
        // DataRequestException. Any other exception still propagates after finishLoading, such as
        // a ClassCastException when the data is not a Section.
        try {
            Section item = (Section) response.getData();
            fragment.section = item;
            fragment.titleText = item.getTitle();
            fragment.populateToolbar();
            fragment.updateRows();
        }catch(DataRequestException drx){
            drx.printStackTrace();
            DialogUtils.showError(fragment.o0(), R.string.request_failed);
        }finally {
            fragment.finishLoading();
        }
    }

    public SearchResponseCallback(SearchFragment searchFragment){
        this.owner=searchFragment;
    }
}
