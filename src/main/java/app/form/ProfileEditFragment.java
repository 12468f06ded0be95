/*
 * Builds the edit screen, then fires two requests: the first page of avatars, and the profile
 * options behind a progress dialog. Handlers that are given this fragment receive the responses.
 * save reads the avatar id and the spinner positions, maps the positions back to the server's raw
 * values and sends them in one update.
 */
package app.form;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.app.App;
import com.google.gson.reflect.TypeToken;
import com.viva.kidsflix.R;

import app.common.image.ImageLoader;
import app.core.Profile;
import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.core.entity.Avatar;
import app.core.network.response.PagedResponse;
import app.listing.pager.RowItemFragment;

import java.util.Arrays;
import java.util.List;
import java8.util.stream.StreamSupport;

/**
 * Edits the viewing profile: an avatar picked from the server's pages of avatars, and one choice in
 * each of the three tiers of profile options; Save sends them and closes the screen.
 */
public class ProfileEditFragment extends RowItemFragment implements AvatarAdapter.OnAvatarClickListener {

    public AvatarAdapter avatarAdapter = new AvatarAdapter();
    /**
     * save sends it as it stands, null included.
     */
    public String selectedAvatarId;
    public ImageLoader imageLoader = App.instance.component.getImageLoader();
    public ImageView avatarView;
    public ProgressDialog progressDialog;
    /**
     * The server's raw values per tier, index-aligned with the capitalised entries in their
     * spinners; they stay empty until options arrive, and while empty the tier is hidden.
     */
    public String[] primaryOptions = new String[0];
    public String[] secondaryOptions = new String[0];
    public String[] tertiaryOptions = new String[0];
    /**
     * Spinners for tiers 0 to 2, filled in onViewCreated before updateViews reads them.
     */
    public Spinner[] optionViews = new Spinner[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = getString(R.string.edit_profile);
        setupToolBar(view);
        avatarView = view.findViewById(R.id.avatarView);
        avatarView.setImageResource(R.drawable.profile_placeholder);
        RecyclerView avatars = view.findViewById(R.id.avatarsList);
        avatars.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        avatars.setAdapter(avatarAdapter);
        optionViews[0] = view.findViewById(R.id.primaryOption);
        optionViews[1] = view.findViewById(R.id.secondaryOption);
        optionViews[2] = view.findViewById(R.id.tertiaryOption);
        view.findViewById(R.id.saveButton).setOnClickListener(v -> save());
        // Runs while the option arrays are still empty, so all three spinners start hidden.
        updateViews();
        // Page 0 asks for items 0 to 19.
        loadAvatars(0);
        // Shown only for the options request; the avatar request runs without it.
        progressDialog = ProgressDialog.show(getContext(), null, null);
        App.instance.component.api.call("profile_options", ApiClient.params(), new ResponseHandler<>(app.core.network.response.ProfileOptionsResponse.class, new ProfileOptionsHandler(this)));
    }

    @Override
    public void loadAvatars(int page) {
        // The start offset is the page times the page size: page 2 starts at item 40, with a limit
        // of 20.
        App.instance.component.api.call("profile_avatars", ApiClient.params("start", page * AvatarAdapter.PAGE_SIZE, "limit", AvatarAdapter.PAGE_SIZE),
                new ResponseHandler<>(TypeToken.getParameterized(PagedResponse.class, Avatar.class).getType(), (Object) new PagedDataHandler(this)));
    }

    /** The server's values of a tier. */
    public String[] toOptions(List<String> options) {
        // A missing list becomes an empty array, which hides that tier in updateViews.
        return options == null ? new String[0] : options.toArray(new String[0]);
    }

    /** Shows a tier's values, each capitalised. */
    public void showOptions(int tier, String[] options) {
        // The capitalised copies are only for display; spinner positions still index the raw array
        // the caller keeps.
        optionViews[tier].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                (String[]) StreamSupport.stream(Arrays.asList(options)).map(CapitalizeFunction.INSTANCE).toArray(StringArrayFactory.INSTANCE)));
    }

    /** The server's value of the option picked in a tier. */
    public String selectedOption(int tier) {
        // Picks the raw array for the tier, so tier 1 reads secondaryOptions.
        String[] options = new String[][] {primaryOptions, secondaryOptions, tertiaryOptions}[tier];
        int picked = optionViews[tier].getSelectedItemPosition();
        // A negative position means nothing is selected and is sent as null; position 2 returns
        // the tier's third raw value.
        return picked < 0 ? null : options[picked];
    }

    /** A tier without options is hidden. */
    public void updateViews() {
        String[][] tiers = {primaryOptions, secondaryOptions, tertiaryOptions};
        for (int i = 0; i < tiers.length; i++) {
            // Hidden tiers use GONE, so they take no space in the layout.
            optionViews[i].setVisibility(tiers[i].length > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void save() {
        // A new progress dialog is put in the field, replacing the one from the options request.
        progressDialog = ProgressDialog.show(getContext(), null, null);
        // All four values go in one request; an unselected tier or a missing avatar goes as null.
        App.instance.component.api.call("profile_update", ApiClient.params("avatar_id", selectedAvatarId,
                "primary_option", selectedOption(0), "secondary_option", selectedOption(1),
                "tertiary_option", selectedOption(2)), new ResponseHandler<>(Profile.class, new ProfileUpdateHandler(this)));
    }

    /** Leaving after a save tells the host that the user changed. */
    @Override
    public void dismiss() {
        // The host is optional; without one, only the screen closes.
        Object host = getRefreshable().orElse(null);
        if (host != null) {
            RefreshConsumer.INSTANCE.accept(host);
        }
        super.dismiss();
    }
}
