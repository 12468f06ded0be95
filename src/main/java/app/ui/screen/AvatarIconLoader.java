package app.ui.screen;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.viva.kidsflix.R;

import app.data.model.IconStyle;
import app.model.User;
import app.ui.widget.toolbar.ToolbarIconView;
import app.util.TextStyler;

/**
 * Loads the user's avatar into the icon. The style's icon is the placeholder, and
 * profile_placeholder is used when that icon resolves to id 0.
 */
public final class AvatarIconLoader implements e.q.t {
  public final SectionFragment fragment;
  public final ToolbarIconView iconView;
  public final IconStyle iconStyle;

  @Override
  public final void a(Object value) {
    Fragment fragment = this.fragment;
    User user = (User) value;
    // A null user or an empty avatar URL leaves the icon unchanged.
    if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
      String url = user.getAvatarUrl();
      int placeholder = TextStyler.getDrawableId(fragment.r0(), iconStyle.getIcon());
      if (placeholder != 0) {
        iconView.loadImage(iconView.avatarView, url, placeholder);
      } else {
        iconView.loadImage(iconView.avatarView, url, R.drawable.profile_placeholder);
      }
    }
  }

  public AvatarIconLoader(SectionFragment fragment, ToolbarIconView iconView, IconStyle iconStyle) {
    this.fragment = fragment;
    this.iconView = iconView;
    this.iconStyle = iconStyle;
  }
}
