/*
 * Adds each option handed to accept to the create screen's permittedOptions; a value that is not a
 * PostOptionType throws ClassCastException.
 */
package app.playback;

import app.core.model.options.PostOptionType;

import java8.util.function.Consumer;

/**
 * Offers the post option on the create screen.
 */
public final class PermittedOptionsCallback implements Consumer {
    public final CreatePostFragment fragment;

    public PermittedOptionsCallback(CreatePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object option) {
        fragment.permittedOptions.add((PostOptionType) option);
    }
}
