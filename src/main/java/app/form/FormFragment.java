/*
 * Supplies the layout, the field container and the field margins that AbstractFormFragment asks
 * for, and decides what happens after sign-in.
 */
package app.form;

import android.view.View;
import android.view.ViewGroup;

import com.codes.ui.view.custom.CodesFieldLayout;
import com.viva.kidsflix.R;

import app.util.ViewUtils;

/** The form screen: a configured form (login, register, profile, feedback, ...) in a scrolling column. */
public class FormFragment extends AbstractFormFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_form;
    }

    @Override
    public CodesFieldLayout createFieldLayout() {
        // A plain CodesFieldLayout is built on the hosting activity's context each time one is
        // asked for.
        return new CodesFieldLayout(getActivity());
    }

    @Override
    public void applyFieldPadding(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only views whose layout params carry margins get the 16 dp side margins; other views
            // are left as they are, with no error.
            params.leftMargin = params.rightMargin = ViewUtils.dpToPx(16);
        }
    }

    /** Signed in: the form closes, and the app starts again when the configuration depends on the user. */
    @Override
    public void onLoginCompleted() {
        closeScreen();
        closeMenuBeforeSplash();
    }
}
