package app.showdetail.assets;

/**
 * Holds an option title and its value
 */
public final class OptionItem<V> {
    /**
     * Text shown for the option.
     */
    public final String title;
    /**
     * The payload this option stands for; OptionItemMapper stores the ContentItem here.
     */
    public final V value;

    public OptionItem(String title, V value) {
        this.title = title;
        this.value = value;
    }
}
