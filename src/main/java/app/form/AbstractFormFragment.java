/*
 * Builds a data-driven form screen from the FormConfig chosen by name in the app config, turns
 * each FormItem into a label, checkbox row, input field, spacer or button, and sends the collected
 * values to the login, register or form_post_handler endpoints. onCreate reads the arguments and
 * appearance values; onCreateView or, for token forms, a later form_get_handler response calls
 * buildForm, which fills the shared lists fieldLayouts, requiredLayouts, focusableViews and
 * checkBoxes. A TextWatcher and checkbox clicks re-run updateSubmitState against those lists to
 * enable or disable the submit button. onClick validates the fields, then dispatches on the
 * button's action URI. Subclasses supply the layout, the field view, padding and the
 * login-completed step.
 */
package app.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.codes.app.App;
import com.codes.ui.SplashActivity;
import com.codes.ui.view.custom.CodesButton;
import com.codes.ui.view.custom.CodesFieldLayout;
import com.viva.kidsflix.R;

import app.dialog.TextInputDialog;
import app.listing.pager.RowItemFragment;
import app.ui.widget.CornerRadiusFunction;
import app.ui.widget.LinkButton;
import app.playback.state.AccountState;
import app.core.account.Network;
import core.config.ConfigManager;
import core.config.FormByName;
import core.config.model.Appearance;
import core.config.model.Config;
import app.services.config.Endpoint;
import core.config.model.TextFormatter;
import core.config.model.form.FormConfig;
import core.config.model.form.FormItem;
import core.config.navigation.LinkOpener;
import app.model.User;
import app.network.DefaultApiClient;
import app.core.api.request.ApiRequest;
import core.network.request.RequestParamConsumer;
import app.core.api.request.ResponseHandler;
import app.browsemedia.response.FormResponse;
import core.util.FocusEffects;
import core.util.Fonts;
import core.util.Preferences;
import app.util.ViewUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import timber.log.Timber;

public abstract class AbstractFormFragment extends RowItemFragment implements View.OnClickListener, TextInputDialog.TextInputListener, DialogInterface.OnCancelListener {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Field and text heights in this group come from Appearance in onCreate and stay 0 when no
     * appearance is present.
     */
    public int fieldHeight;
    public int textViewHeight;
    public int minHeight;

    public String formName;
    /**
     * Never null after onCreate: an empty FormConfig stands in when no form name is given or the
     * config has no form with that name.
     */
    public FormConfig formData;

    public InputMethodManager inputMethodManager;
    public int accentColor;
    public int cornerRadius;
    public Fonts.Style primaryStyle;
    public Fonts.Style inputStyle;
    public Fonts.Style errorStyle;
    public Fonts.Style navStyle;
    public Fonts.Style italicStyle;
    public Fonts.Style boldItalicStyle;

    public ArrayList<CodesFieldLayout> fieldLayouts;
    /**
     * The date-picker field most recently built; setPendingText writes dialog results into it, so
     * with several date fields only the last one receives them.
     */
    public CodesFieldLayout pickerLayout;
    /**
     * When true, each rounded button gets ConfigManager.applySecureMode as it is built.
     */
    public boolean secureMode;

    /**
     * Extra key/value pairs passed through newInstance; the register action percent-encodes them
     * and adds them to the request, where they replace field values with the same key.
     */
    public HashMap<String, String> submissions;

    /**
     * Each pair joins a checkbox with the FormItem that produced it; updateSubmitState uses the
     * item's optional flag and register sends the item's name with "1" or "0".
     */
    public List<Pair<TextView, FormItem>> checkBoxes = new ArrayList<>();

    public boolean useToken = false;
    public String token = null;
    public boolean formReady = false;
    public Map<String, String> formOptions;
    public String username;
    public String password;

    /**
     * Fields whose FormItem is not optional; all of them must hold text before updateSubmitState
     * enables the submit button.
     */
    public ArrayList<CodesFieldLayout> requiredLayouts;
    /**
     * Set only for a rounded button whose item is marked submit; while it is null,
     * updateSubmitState does nothing and the form has no submit gating or validation.
     */
    public CodesButton submitButton;
    public boolean submitEnabled = true;
    /**
     * Reused by the login and register actions, which clear it before each collectParams call so
     * values from an earlier attempt do not leak in.
     */
    public final Map<String, String> formValues = new HashMap<>();
    /**
     * Holds the "field" and "textview" layouts in config order, the same views in the same order
     * as fieldLayouts, so an index into one matches the other.
     */
    public final List<View> focusableViews = new ArrayList<>();
    /**
     * Index into focusableViews of the view last given focus by focusField; onEditorAction moves
     * from it to the next one.
     */
    public int focusIndex = 0;

