/*
 * Handles a click on an avatar row. When the holder has a click listener, that listener is cast to
 * ProfileEditFragment, which records the avatar's id as selected and loads the avatar image into
 * its avatar view with a placeholder.
 */
package app.form;

import android.view.View;

import com.viva.kidsflix.R;

import app.core.entity.Avatar;

public final class ProfileClickListener implements View.OnClickListener {

    public final AvatarAdapter.AvatarHolder holder;
    public final Avatar item;

    public ProfileClickListener(AvatarAdapter.AvatarHolder holder, Avatar item) {
        this.holder = holder;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        AvatarAdapter.ItemHolder holder = this.holder;
        Avatar item = this.item;
        AvatarAdapter.OnAvatarClickListener listener = holder.clickListener;
        if (listener != null) {
            ProfileEditFragment fragment = (ProfileEditFragment) listener;
            fragment.selectedAvatarId = item.getId();
            fragment.imageLoader.load(item.getImageUrl(), fragment.avatarView, R.drawable.profile_placeholder);
        }

    }
}
