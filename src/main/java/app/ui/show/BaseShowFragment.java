/*
 * Shared base for the show detail screens. It reads the shown item from the fragment arguments,
 * binds the title and poster, and fills the group list container with child fragments. onCreate
 * parses the arguments into currentAsset. onViewCreated then calls the subclass bindAssets hook
 * and loads the poster through onAssetChanged, which hands the item to an InfoTextVisitor for the
 * count and description lines. It then adds a child fragment for each group. The EventBus
 * subscription lasts only from onResume to onPause.
 */
package app.ui.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.showdetail.AssetChangeListener;
import app.showdetail.DetailBaseFragment;
import app.playback.util.DeviceChecker;
import app.ui.favorite.FavoriteFocusFragment;
import app.ui.favorite.FavoriteVideoFragment;
import app.ui.favorite.GroupListFragment;
import app.ui.favorite.SuggestedGroupFragment;

import com.codes.app.App;
import com.codes.ui.view.custom.tv.TVSectionLinearLayout;
import com.viva.kidsflix.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.image.ImageLoader;
import app.common.Strings;
import app.model.ContentItem;
import app.core.model.ContentGroup;
import app.model.GroupItem;
import app.main.events.ui.DisplayTitleEvent;
import app.events.RowsLayoutEvent;
import app.core.config.PreferenceKeys;

import java8.util.Optional;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseShowFragment extends DetailBaseFragment implements AssetChangeListener, TVSectionLinearLayout.SectionListener {

    public static final int ZERO = 0;

    public ImageLoader imageLoader;
    public ImageView posterView;
    /** The shown item, for the group lists inside; the rating joins the count line when set. */
    public ContentItem group;
    /**
     * Read once in onCreate from the feature flags; InfoTextVisitor uses it to add the rating
     * label to the count line and to pass it to the episode info text.
     */
    public boolean showRating;

    public BaseShowFragment() {
        // The loader comes from the app-wide component at construction, so it exists before any
        // lifecycle call.
        this.imageLoader = App.instance.component.getImageLoader();
    }

    //region Fragment LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read after super, so subclasses that check currentAsset after super.onCreate see
        // the parsed value.
        super.onCreate(savedInstanceState);
        readArguments();
        showRating = App.instance.component.features().isRatingDescriptionEnabled();
    }

    /**
     * Re-parses the arguments and copies the result into group; group is assigned only here.
     */
    public void initGroup() {
        readArguments();
        group = currentAsset;
    }

    @Override
    public void onSectionUpdate() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an item the view stays unbound: no title, no poster, no info text and no group
        // fragments.
        if (currentAsset == null) {
            return;
        }
        bindTitle(view, currentAsset.getTitle());
        // Must be found before bindAssets and onAssetChanged, since the subclass sizing and the
        // image load both use this view.
        posterView = view.findViewById(R.id.imViewShow);

        // Main logic
        bindAssets(view);
        onAssetChanged(currentAsset);

        // Yields the group list only when the item is a GroupItem; any other item, or null, gives
        // null here and falls to the single-fragment branch below.
        final List items = (List) Optional.ofNullable(currentAsset)
                .filter(IsGroupPredicate.INSTANCE)
                .map(GroupCastFunction.INSTANCE)
                .map(GroupItem::getGroups)
                .orElse(null);
        Timber.d("Groups: %s", items);

        // A missing config counts as disabled.
        final boolean suggestedGroupsEnabled = config.map(PreferenceKeys::isSuggestedGroupsEnabled).orElse(Boolean.FALSE);

        // With two or more groups, one child fragment is added for each group, and when the flag
        // is on only the last group in the list gets the recommendation fragment.
        if (items != null && items.size() > 1) {
            // The cap can hide the last group: with 5 groups and a cap of 3, indexes 0 to 2 are
            // added and none equals 4, so no recommendation fragment appears.
            for (int i = 0, n = Strings.maxGroupCount(hasShadow, false) ; i < n && i < items.size(); i++) {
                try {
                    final ContentGroup group = (ContentGroup) items.get(i);
                    addGroupFragment(suggestedGroupsEnabled && i == items.size() - 1, group);
                } catch (ClassCastException ignored) {
                    // items that are not groups are skipped
                }
            }
        } else {
            // Zero or one group, or no group list at all: a single fragment with no group argument
            // is added, a recommendation one when the flag is on.
            addGroupFragment(suggestedGroupsEnabled, null);
        }
    }

    //endregion

    //region Internals

    public final void readArguments() {
        // Without arguments currentAsset keeps its previous value; the item is read under the key
        // param_object.
        if (this.getArguments() != null) {
            currentAsset = (ContentItem) this.getArguments().getSerializable("param_object");
            this.getArguments().getBoolean("param_form_route");
            this.getArguments().getBoolean("param_is_for_user");
        }
    }

    /**
     * Picks the child type on two axes, recommendation or plain list, and TV or not. A non-null
     * group goes in under param_group, and a null one leaves the bundle empty. Each call adds
     * another fragment to listGroups, so repeated calls stack rather than replace.
     */
    public final void addGroupFragment(boolean useRecommendation, ContentGroup group) {
        Fragment fragment = null;
        if(useRecommendation){
            fragment = DeviceChecker.isTv() ? new FavoriteFocusFragment() : new SuggestedGroupFragment();
            final Bundle bundle = new Bundle();
            if(group != null){
                bundle.putSerializable("param_group", group);
            }
            fragment.setArguments(bundle);
        } else {
            fragment = DeviceChecker.isTv() ? new FavoriteVideoFragment() : new GroupListFragment();
            final Bundle bundle = new Bundle();
            if(group != null){
                bundle.putSerializable("param_group", group);
            }
            fragment.setArguments(bundle);
        }
        final FragmentManager fragmentManager = this.getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.listGroups, fragment);
        // Lets the add go through even after state was saved, at the cost that the add can be lost
        // if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    //endregion

    //region Overrides

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume, so events reach this fragment
        // only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws on a second register of the same subscriber, so this must stay paired
        // with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    /**
     * Prefers the featured image when it is non-empty, otherwise the plain image URL. It then lets
     * the item's accept pick the InfoTextVisitor method for its type.
     */
    @Override
    public void onAssetChanged(ContentItem content) {
        if (content == null)
            return;

        String poster = content.getImageUrl();
        if (!TextUtils.isEmpty(content.getFeaturedImageUrl()))
            poster = content.getFeaturedImageUrl();
        imageLoader.loadImage(poster, posterView, R.drawable.featured_placeholder);
        // A new visitor on each call keeps suffix text from an earlier item out of this one.
        content.accept(new InfoTextVisitor(this, content));

    }

    //endregion

//==  EventBus  ==========================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(final DisplayTitleEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(final RowsLayoutEvent event) {
        throw null;
    }


//========================================================================================================
}
