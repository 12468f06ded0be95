/*
 * Serializable data for a section toolbar; the setters and getters store and return the objects as
 * given, with no copying.
 */
package app.core.config.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model.ContentItem;

/** The toolbar info of a section: its buttons, a text and a link. */
public class SectionInfo implements Serializable {
    private String text;
    private String url;
    /**
     * Both button lists start empty, but a setter can replace them with null.
     */
    private List<ContentItem> leftButtons = new ArrayList<>();
    private List<ContentItem> rightButtons = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ContentItem> getLeftButtons() {
        return leftButtons;
    }

    public void setLeftButtons(List<ContentItem> leftButtons) {
        this.leftButtons = leftButtons;
    }

    public List<ContentItem> getRightButtons() {
        return rightButtons;
    }

    public void setRightButtons(List<ContentItem> rightButtons) {
        this.rightButtons = rightButtons;
    }
}
