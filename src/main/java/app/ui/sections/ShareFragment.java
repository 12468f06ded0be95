/*
 * Share screen for a content object. onCreate takes the shared object from the
 * "param_shared_object" argument or, when that is absent, from the page configuration. From it and
 * the logged-in user it derives a lowercase type name, a link, a title and a body message.
 * onViewCreated applies profile styling from settings, wires the close button and lists the share
 * targets through ShareItemsAdapter with this fragment as its callback.
 */
package app.ui.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viva.kidsflix.R;

import app.model.ContentItem;
import app.model.ContentPage;
import app.model.MediaItem;
import app.model.User;
import app.model.WebPage;
import app.core.config.PreferenceKeys;
import app.session.UserSession;
import app.ui.adapters.ShareItemsAdapter;
import app.ui.screen.BaseEpisodeFragment;

import java.util.Objects;
import java8.util.Optional;

public class ShareFragment extends BaseEpisodeFragment implements ShareItemsAdapter.Callback {

    /**
     * shareLink starts empty and name starts as "website"; both reach the title and body unchanged
     * when no shared object is found.
     */
    public String shareLink = "";
    public String name = "website";
    public String title;
    public String body;

    public ContentPage sharedPage;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            final Optional argument = Optional.ofNullable(arguments.getSerializable("param_shared_object"));
            Optional shared;
            if (!argument.isPresent()) {
                // The fallback maps pageConfig through getShareObject, so an empty pageConfig
                // gives an empty result.
                shared = pageConfig.map(PreferenceKeys::getShareObject);
                Objects.requireNonNull(shared);
            }
            else {
                shared = argument;
            }
            final Object value = shared.orElse(null);
            Object sharedValue;
            if (value == null) {
                sharedValue = null;
            }
            else {
                sharedValue = value;
            }
            // The remaining value is cast to ContentPage, so a shared object of another type
            // throws ClassCastException.
            this.sharedPage = (ContentPage)sharedValue;
        }
        if (this.sharedPage != null) {
            // The simple class name becomes the type word, e.g. a WebPage yields "webpage" and a
            // MediaItem yields "mediaitem".
            this.name = this.sharedPage.getClass().getSimpleName().toLowerCase();
            // Link priority is the WebPage url, then a non-empty ContentItem web link, then the
            // MediaItem share link. Otherwise shareLink stays "".
            if (this.sharedPage instanceof WebPage) {
                this.shareLink = ((WebPage)this.sharedPage).getUrl();
            }
            else if (this.sharedPage instanceof ContentItem && !TextUtils.isEmpty(((ContentItem)this.sharedPage).getWebLink())) {
                this.shareLink = ((ContentItem)this.sharedPage).getWebLink();
            }
            else if (this.sharedPage instanceof MediaItem) {
                this.shareLink = ((MediaItem)this.sharedPage).getShareLink();
            }
        }
        // The unregistered title is the default; it is replaced only for a logged-in user with a
        // non-empty display name.
        this.title = this.getString(R.string.sharing_title_unregister, this.name, this.getString(R.string.app_name));
        if (UserSession.isLoggedIn()) {
            final User user = UserSession.instance.getValue();
            if (user != null && !TextUtils.isEmpty(user.getDisplayName())) {
                this.title = this.getString(R.string.sharing_title_register, user.getDisplayName(), this.name, this.getString(R.string.app_name));
            }
        }
        // The body uses the final name and link, so with no shared object it names "website" with
        // an empty link.
        this.body = this.getString(R.string.sharing_body, this.name, this.shareLink);

    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_share, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        final Optional settings = this.settings;
        // ProfileBinder runs only when settings has a value.
        final ProfileBinder binder = new ProfileBinder(this, view);
        final Object value = settings.orElse(null);
        if (value != null) {
            binder.accept(value);
        }

        final View closeButton = view.findViewById(R.id.close_button);
        final CloseClickListener onClickListener = new CloseClickListener(this);
        closeButton.setOnClickListener(onClickListener);

        final RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // The items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives this fragment as its ShareItemsAdapter.Callback.
        recyclerView.setAdapter(new ShareItemsAdapter(this));
    }
}