    /**
     * Attached to every field's EditText by styleField, so each edit re-checks whether the submit
     * button should be enabled.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitState();
        }
    };

    /**
     * The argument keys written here are the ones onCreate reads back; isToken makes onCreate
     * fetch the form from the server instead of building it straight from config.
     */
    public static AbstractFormFragment newInstance(String formName, HashMap<String, String> submissions, boolean isToken) {
        FormFragment fragment = new FormFragment();
        Bundle args = new Bundle();
        args.putString("param_form_name", formName);
        args.putSerializable("param_form_submissions", submissions);
        args.putBoolean("param_form_use_token", isToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Called before the superclass so the social login component sees every activity result
        // this fragment receives.
        App.instance.component.socialLogin();
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onEditorAction and focusField, which hide the soft keyboard through it.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each appearance value falls back to 0, or false for secure mode, when the Optional is
        // empty.
        accentColor = appearance.map(Appearance::getAccentColor).orElse(0);
        textViewHeight = appearance.map(Appearance::getTextViewHeight).orElse(0);
        minHeight = appearance.map(Appearance::getTextMinHeight).orElse(0);
        fieldHeight = appearance.map(Appearance::getFieldHeight).orElse(0);
        cornerRadius = appearance.map(Appearance::getButtonCornerRadius).orElse(0);
        secureMode = appearance.map(Appearance::isSecureMode).orElse(false);

        if (getArguments() != null) {
            formName = getArguments().getString("param_form_name");
            // The cast matches the HashMap stored by newInstance; it stays null when the arguments
            // carry no submissions.
            submissions = (HashMap<String, String>) getArguments().getSerializable("param_form_submissions");
            useToken = getArguments().getBoolean("param_form_use_token");
        }

        if (TextUtils.isEmpty(formName)) {
            formData = new FormConfig();
        } else {
            // The form list is searched by name through FormByName; a missing config or no match
            // yields an empty FormConfig with no items.
            formData = ConfigManager.getConfig().map(Config::getForms)
                    .map(new FormByName(formName))
                    .orElse(new FormConfig());
        }

        // Font styles are read once here; applyStyle and styleField use these copies for every
        // view the form builds.
        primaryStyle = App.instance.component.fonts().primary();
        inputStyle = App.instance.component.fonts().regular();
        errorStyle = App.instance.component.fonts().error();
        navStyle = App.instance.component.fonts().navigation();
        italicStyle = App.instance.component.fonts().italic();
        boldItalicStyle = App.instance.component.fonts().boldItalic();

        // Token forms are not first built in onCreateView. The view is built once the form_get_handler
        // response reaches DataLoadCallback. String.valueOf sends "null" when formName is null.
        if (useToken) {
            // The token is kept for the form_post_handler requests in onClick, which are only sent
            // while it is non-null.
            token = App.instance.getAuthToken();
            showProgress();
            DataLoadCallback callback = new DataLoadCallback(this);
            DefaultApiClient client = (DefaultApiClient) App.instance.component.api;
            Endpoint endpoint = client.endpoints.find("form_get_handler");
            ApiRequest request = client.executor.newRequest(endpoint);
            request.queryParams.put("form", String.valueOf(this.formName));
            ResponseHandler handler = new ResponseHandler<>(FormResponse.class, callback);
            client.prepare("form_get_handler", request);
            client.executor.enqueue(request, handler);
        }
    }

    /**
     * Only fields whose parameter value is non-empty contribute, so empty fields are left out of
     * the map, not sent as blanks. Spaces, commas and plus signs become %20, %2C and %2B; for
     * example "a b,c+d" becomes "a%20b%2Cc%2Bd". The username and password fields are copied from
     * the encoded display text, while the map gets the encoded parameter value under the item
     * name.
     */
    public final void collectParams(Map<String, String> formValues) {
        for (CodesFieldLayout cfl : fieldLayouts) {
            if (!TextUtils.isEmpty(cfl.getParameterValue())) {
                // Percent-encode spaces, commas and plus signs
                String encodedText = cfl.getText();
                if (encodedText != null) {
                    encodedText = encodedText.replaceAll(" ", "%20").replaceAll(",", "%2C").replaceAll("\\+", "%2B");
                }

                // Name matching ignores case, so items named "Username" or "PASSWORD" also fill
                // these fields.
                if ("username".equalsIgnoreCase(cfl.option.getName())) {
                    username = encodedText;
                }
                if ("password".equalsIgnoreCase(cfl.option.getName())) {
                    password = encodedText;
                }

                // A field with no name is still read for username and password but is not added to
                // the map.
                if (cfl.option.getName() != null) {
                    String value = cfl.getParameterValue();
                    if (value != null) {
                        value = value.replaceAll(" ", "%20").replaceAll(",", "%2C").replaceAll("\\+", "%2B");
                    }
                    formValues.put(cfl.option.getName(), value);
                }
            }
        }
    }

    public final void checkForgotPasswordLink(FormItem option) {
        if (option.getAction() == null || option.getAction().contains("http://") || option.getAction().contains("https://") || option.getAction().contains("web://")) {
            return;
        }
        option.getAction().contains("forgotpassword");
    }

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // titleText is cleared before any build so a token form shows no title until buildForm
        // sets it from formData.
        View view = inflater.inflate(this.getLayoutResId(), container, false);
        titleText = "";
        if (!useToken) {
            // Config-based forms are built straight away from formData.
            buildForm(view);
        } else if (fieldLayouts != null) {
            // Back from a screen over the loaded form: built again, its fields keep what they held.
            List<CodesFieldLayout> held = fieldLayouts;
            // buildForm rebuilds from the same formData, so the new list has one layout per old
            // one in the same order and texts can be copied across by index.
            buildForm(view);
            for (int i = 0; i < held.size(); i++) {
                fieldLayouts.get(i).setText(held.get(i).getText());
            }
        } else {
            // First creation of a token form: only the toolbar is set up here and the fields
            // appear when the form_get_handler response arrives.
            setupToolBar(view);
            formReady = true;
        }
        return view;
    }

