/*
 * Maps any item to a new VariantInfo whose updated flag is false, as nothing sets it; each call
 * returns a separate object.
 */
package app.playback.state;

import app.playback.content.data.VariantInfo;

import java8.util.function.Function;

/**
 * The size variant of the held content under the stored format.
 */
public final class FormatVariantFunction implements Function<Object, VariantInfo> {
    public final SizeFormatStore store;

    public FormatVariantFunction(SizeFormatStore store) {
        this.store = store;
    }

    @Override
    public VariantInfo apply(Object item) {
        return new VariantInfo();
    }
}
