/*
 * Column-group screen for the section found under the key "notifications". onCreate looks the
 * section up through AppServices and, when one exists, stores it as the fragment's section and its
 * title as titleText. onViewCreated then builds the toolbar and shows the default group.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.viva.kidsflix.R;

import app.core.AppServices;
import app.services.config.Section;
import app.playback.ColumnGroupFragment;

public class ColumnSectionFragment extends ColumnGroupFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object sectionValue = AppServices.findSection("notifications").orElse(null);
        // With no such section, section and titleText keep whatever values they already held.
        if (sectionValue != null) {
            titleText = (section = (Section) sectionValue).getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_section, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is filled from the titleText set in onCreate.
        populateToolbar();
        showDefaultGroup();
    }
}
