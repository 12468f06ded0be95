package app.playback.state;

import app.playback.content.data.VariantInfo;

import i.a.i0.g_2;

/**
 * The size variant of the held content under the stored format.
 */
public final class FormatVariantFunction implements g_2<Object, VariantInfo> {
    public final SizeFormatStore store;

    public FormatVariantFunction(SizeFormatStore store) {
        this.store = store;
    }

    @Override
    public VariantInfo apply(Object item) {
        return new VariantInfo();
    }
}
