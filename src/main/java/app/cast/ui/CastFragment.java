/*
 * Controls the cast button on an episode screen: it shows the button only when configuration
 * allows casting, shows the controller's state as the icon background (off, connecting, on), and
 * runs the connect, pairing and stop-casting dialogs. The package's small listener classes send
 * button and dialog events back into the fragment and its castController. Order matters: onCreate
 * reads castEnabled and then builds the dialogs, onViewCreated binds the icon, onStart syncs the
 * icon and registers as a controller listener, and onStop unregisters. Controller callbacks change
 * the icon, post a CastStateEvent when casting stops, and show or close the pairing dialogs.
 */
package app.cast.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.cast.CastController;
import app.cast.CastSupport;
import app.core.AppServices;
import app.core.config.PreferenceKeys;
import app.events.CastStateEvent;
import app.ui.screen.BaseEpisodeFragment;
import app.util.TextStyler;
import app.common.Strings;

import java.util.Objects;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public class CastFragment
        extends BaseEpisodeFragment
        implements CastController.Listener {
    public static final int NO_RESULT_CODE;
    /**
     * Fetched from the app component when the fragment object is constructed, so it exists before
     * any lifecycle callback; the package's listener classes reach the controller through this
     * field.
     */
    public final CastController castController = App.instance.component.castController();
    /**
     * False until onCreate reads the cast preference, and isCastingAvailable returns false while
     * it is false, so any availability check made before onCreate sees casting as off.
     */
    public boolean castEnabled = false;
    /**
     * Bound in onViewCreated; onStart and the controller callbacks swap its background between
     * off, connecting and on.
     */
    public ImageView castIcon;
    /**
     * Holds whatever createConnectDialog returns, which may be null, and stays null until
     * createDialogs gets past its availability check.
     */
    public Dialog connectingDialog;
    /**
     * Built together with pairingTvDialog in createDialogs and null until then.
     */
    public AlertDialog pairingCodeDialog;
    /**
     * onConnectionEnded and onRegisterSuccess dismiss this dialog if it is still showing.
     */
    public AlertDialog pairingTvDialog;

    static {
        NO_RESULT_CODE = 0;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.castIcon = (ImageView) view.findViewById(R.id.chromeCastButton);
        // Hides the button when casting is unavailable; the click listener is still attached
        // below, but a GONE view receives no taps.
        if (!isCastingAvailable()) {
            this.castIcon.setVisibility(View.GONE);
        }
        this.castIcon.setOnClickListener(new CastButtonClickListener(this));
        TextStyler.apply(this.castIcon);
        if (this.castEnabled) {
            View castButton = view.findViewById(R.id.chromeCastButton);
            CastSupport castSupport = App.instance.component.castSupport();
            castButton.getLayoutParams();
            Objects.requireNonNull(castSupport);
        }
    }

    @Override
    public void showPairingCodeDialog() {
        // Reached through the controller listener that onStart registers only when casting is
        // available, the same check createDialogs passes before building this dialog.
        this.pairingCodeDialog.show();
    }

    @Override
    public void showPairingTvDialog() {
        this.pairingTvDialog.show();
    }

    /**
     * Returns false whenever the cast-button or cast preference is missing or off, or when
     * isChromeCastSupported returns true.
     */
    public final boolean isCastingAvailable() {
        // Example: cast-button preference true, isChromeCastSupported false (as in this class) and
        // castEnabled true gives true; castEnabled false with the other two unchanged gives false,
        // and so does a missing config.
        if ((AppServices.getConfig()
                .map(PreferenceKeys::isCastButtonEnabled)
                .orElse(Boolean.FALSE))
                       .booleanValue() && !isChromeCastSupported()) {
            Integer castOverride = Strings.castOverride;
            if (this.castEnabled) {
                return true;
            }
        }
        return false;
    }

    public void updateCastIcon(
            boolean showFailure) {
        // Resets the icon to off and tells event bus subscribers that casting stopped, for a
        // failed and for a normally ended connection alike.
        this.castIcon.setBackgroundResource(R.drawable.cast_off);
        EventBus.getDefault().post(new CastStateEvent(false));
        if (showFailure) {
            // The toast appears only when showFailure is true.
            Toast.makeText(getContext(), "Connection failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionFailed() {
        Timber.d("onConnectionFailed");
        updateCastIcon(true);
    }

    @Override
    public void onConnectionEnded() {
        Timber.d("onConnectionEnded");
        // Closes the pairing-TV dialog if the connection ends while it is up, so it does not stay
        // open over the reset icon.
        if (this.pairingTvDialog.isShowing()) {
            this.pairingTvDialog.dismiss();
        }
        updateCastIcon(false);
    }

    @Override
    public void onRegisterSuccess() {
        Timber.d("onRegisterSuccess");
        if (this.pairingTvDialog.isShowing()) {
            this.pairingTvDialog.dismiss();
        }
        this.castIcon.setBackgroundResource(R.drawable.cast_on);
    }

    @Override
    public void onConnecting() {
        // The cast succeeds only if this drawable resource is an AnimationDrawable; the animation
        // runs until another callback replaces the background.
        this.castIcon.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable) this.castIcon.getBackground()).start();
    }

    public void createDialogs() {
        if (!isCastingAvailable()) {
            Timber.w("casting disabled");
            return;
        }
        // Initializes the component's controller before castController is asked for the connect
        // dialog.
        App.instance.component.castController()
                .initialize();
        Dialog dialog = this.castController.createConnectDialog(getActivity(), R.string.connect_message);
        this.connectingDialog = dialog;
        if (dialog != null) {
            // Dismissing the connect dialog is reported to the controller via
            // CastDialogDismissListener.
            dialog.setOnDismissListener(new CastDialogDismissListener(this));
        }
        // OK only closes this dialog; Cancel cancels pairing and then restarts the connect flow
        // through onCastButtonClicked.
        this.pairingTvDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.pairing_tv_dialog_title)
                                       .setMessage(R.string.pairing_tv_dialog_description)
                                       .setPositiveButton(R.string.ok, null)
                                       .setNegativeButton(R.string.cancel, new PairingCancelListener(this))
                                       .create();
        // The number-only field is shared with PairingCodeSubmitListener, which reads and trims
        // its text when OK is tapped.
        EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.pairingCodeDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.pairing_code_dialog_title)
                                         .setView(editText)
                                         .setPositiveButton(R.string.ok, new PairingCodeSubmitListener(this, editText))
                                         .setNegativeButton(R.string.cancel, new RetryClickListener(this))
                                         .create();
    }

    public void onCastButtonClicked() {
        Timber.d("onChromeCastButtonClicked");
        // While casting, a tap asks to stop instead of connecting; the confirmation is not
        // cancelable, so it closes only through Yes, which disconnects, or No, which cancels it.
        if (this.castController.isCasting()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.confirm_stop_casting);
            builder.setPositiveButton(R.string.yes, new DisconnectListener(this));
            builder.setNegativeButton("No", DismissCancelListener.INSTANCE);
            builder.setCancelable(false);
            builder.create()
                    .show();
            return;
        }
        Timber.d("opening connection");
        this.castController.openConnection();
        // createDialogs runs again whenever connectingDialog is still null, for example when the
        // controller returned no dialog, and then rebuilds both pairing dialogs too.
        if (this.connectingDialog == null) {
            createDialogs();
        }
        Dialog dialog = this.connectingDialog;
        if (dialog != null) {
            dialog.show();
        }
        // Starts the connecting animation at once; a later controller callback replaces it with
        // the on or off background.
        this.castIcon.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable) this.castIcon.getBackground()).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the listener only when casting is available, the same condition onStart uses before
        // adding it.
        if (isCastingAvailable()) {
            this.castController.removeListener(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.castEnabled = ((Boolean) configuration.map(PreferenceKeys::isCastEnabled).orElse(Boolean.FALSE)).booleanValue();
        // Must follow the castEnabled assignment: createDialogs returns early while
        // isCastingAvailable is false, which it is as long as castEnabled is still false.
        createDialogs();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isCastingAvailable()) {
            // Sets the icon from the controller's current state before registering, so it is right
            // before any callback arrives.
            if (this.castController.isConnected()) {
                this.castIcon.setBackgroundResource(R.drawable.cast_on);
            } else {
                this.castIcon.setBackgroundResource(R.drawable.cast_off);
            }
            this.castController.addListener(this);
        }
    }

    public boolean isChromeCastSupported() {
        // Always false here, so this condition in isCastingAvailable never blocks casting in this
        // class.
        return false;
    }
}
