/*
 * Extends ContentItem with account and profile fields: names, email, avatar and background images,
 * follow state and profile info. Only the background image can be changed after the object is
 * built; everything else is read through getters that return the stored value, null when absent.
 */
package app.model;

import app.model.profile.ProfileInfo;
import app.model.social.FollowInfo;

/** The signed-in user (also shown as a content item, e.g. in stats). */
public class User extends ContentItem {
    private String username;
    private String screenName;
    private String displayName;
    private String email;
    private String avatarUrl;
    private String backgroundImage;
    /**
     * Both types are Serializable, which User needs because every ContentPage subclass is
     * serialized into bundles.
     */
    private FollowInfo followInfo;
    private ProfileInfo profileInfo;

    public String getUsername() {
        return username;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public FollowInfo getFollowInfo() {
        return followInfo;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
