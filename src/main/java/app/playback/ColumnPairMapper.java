/*
 * Maps a Row to a Pair of its title and tag for java8.util function chains; the cast throws
 * ClassCastException for any other input.
 */
package app.playback;

import app.config.Row;

import androidx.core.util.Pair;

import java8.util.function.Function;

public final class ColumnPairMapper implements Function {
    public static final ColumnPairMapper INSTANCE = new ColumnPairMapper();

    @Override
    public final Object apply(Object obj) {
        Row row = (Row) obj;
        return new Pair<>(row.getTitle(), row.getTag());
    }
}