    /**
     * Method to return a pre-populated value for a field
     */
    public final String getPrefilledValue(String type) {
        // A logged-out user gets an empty string for every type; while logged in, a missing user
        // also gives "" for the profile types, and an unknown type returns "".
        if (Network.isLoggedIn()) {
            String value = "";
            User user = Network.session.getUser();

            if ("username".equalsIgnoreCase(type)) {
                if(user != null)
                    value = user.getUsername();
                else {
                    value = "";
                }
            } else if ("screen_name".equalsIgnoreCase(type)) {
                if(user != null)
                    value = user.getScreenName();
                else {
                    value = "";
                }
            } else if ("email".equalsIgnoreCase(type)) {
                if (user != null)
                    value = user.getEmail();
                else {
                    value = "";
                }
            } else if ("password".equalsIgnoreCase(type)) {
                // The password prefill comes from stored preferences rather than the session user,
                // so it works even when getUser returns null.
                value = Preferences.getString("password");
            }
            return value;
        }
        return "";
    }

    /**
     * The passed font and size are only defaults: the item's style picks a typeface and size from
     * primary, error or nav, and its font style then replaces just the typeface, with "bold"
     * mapped to the primary typeface. For example style "error" with font style "italic" gives the
     * error size with the italic typeface. Null options leave the view unchanged; buildForm never
     * passes an item with a null type, which the switch needs.
     */
    public final void applyStyle(Typeface font, float size, View view, FormItem option) {
        if (option == null) {
            return;
        }
        if ("primary".equalsIgnoreCase(option.getStyle())) {
            font = primaryStyle.typeface;
            size = primaryStyle.size;
        } else if ("error".equalsIgnoreCase(option.getStyle())) {
            font = errorStyle.typeface;
            size = errorStyle.size;
        } else if ("nav".equalsIgnoreCase(option.getStyle())) {
            font = navStyle.typeface;
            size = navStyle.size;
        }

        if ("bold".equalsIgnoreCase(option.getFontStyle())) {
            font = primaryStyle.typeface;
        } else if ("italic".equalsIgnoreCase(option.getFontStyle())) {
            font = italicStyle.typeface;
        } else if ("bold-italic".equalsIgnoreCase(option.getFontStyle())) {
            font = boldItalicStyle.typeface;
        }

        switch (option.getType()) {
            case "field":
            case "textview": {
                // For "field" and "textview" items the view passed in is the EditText from
                // styleField, so it is cast to AppCompatEditText.
                EditText textView = (AppCompatEditText) view;
                textView.setTypeface(font);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                break;
            }
            case "text": {
                TextView textView = (TextView) view;
                textView.setTypeface(font);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                break;
            }
            case "button": {
                // A missing shape counts as "rounded", matching buildForm, which creates a
                // CodesButton in that case and a LinkButton otherwise.
                if (option.getShape() == null || option.getShape().equalsIgnoreCase("rounded")) {
                    CodesButton button = (CodesButton) view;
                    button.setTypeface(font);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                    break;
                } else {
                    Button button = (Button) view;
                    button.setTypeface(font);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                    break;
                }
            }
            default:
                break;
        }
    }

