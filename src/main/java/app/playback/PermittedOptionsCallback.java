package app.playback;

import app.core.model.options.PostOptionType;

import i.a.i0.d_2;

/**
 * Offers the post option on the create screen.
 */
public final class PermittedOptionsCallback implements d_2 {
    public final CreatePostFragment fragment;

    public PermittedOptionsCallback(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object option) {
        fragment.permittedOptions.add((PostOptionType) option);
    }
}
