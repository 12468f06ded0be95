/*
 * Ties item types that have a label to a string resource holding that label.
 */
package app.main.model.types;

import com.viva.kidsflix.R;

import app.core.model.ItemType;
import java8.util.Optional;

/** Item types that have their own label in option titles. */
public enum AssetType {
    SHOW(R.string.shows);

    private final int labelRes;

    AssetType(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Matches by constant name, so an ItemType named SHOW maps to SHOW. A null or unmatched type
     * gives an empty Optional.
     */
    public static Optional<AssetType> find(ItemType type) {
        for (AssetType assetType : values()) {
            if (type != null && assetType.name().equals(type.name())) {
                return Optional.ofNullable(assetType);
            }
        }
        return Optional.ofNullable(null);
    }
}
