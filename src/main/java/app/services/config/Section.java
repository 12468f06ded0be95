/*
 * Describes one app section, either filled from configuration data or built by fromRow around a
 * single row, and is passed in bundles through Java serialization. Only the title and info can
 * change after building; every other field is read through getters. Serialization also needs the
 * Row, SectionInfo and ContentItem objects it holds to be Serializable.
 */
package app.services.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.config.Row;
import app.core.config.data.SectionInfo;
import app.model.ContentItem;

/** A section (screen) of the app: its title, toolbar info and rows. Bundle payload. */
public class Section implements Serializable {
    private String id;
    private String sectionId;
    private String title;
    private String icon;
    private String type;
    private String category;
    private String layout;
    private String link;
    private String searchType;
    private boolean titleEnabled;
    private SectionInfo info;
    /**
     * fromRow sets it; otherwise it may stay null, so getRows can return null.
     */
    private List<Row> rows;
    /**
     * Never null after construction; getItems hands out this list itself, so adding to it changes
     * the section.
     */
    private List<ContentItem> items = new ArrayList<>();

    /** A section that shows just the given row. */
    public static Section fromRow(Row row) {
        Section section = new Section();
        // Only id, title, type and rows are set; the other fields keep null, false or the empty
        // item list.
        section.id = row.getId();
        section.title = row.getTitle();
        section.type = row.getType();
        section.rows = new ArrayList<>();
        section.rows.add(row);
        return section;
    }

    public String getId() {
        return id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getLayout() {
        return layout;
    }

    public String getLink() {
        return link;
    }

    public String getSearchType() {
        return searchType;
    }

    public boolean isTitleEnabled() {
        return titleEnabled;
    }

    public SectionInfo getInfo() {
        return info;
    }

    public void setInfo(SectionInfo info) {
        this.info = info;
    }

    public List<Row> getRows() {
        return rows;
    }

    public List<ContentItem> getItems() {
        return items;
    }
}
