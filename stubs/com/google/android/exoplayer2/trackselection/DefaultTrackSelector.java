// Stand-in for the video player: ExoPlayer's DefaultTrackSelector: a holder of its Parameters, changed through Parameters.Builder.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class DefaultTrackSelector extends MappingTrackSelector {
    public final Object lock = new Object();
    public Parameters parameters = new Parameters(new SparseBooleanArray(), new SparseArray<>(), new String[0]);

    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters.Builder buildUponParameters() {
        synchronized (lock) {
            return new Parameters.Builder(parameters);
        }
    }

    /**
     * Only swaps in the new Parameters; ExoPlayer's selector also invalidates its selection so the
     * player picks tracks again, which nothing here triggers.
     */
    public void setParameters(Parameters.Builder parametersBuilder) {
        synchronized (lock) {
            parameters = new Parameters(parametersBuilder.rendererDisabledFlags, parametersBuilder.selectionOverrides,
                    parametersBuilder.preferredAudioLanguages);
        }
    }

    public static final class Parameters {
        public final SparseBooleanArray rendererDisabledFlags;
        public final SparseArray<SelectionOverride> selectionOverrides;
        public final String[] preferredAudioLanguages;

        Parameters(SparseBooleanArray rendererDisabledFlags, SparseArray<SelectionOverride> selectionOverrides,
                   String[] preferredAudioLanguages) {
            this.rendererDisabledFlags = rendererDisabledFlags;
            this.selectionOverrides = selectionOverrides;
            this.preferredAudioLanguages = preferredAudioLanguages;
        }

        public static final class Builder {
            final SparseBooleanArray rendererDisabledFlags;
            final SparseArray<SelectionOverride> selectionOverrides;
            String[] preferredAudioLanguages;

            Builder(Parameters parameters) {
                rendererDisabledFlags = parameters.rendererDisabledFlags.clone();
                selectionOverrides = parameters.selectionOverrides.clone();
                preferredAudioLanguages = parameters.preferredAudioLanguages;
            }

            public void setRendererDisabled(int rendererIndex, boolean disabled) {
                rendererDisabledFlags.put(rendererIndex, disabled);
            }

            /**
             * The groups argument is ignored, so a renderer keeps a single override, while
             * ExoPlayer keys overrides by renderer and track groups.
             */
            public void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
                selectionOverrides.put(rendererIndex, override);
            }

            public void clearSelectionOverrides(int rendererIndex) {
                selectionOverrides.remove(rendererIndex);
            }

            public void setPreferredAudioLanguages(String... preferredAudioLanguages) {
                this.preferredAudioLanguages = preferredAudioLanguages;
            }
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