    /**
     * Gives a readable name for debug logging in focusField: the text of a TextView, the hint of a
     * CodesFieldLayout, or the class name of any other view.
     */
    public String getViewLabel(View v) {
        String name = "";
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getText() != null) {
                name = tv.getText().toString();
            }
        } else if (v instanceof CodesFieldLayout) {
            CodesFieldLayout cf = (CodesFieldLayout) v;
            if (cf.getEditText().getHint() != null) {
                name = cf.getEditText().getHint().toString();
            }
        } else {
            name = v.getClass().getSimpleName();
        }
        return name;
    }

    /**
     * Every call resets the focus list, the field lists and the checkboxes so a rebuild does not
     * keep views from a previous build. Only "field" and "textview" items join focusableViews, in
     * config order.
     */
    public void buildForm(View view) {
        if (formData != null) {
            titleText = formData.getTitle();
        }

        // The toolbar is set up after titleText so it shows this form's title.
        setupToolBar(view);

        LinearLayout container = view.findViewById(R.id.container_form_layout);

        // Clearing these lists lets buildForm run again on a new view without leaving focus
        // targets or checkboxes from the previous build behind.
        focusableViews.clear();
        focusIndex = 0;
        checkBoxes.clear();

        fieldLayouts = new ArrayList<>();
        requiredLayouts = new ArrayList<>();

        if (formData != null && formData.getItems() != null) {
            for (int i = 0; i < formData.getItems().size(); i++) {
                final FormItem option = formData.getItems().get(i);

                // Null items or items with no type are skipped, which also protects the switch
                // below from a null string.
                if (option == null || option.getType() == null) continue;

                switch (option.getType()) {
                    case "text":
                        if (option.hasCheckbox()) {
                            LinearLayout ll = new LinearLayout(getContext());
                            ll.setWeightSum(1f);
                            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ll.setOrientation(LinearLayout.HORIZONTAL);
                            // The label takes weight 0.9 and the checkbox 0.1 of the row's weight
                            // sum of 1, so the checkbox sits in a narrow column at the end.
                            ll.addView(createLabel(option, true));

                            CheckBox checkBox = new CheckBox(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(10, 10, 10, 10);
                            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            params.weight = 0.1f;
                            checkBox.setLayoutParams(params);
                            int divider = ViewUtils.adjustAlpha(ViewUtils.isLightColor(textColor) ? Color.BLACK : Color.WHITE, 0.3f);
                            // States are matched in order: unchecked and focused uses textColor,
                            // unchecked and unfocused uses textColor at 70% alpha, checked uses
                            // accentColor.
                            ColorStateList colorStateList = new ColorStateList(
                                    new int[][]{
                                            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused},
                                            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_focused},
                                            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}
                                    },
                                    new int[]{
                                            textColor,
                                            ViewUtils.adjustAlpha(textColor, 0.7f),
                                            accentColor
                                    }
                            );
                            checkBox.setButtonTintList(colorStateList);
                            // The item's value "1" starts the box checked; any other value,
                            // including null, leaves it unchecked.
                            checkBox.setChecked("1".equals(option.getValue()));
                            // A click re-runs the submit check because a required checkbox may
                            // just have been ticked or cleared.
                            checkBox.setOnClickListener(clicked -> {
                                updateSubmitState();
                            });
                            checkBoxes.add(new Pair<>(checkBox, option));
                            ll.addView(checkBox);
                            container.addView(ll);
                        } else {
                            container.addView(createLabel(option, false));
                        }
                        break;

                    case "field": {
                        CodesFieldLayout cfl = createFieldLayout();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        cfl.setLayoutParams(params);
                        cfl.setHint(option.getHint());
                        // Input types are applied in sequence and each call replaces the last, so
                        // for an item that is both password and email the email type wins.
                        cfl.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        if (option.isPassword()) {
                            cfl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        if (option.isDatePicker()) {
                            cfl.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                            // A date field is not typed into; tapping it opens a picker through
                            // DateFieldClickListener, and the chosen text arrives through
                            // setPendingText.
                            pickerLayout = cfl;
                            cfl.setEditable(false);
                            pickerLayout.setOnClickListener(new DateFieldClickListener(this, option));
                        }

                        // Fields with options are made read-only and filled by
                        // OptionsClickListener instead of the keyboard.
                        if (option.hasOptions()) {
                            cfl.setEditable(false);
                            cfl.setOnClickListener(new OptionsClickListener(AbstractFormFragment.this, option, cfl));
                        }

                        if (option.getInputType() != null && option.getInputType().equals("email")) {
                            cfl.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                        }

                        if (option.getError() != null && !TextUtils.isEmpty(option.getError())) {
                            cfl.setError(ViewUtils.resolveString(getContext(), option.getError()));
                        }

                        // Only an explicit "done" gets the done action and its own listener; every
                        // other field uses next, which onEditorAction turns into a move to the
                        // following field.
                        if (option.getImeAction() != null && option.getImeAction().equalsIgnoreCase("done")) {
                            cfl.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            cfl.setOnEditorActionListener(new EditorActionListener(this));
                        } else {
                            cfl.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            cfl.setOnEditorActionListener(this::onEditorAction);
                        }

                        cfl.setOnFocusChangeListener(new FieldFocusListener(this, cfl));
                        cfl.option = option;
                        // The prefill is applied first so a non-empty config value on the item
                        // replaces it.
                        if (option.getPrefill() != null) {
                            cfl.setText(getPrefilledValue(option.getPrefill()));
                        }
                        if (!TextUtils.isEmpty(option.getValue())) {
                            cfl.setText(option.getValue());
                        }
                        styleField(cfl, option);
                        container.addView(cfl);
                        applyFieldPadding(cfl);
                        if (!option.isOptional()) {
                            // A field joins requiredLayouts unless its item is marked optional.
                            requiredLayouts.add(cfl);
                        }
                        fieldLayouts.add(cfl);
                        // The field's own focusIndex is its position in focusableViews, taken
                        // before it is appended.
                        cfl.focusIndex = focusableViews.size();
                        focusableViews.add(cfl);
                        break;
                    }
                    case "textview": {
                        CodesFieldLayout cfl = new CodesFieldLayout(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        cfl.setLayoutParams(params);
                        cfl.setHint(option.getHint());
                        cfl.setInputType(180224);
                        cfl.setMultiTextLine(5);
                        cfl.setOnFocusChangeListener(new TextViewFocusListener(this, cfl));
                        cfl.option = option;
                        if (option.getPrefill() != null) {
                            cfl.setText(getPrefilledValue(option.getPrefill()));
                        }
                        // A config value of at least one character overrides the prefilled text.
                        if (option.getValue() != null && option.getValue().length() > 0) {
                            cfl.setText(option.getValue());
                        }
                        styleField(cfl, option);
                        // styleField has already set the height from fieldHeight. This later call
                        // overrides it, so textview fields end up at textViewHeight minus
                        // headerOffset.
                        cfl.setTextViewHeight(textViewHeight - headerOffset);
                        container.addView(cfl);
                        if (!option.isOptional()) {
                            requiredLayouts.add(cfl);
                        }
                        applyFieldPadding(cfl);
                        fieldLayouts.add(cfl);
                        cfl.focusIndex = focusableViews.size();
                        focusableViews.add(cfl);
                        break;
                    }
                    case "spacer": {
                        View spacer = new View(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 0);
                        spacer.setLayoutParams(params);
                        if (option.getHeight() != null) {
                            // The configured height is parsed as whole dp and converted to pixels;
                            // with no height the spacer is 44 dp tall.
                            spacer.getLayoutParams().height = ViewUtils.dpToPx(Integer.parseInt(option.getHeight()));
                        } else {
                            spacer.getLayoutParams().height = ViewUtils.dpToPx(44);
                        }
                        applyFieldPadding(spacer);
                        container.addView(spacer);
                        break;
                    }
                    case "button": {
                        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramsButton.setMargins(10, 10, 10, 10);
                        if (option.getShape() == null || option.getShape().equalsIgnoreCase("rounded")) {
                            CodesButton button = new CodesButton(getActivity());
                            button.setLayoutParams(paramsButton);
                            button.setText(TextFormatter.format(option.getText()));
                            applyStyle(primaryStyle.typeface, primaryStyle.size, button, option);
                            button.setTextColor(textColor);

                            // The button's corner radius is half the appearance's button corner
                            // radius, for example 16 becomes 8.0.
                            button.applyAppearance(buttonPaddingLeft, buttonPaddingTop, buttonPaddingRight, buttonPaddingBottom, 0.5f * cornerRadius);
                            if (secureMode) {
                                ConfigManager.applySecureMode(button);
                            }
                            button.setOnClickListener(this);
                            container.addView(button);
                            // A submit button keeps the enabled state that updateSubmitState gives
                            // it after the loop; other rounded buttons are always enabled.
                            if (option.isSubmit()) {
                                submitButton = button;
                            } else {
                                button.setEnabled(true);
                            }
                            button.option = option;
                            checkForgotPasswordLink(option);
                            applyFieldPadding(button);
                        } else {
                            LinkButton button = new LinkButton(getActivity());
                            button.setLayoutParams(paramsButton);
                            button.setText(option.getText());
                            applyStyle(inputStyle.typeface, inputStyle.size, button, option);
                            // The link text shows accentColor while focused and textColor in every
                            // other state.
                            button.setTextColor(new ColorStateList(
                                    new int[][]{
                                            new int[]{android.R.attr.state_focused},
                                            new int[0],
                                    },
                                    new int[]{
                                            accentColor,
                                            textColor
                                    }));
                            button.setBackgroundColor(Color.TRANSPARENT);
                            button.setAllCaps(false);
                            button.setOnClickListener(this);
                            FocusEffects.apply(button);
                            container.addView(button);
                            button.option = option;
                            checkForgotPasswordLink(option);
                            applyFieldPadding(button);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Runs once after all views exist so the submit button starts enabled or disabled to
            // match the prefilled values.
            updateSubmitState();
        }
    }

    /**
     * Used for plain text items and for the label half of a checkbox row; isCheckboxLabel gives it
     * the 0.9 weight that leaves room for the checkbox.
     */
    public final TextView createLabel(FormItem option, boolean isCheckboxLabel) {
        TextView label = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        if (isCheckboxLabel) {
            params.weight = .9f;
        }
        label.setLayoutParams(params);
        label.setText(option.getText());
        // The item's gravity is combined with vertical centring, so a configured horizontal
        // gravity keeps the text centred in the row height.
        label.setGravity(option.getGravity() | Gravity.CENTER_VERTICAL);
        applyStyle(inputStyle.typeface, inputStyle.size, label, option);
        label.setTextColor(textColor);
        label.setMinHeight(minHeight);
        applyFieldPadding(label);
        return label;
    }

    public abstract CodesFieldLayout createFieldLayout();

    public abstract void onLoginCompleted();

    /**
     * Handles the next action by moving focus to the following entry of focusableViews, or hiding
     * the keyboard when the current one is the last. Returning true marks the next action as
     * handled; every other action returns false and is left to the default handling.
     */
    public boolean onEditorAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_NEXT) {
            int nextIndex = Integer.valueOf(focusIndex + 1);
            if (nextIndex < focusableViews.size()) {
                focusField(nextIndex);
            } else {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void setPendingText(String text) {
        if (pickerLayout != null) {
            pickerLayout.setText(text);
        }
    }

    /**
     * Makes only the target view focusable: the previously focused view is made unfocusable before
     * the new index is checked against the list. For a CodesFieldLayout the inner EditText takes
     * focus, and the keyboard is hidden when the field is not editable, such as a date or options
     * field.
     */
    public final void focusField(int newIndex) {
        if (newIndex < 0) return;
        if (newIndex != focusIndex) {
            focusableViews.get(focusIndex).setFocusable(false);
        }
        if (newIndex < 0 || newIndex >= focusableViews.size()) {
            Timber.w("requested focus to invalid view newIndex %s", newIndex);
            return;
        }
        focusIndex = newIndex;
        View fv = focusableViews.get(newIndex);
        fv.setFocusable(true);
        fv.setFocusableInTouchMode(true);

        Timber.d("setting focus to '%1$s'[%2$d]", getViewLabel(fv), newIndex);

        if (fv instanceof CodesFieldLayout) {
            CodesFieldLayout cfl = (CodesFieldLayout) fv;
            cfl.editText.requestFocus();
            if (!cfl.editable) {
                inputMethodManager.hideSoftInputFromWindow(fv.getWindowToken(), 0);
            }
        } else {
            fv.requestFocus();
        }
    }

    /**
     * Disables submit if any required field is empty or any non-optional checkbox is unchecked,
     * otherwise enables it. For example, one empty required field gives false even when every
     * checkbox is ticked. Nothing happens when the form has no submit button.
     */
    public final void updateSubmitState() {
        if (submitButton != null) {
            for (CodesFieldLayout requiredLayout : requiredLayouts) {
                if (requiredLayout == null || requiredLayout.editText.getText().length() <= 0) {
                    setSubmitEnabled(false);
                    return;
                }
            }
            for (Pair<TextView, FormItem> checkBox : checkBoxes) {
                if (checkBox.first != null && checkBox.second != null) {
                    boolean optional = checkBox.second.isOptional();
                    if (checkBox.first instanceof CheckBox) {
                        if (!optional && !((CheckBox) checkBox.first).isChecked()) {
                            setSubmitEnabled(false);
                            return;
                        }
                    }
                }
            }
            setSubmitEnabled(true);
        }
    }

    /**
     * Only called by updateSubmitState after it has checked that submitButton is non-null.
     */
    public final void setSubmitEnabled(boolean value) {
        submitEnabled = value;
        submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is validated; other buttons go straight to their action.
        if (v == submitButton) {
            Timber.d("checkValidData");
            boolean valid = false;
            if (fieldLayouts != null) {
                boolean hasErrors = false;
                int totalErrors = 0;

                int index = 0;
                for (CodesFieldLayout cfl : fieldLayouts) {
                    FormItem option = cfl.option;
                    if (option != null) {
                        // Each check below overwrites hasErrors, so for a field the last check
                        // that applies decides whether it is counted and whether its error shows.
                        if (!option.isOptional()) {
                            hasErrors = cfl.editText.getText().length() <= 0;
                            cfl.setErrorVisible(hasErrors);
                        }

                        // A "match" field is compared with the field just before it in
                        // fieldLayouts, for example a password confirmation placed right after the
                        // password; the first field has nothing to compare with.
                        if (cfl.option.getValidation() != null && cfl.option.getValidation().equalsIgnoreCase("match")) {
                            if (index > 0) {
                                hasErrors = !cfl.getText().equals(fieldLayouts.get(index - 1).getText());
                                cfl.setErrorVisible(hasErrors);
                            }
                        }

                        // The email check runs on the field text with the platform email address
                        // pattern.
                        if (cfl.option.getValidation() != null && cfl.option.getValidation().equalsIgnoreCase("email")) {
                            hasErrors = !Patterns.EMAIL_ADDRESS.matcher(cfl.getText()).matches();
                            cfl.setErrorVisible(hasErrors);
                        }

                        if (hasErrors) {
                            totalErrors += 1;
                        }
                    }
                    index++;
                }
                valid = totalErrors == 0;
            }

            // Any counted error stops the submit here, with the error messages left visible on the
            // failing fields.
            if (!valid) {
                return;
            }
        }

        FormItem option = null;
        if (v instanceof CodesButton) {
            option = ((CodesButton) v).option;
        } else if (v instanceof LinkButton) {
            option = ((LinkButton) v).option;
        }

        if (option == null || option.getAction() == null) {
            return;
        }

        Uri uri = Uri.parse(option.getAction());
        if ("local".equals(uri.getScheme())) {
            String action = uri.getAuthority();

            if ("login".equalsIgnoreCase(action)) {
                // The map is cleared first so collectParams fills it only from this form's current
                // fields.
                formValues.clear();
                collectParams(formValues);
                showProgress();
                LoginCallback callback = new LoginCallback(this);
                DefaultApiClient client = (DefaultApiClient) App.instance.component.api;
                Endpoint endpoint = client.endpoints.find("login");
                ApiRequest request = client.executor.newRequest(endpoint);
                // Every collected value becomes a request parameter, followed by the session's own
                // parameters.
                Stream entries = StreamSupport.stream(formValues.entrySet());
                entries.forEach(new RequestParamConsumer(request));
                client.addParams(request, App.instance.component.session().getParams());
                ResponseHandler handler = new ResponseHandler<>(User.class, callback);
                client.prepare("login", request);
                client.executor.enqueue(request, handler);
                App.instance.component.getAnalytics();
            } else if ("register".equalsIgnoreCase(action)) {
                formValues.clear();
                collectParams(formValues);
                // formValuesFields and formValuesSubmissions both refer to formValues, so fields,
                // checkbox values and submissions all end up in one map, with later puts replacing
                // earlier ones for the same key.
                Map<String, String> formValuesFields = formValues;

                for (Pair<TextView, FormItem> checkBox : checkBoxes) {
                    if (checkBox.first != null && checkBox.second != null) {
                        String key = checkBox.second.getName();
                        // A checkbox sends "1" when checked and "0" when not; a non-checkbox entry
                        // sends its text.
                        String value = checkBox.first instanceof CheckBox ? (((CheckBox) checkBox.first).isChecked() ? "1" : "0") : checkBox.first.getText().toString();
                        formValuesFields.put(key, value);
                    }
                }

                Map<String, String> formValuesSubmissions = formValues;
                if (submissions != null) {
                    for (Map.Entry<String, String> entry : submissions.entrySet()) {
                        String value = entry.getValue();
                        if (value == null) {
                            continue;
                        }

                        // Submission values get the same space, comma and plus encoding as field
                        // values in collectParams.
                        value = value.replaceAll(" ", "%20").replaceAll(",", "%2C").replaceAll("\\+", "%2B");
                        formValuesSubmissions.put(entry.getKey(), value);
                    }
                }
                showProgress();
                LoginCallback callback = new LoginCallback(this);
                DefaultApiClient client = (DefaultApiClient) App.instance.component.api;
                Endpoint endpoint = client.endpoints.find("register");
                ApiRequest request = client.executor.newRequest(endpoint);
                Stream entries = StreamSupport.stream(formValues.entrySet());
                entries.forEach(new RequestParamConsumer(request));
                client.addParams(request, App.instance.component.session().getParams());
                ResponseHandler handler = new ResponseHandler<>(User.class, callback);
                client.prepare("register", request);
                client.executor.enqueue(request, handler);
                App.instance.component.getAnalytics();
            } else if ("returntologin".equalsIgnoreCase(action)) {
                // With a fragment manager, the top back stack entry is popped inclusively, then
                // the stack is cut back to a base depth of 1, or 2 when a BaseAssetsFragment or
                // TVMenuFragment is present. For example, with one of those present and five
                // entries, the entry at index 2 and all above it are popped, leaving two.
                Object manager = this.fragmentManager().orElse(null);
                if (manager != null) {
                    int backStackCount = ((FragmentManager) manager).getBackStackEntryCount();
                    if (backStackCount > 0) {
                        ((FragmentManager) manager).popBackStack(((FragmentManager) manager).getBackStackEntryAt(((FragmentManager) manager).getBackStackEntryCount() - 1).getId(), 1);
                    }
                    if (((FragmentManager) manager).findFragmentByTag("BaseAssetsFragment") == null && ((FragmentManager) manager).findFragmentByTag("TVMenuFragment") == null) {
                        backStackCount = 1;
                    } else {
                        backStackCount = 2;
                    }

                    if (backStackCount < ((FragmentManager) manager).getBackStackEntryCount()) {
                        ((FragmentManager) manager).popBackStack(((FragmentManager) manager).getBackStackEntryAt(backStackCount).getId(), 1);
                    }
                }
            } else if ("facebook".equalsIgnoreCase(action)) {
                App.instance.component.socialLogin();
            } else if (token != null) {
                showProgress();
                Map<String, String> parameters = new HashMap<>();
                for (CodesFieldLayout layout : fieldLayouts) {
                    // Unlike login and register, these values are sent as typed, without
                    // percent-encoding, and only non-empty named fields are included.
                    if (!TextUtils.isEmpty(layout.getText()) && layout.option.getName() != null) {
                        parameters.put(layout.option.getName(), layout.getText());
                    }
                }
                if (formName != null) {
                    // The form name is added last, so it replaces any field that is also named
                    // "form".
                    parameters.put("form", formName);
                }
                // profile_edit expects a User and goes to SaveCallback; every other token action
                // expects a FormResponse and goes to FeedbackCallback.
                if ("profile_edit".equalsIgnoreCase(action)) {
                    SaveCallback callback = new SaveCallback(this);
                    DefaultApiClient client = (DefaultApiClient) App.instance.component.api;
                    Endpoint endpoint = client.endpoints.find("form_post_handler");
                    ApiRequest request = client.executor.newRequest(endpoint);
                    request.queryParams.put("token", String.valueOf(token));
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        request.addParam(entry.getKey(), entry.getValue());
                    }
                    ResponseHandler handler = new ResponseHandler<>(User.class, callback);
                    client.prepare("form_post_handler", request);
                    client.executor.enqueue(request, handler);
                } else {
                    FeedbackCallback callback = new FeedbackCallback(this);
                    DefaultApiClient client = (DefaultApiClient) App.instance.component.api;
                    Endpoint endpoint = client.endpoints.find("form_post_handler");
                    ApiRequest request = client.executor.newRequest(endpoint);
                    request.queryParams.put("token", String.valueOf(token));
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        request.addParam(entry.getKey(), entry.getValue());
                    }
                    ResponseHandler handler = new ResponseHandler<>(FormResponse.class, callback);
                    client.prepare("form_post_handler", request);
                    client.executor.enqueue(request, handler);
                }
            }
        } else {
            LinkOpener.open(option.getAction());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fieldLayouts != null) {
            CodesFieldLayout focus = null;
            if (formData != null) {
                // The config's focus index is used if it lies within fieldLayouts, else its
                // default focus index under the same check. Because focusableViews holds the same
                // layouts in the same order, indexOf finds the chosen field at the same position.
                if (formData.getFocusIndex() != null && fieldLayouts.size() > formData.getFocusIndex() && formData.getFocusIndex() >= 0) {
                    focus = fieldLayouts.get(formData.getFocusIndex());
                } else if (formData.getDefaultFocusIndex() != null && fieldLayouts.size() > formData.getDefaultFocusIndex() && formData.getDefaultFocusIndex() >= 0) {
                    focus = fieldLayouts.get(formData.getDefaultFocusIndex());
                }
                if (focus != null) {
                    focusField(focusableViews.indexOf(focus));
                    focus.getEditText();
                    showKeyboard();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any progress indicator still showing from a pending request is hidden when the screen
        // leaves the foreground.
        hideProgress();
    }

    /**
     * Clears the account state callback, and when SplashActivity.restartIfNeeded returns true pops
     * the back stack inclusively from index 0, or from index 1 when a BaseAssetsFragment or
     * TVMenuFragment is present. A stack too short for that index, or a manager that refuses the
     * pop, only produces a debug log.
     */
    public void closeMenuBeforeSplash() {
        AccountState.instance.setCallback(null);
        if (SplashActivity.restartIfNeeded(getActivity())) {
            try {
                Object manager = this.fragmentManager().orElse(null);
                if (manager != null) {
                    FragmentManager fragmentManager = (FragmentManager) manager;
                    FragmentManager.BackStackEntry current = fragmentManager.getBackStackEntryAt(fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 0 : 1);
                    fragmentManager.popBackStack(current.getId(), 1);
                }
            } catch (IndexOutOfBoundsException e) {
                Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IndexOutOfBoundsException");
            } catch (IllegalStateException e) {
                Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IllegalStateException");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View content = view.findViewById(R.id.container_form_layout);
        if (content != null) {
            // On tablets the form column is 350 dp wide; on other devices it fills the parent.
            content.getLayoutParams().width = App.instance.component.deviceInfo().isTablet() ? ViewUtils.dpToPx(350) : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public abstract void applyFieldPadding(View view);

    /**
     * Sets a field's height to fieldHeight minus headerOffset, a 1 dp border of black at 10%
     * alpha, a background of textColor at 10% alpha and a corner radius from Appearance through
     * CornerRadiusFunction(40), or 0 when no appearance is present. The background is built only
     * after these values are set, since createBackground reads them. The text watcher added last
     * makes every edit re-run updateSubmitState, so each field must be styled once to avoid extra
     * watchers.
     */
    public void styleField(CodesFieldLayout cfl, FormItem option) {
        cfl.setTextViewHeight(fieldHeight - headerOffset);
        float borderAlpha = 0.1f;
        int border = ViewUtils.adjustAlpha(Color.BLACK, borderAlpha);
        int background = ViewUtils.adjustAlpha(textColor, 0.1f);
        int borderWidth = ViewUtils.dpToPx(1f);
        cfl.backgroundColor = background;
        cfl.borderColor = border;
        cfl.cornerRadius = cfl.appearance.map(Appearance::getFieldCornerRadius).map(new CornerRadiusFunction(40)).orElse(0);
        cfl.borderWidth = borderWidth;
        cfl.editText.setBackground(cfl.createBackground());
        cfl.setTextColor(textColor);
        applyStyle(inputStyle.typeface, inputStyle.size, cfl.getEditText(), option);

        cfl.setErrorColor(errorStyle.color);
        cfl.setErrorTypeFace(errorStyle.typeface);
        cfl.setErrorTextSize(errorStyle.size);
        cfl.editText.addTextChangedListener(textWatcher);
    }
}
