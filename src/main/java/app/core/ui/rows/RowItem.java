package app.core.ui.rows;

/**
 * A row of a screen.
 */
public class RowItem {
}
