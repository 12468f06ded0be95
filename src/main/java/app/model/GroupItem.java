/*
 * Extends MediaEntry with a list of ContentGroup values. The list is returned as stored and may be
 * null.
 */
package app.model;

import app.main.model.MediaEntry;

import java.util.List;

import app.core.model.ContentGroup;

/** A show-level item made of groups (a show's seasons, for example). */
public class GroupItem extends MediaEntry {
    private List<ContentGroup> groups;

    public List<ContentGroup> getGroups() {
        return groups;
    }
}
