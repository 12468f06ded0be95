/*
 * Holds no value until first set; observers then receive the latest height.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;

/** Activity-wide toolbar state: the height (px) of the video header above the sections. */
public class ToolbarViewModel {
    public final MutableLiveData<Integer> toolbarState = new MutableLiveData<>();
}
