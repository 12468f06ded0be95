/*
 * Extends ContentItem with everything a video cue may carry: its type strings, tracking and logo
 * urls, legal text, a completion flag, an optional call to action, and the lists of VAST ads,
 * featured items, products, poll choices and profiles. All fields are private and have getters
 * only. The lists are returned as stored, so they may be null, and a caller who changes one
 * changes the cue.
 */
package app.core.model.interactive;

import java.io.Serializable;
import java.util.List;

import app.model.ContentItem;
import app.model.MediaItem;
import app.model.poll.PollChoice;
import com.codes.entity.VAST;
import java8.util.Optional;

/** A cue of a video: an ad break, a poll, a product offering or an interaction. */
public class Cue extends ContentItem {
    private String cueType;
    private String adType;
    private String trackingUrl;
    private String logoUrl;
    private String notice;
    private String termsHtml;
    private String productsTitle;
    private boolean completed;
    private boolean usesPaymentProfile;
    private CallToAction callToAction;
    private List<VAST> vastAds;
    private List<ContentItem> featuredItems;
    private List<ContentItem> productItems;
    private List<PollChoice> pollChoices;
    private List<MediaItem> profiles;

    public String getCueType() {
        return cueType;
    }

    public String getAdType() {
        return adType;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNotice() {
        return notice;
    }

    public String getTermsHtml() {
        return termsHtml;
    }

    public String getProductsTitle() {
        return productsTitle;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean usesPaymentProfile() {
        return usesPaymentProfile;
    }

    /**
     * Only the call to action is wrapped in an Optional; the lists come back as they are and need
     * their own null checks.
     */
    public Optional<CallToAction> getCallToAction() {
        return Optional.ofNullable(callToAction);
    }

    public List<VAST> getVastAds() {
        return vastAds;
    }

    public List<ContentItem> getFeaturedItems() {
        return featuredItems;
    }

    public List<ContentItem> getProductItems() {
        return productItems;
    }

    public List<PollChoice> getPollChoices() {
        return pollChoices;
    }

    public List<MediaItem> getProfiles() {
        return profiles;
    }

    /**
     * Button of a cue: its label and whether it is enabled, which is false when unset.
     */
    public static class CallToAction implements Serializable {
        private String label;
        private boolean enabled;

        public String getLabel() {
            return label;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
