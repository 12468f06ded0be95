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

/**
 * Share screen. It builds the share title and body from the shared content and the signed-in user.
 */
public class ShareFragment extends BaseEpisodeFragment implements ShareItemsAdapter.Callback {

    /**
     * Defaults used when the content gives no link or type: an empty link and "website".
     */
    public String sharedObject = "";
    public String name = "website";
    public String title;
    public String body;

    public ContentPage type;

    @Override
    public void X0(@Nullable final Bundle savedInstanceState) {
        super.X0(savedInstanceState);
        final Bundle arguments = this.r_2;
        if (arguments != null) {
            final Optional _result = Optional.ofNullable(arguments.getSerializable("param_shared_object"));
            Optional _result2;
            // Without a "param_shared_object" argument, the share object from pageConfig is used
            // instead.
            if (!_result.isPresent()) {
                _result2 = pageConfig.map(PreferenceKeys::getShareObject);
                Objects.requireNonNull(_result2);
            }
            else {
                _result2 = _result;
            }
            final Object value = _result2.orElse(null);
            Object sharedValue;
            if (value == null) {
                sharedValue = null;
            }
            else {
                sharedValue = value;
            }
            this.type = (ContentPage)sharedValue;
        }
        if (this.type != null) {
            // The type name is the lower-cased simple class name, e.g. WebPage gives "webpage".
            this.name = this.type.getClass().getSimpleName().toLowerCase();
            // Link priority is the WebPage url, then a non-empty ContentItem web link, then the
            // MediaItem share link. Otherwise sharedObject stays "".
            if (this.type instanceof WebPage) {
                this.sharedObject = ((WebPage)this.type).getUrl();
            }
            else if (this.type instanceof ContentItem && !TextUtils.isEmpty(((ContentItem)this.type).getWebLink())) {
                this.sharedObject = ((ContentItem)this.type).getWebLink();
            }
            else if (this.type instanceof MediaItem) {
                this.sharedObject = ((MediaItem)this.type).getShareLink();
            }
        }
        // The default title has no user name. It is replaced only for a logged-in user with a
        // non-empty display name.
        this.title = this.getString(R.string.sharing_title_unregister, this.name, this.getString(R.string.app_name));
        if (UserSession.isLoggedIn()) {
            final User user = UserSession.instance.getValue();
            if (user != null && !TextUtils.isEmpty(user.getDisplayName())) {
                this.title = this.getString(R.string.sharing_title_register, user.getDisplayName(), this.name, this.getString(R.string.app_name));
            }
        }
        // The body joins the type name and the link; the link may be "".
        this.body = this.getString(R.string.sharing_body, this.name, this.sharedObject);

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

        final View viewById = view.findViewById(R.id.close_button);
        final CloseClickListener onClickListener = new CloseClickListener(this);
        viewById.setOnClickListener(onClickListener);

        final RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.itemsRecyclerView);
        // Orientation 1 is vertical, and the items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.r0(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ShareItemsAdapter(this));
    }
}
