/*
 * Three lists of profile option strings, exposed both as public fields and through getters.
 */
package app.core.network.response;

import java.util.List;

public class ProfileOptionsResponse {

    /**
     * Each list is null until assigned; callers must handle null before iterating.
     */
    public List<String> primaryOptions;
    public List<String> secondaryOptions;
    public List<String> tertiaryOptions;

    public List<String> getPrimaryOptions() {
        return primaryOptions;
    }

    public List<String> getSecondaryOptions() {
        return secondaryOptions;
    }

    public List<String> getTertiaryOptions() {
        return tertiaryOptions;
    }
}
