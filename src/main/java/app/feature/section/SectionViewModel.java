/*
 * Keeps the state as an Integer in a MutableLiveData, so observers are told of each new value that
 * is set.
 */
package app.feature.section;

import androidx.lifecycle.MutableLiveData;

/** Activity-wide state of the sections: bumped when their content changes (e.g. a new user). */
public class SectionViewModel {
    public final MutableLiveData<Integer> sectionState = new MutableLiveData<>();
}
