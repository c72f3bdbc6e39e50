/*
 * Collects and checks the sign-up form (email, password, phone with country code, terms
 * acceptance), sends it to the server for validation and hands the result to the hosting activity.
 * The submit listener reads the fields into shared fields, runs local checks in a fixed order and
 * only then calls toValidate, whose callback reports success through OnFormFragmentListener
 * together with the request map kept in mData. The country spinner, the phone text watcher and the
 * submit listener all read and write the same countryCode, country_name and regSendPhone fields,
 * so the selected country drives both formatting and validation. Tapping spans in the note text
 * opens the terms or privacy page in a dialog, and the host activity must implement
 * OnFormFragmentListener before attach.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RegistrationV2Activity;
import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.dialog.AlertDialog;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;
import com.evvolin.prirozo2.utils.customview.FormatXEditText;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegistrationFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegistrationFormFragment extends Fragment {
    private static final String TAG = "robin";
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks test it for null because a
     * reply can arrive after the fragment is detached.
     */
    private RegistrationV2Activity mContext;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Form values copied from the views on submit; toValidate and validateCallback read these
     * fields rather than the views.
     */
    String email;
    String password;
    String pwrdConfirm;
    String regSendPhone;
    String country_name;
    /**
     * Updated by the spinner selection, the submit listener and read by PhoneEditLis, so the value
     * 1 turns on live phone formatting.
     */
    int countryCode;
    @BindView(R.id.reg_phone)
    PhoneEditextView mPhone;
    @BindView(R.id.reg_phone2)
    FormatXEditText mPhoneFormat;
    @BindView(R.id.rl_phone)
    LinearLayout line_phone;
    @BindView(R.id.ll_new_phone)
    LinearLayout ll_new_phone;
    @BindView(R.id.sp_area)
    Spinner spArea;
    /**
     * Request map built by toValidate and passed unchanged to the listener on a successful
     * validation.
     */
    HashMap<String, String> mData;
    private String mParam1;
    private String mParam2;

    @BindView(R.id.reg_email)
    EditText mEmail;
    @BindView(R.id.reg_email_confirm)
    EditText mEmailConf;
    @BindView(R.id.reg_pwrd)
    EditText mPassword;
    @BindView(R.id.reg_pwrd_confirm)
    EditText mPasswordConf;

    @BindView(R.id.text_countryCode)
    TextView text_countryCode;

    @BindView(R.id.tv_note2)
    TextView tv_note2;
    @BindView(R.id.cb_note2)
    CheckBox cb_note2;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private CenterDialog privacyDialog;
    List<country_info_model> phone_area_code;
    TextView tvHerculesSelectCountryDefault;
    private Boolean ifFirst = true;
    /**
     * Lets the first onItemSelected call, which the spinner fires when its adapter is set, pass
     * without swapping the default label for the spinner.
     */
    boolean firstInCome=true;
    private OnFormFragmentListener mListener;

    // Phone number kept across pause so it can be restored with the view state
    private String phoneNumberBeforeSubmit;


    /**
     * Runs the checks in order and stops at the first failure with a dialog; only when every check
     * passes is the progress bar shown and the request sent.
     */
    private View.OnClickListener saveBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard first so the error dialog or progress bar is not covered by it.
            InputMethodManager methodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
            if (mContext.getCurrentFocus() != null) {
                methodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            email = mEmail.getText().toString();
            String emailConf = mEmailConf.getText().toString();
            password = mPassword.getText().toString();
            pwrdConfirm = mPasswordConf.getText().toString();
            // The portal version picks between the spinner layout (per-country codes) and the
            // older single field, which always sends country code 1.
            if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2380L) {
                // Reads the code from the list entry at the spinner position, so phone_area_code
                // must have been loaded in onCreateView for this branch.
                countryCode = Integer.parseInt(phone_area_code.get(spArea.getSelectedItemPosition()).getCode());
                country_name = phone_area_code.get(spArea.getSelectedItemPosition()).getShort_code();
                // getPhoneNum strips the display formatting, so "(123) 456-7890" becomes
                // "1234567890".
                regSendPhone = mPhone.getText().toString().isEmpty() ? "" : getPhoneNum(mPhone);
                // Only country code 63 gets this extra normalisation through
                // StrUtils.getPhoneNumPH.
                if (countryCode == 63) {//fil
                    regSendPhone = StrUtils.getPhoneNumPH(regSendPhone);
                }
                Log.e(TAG, "countryCode: " + countryCode);
            } else {
                countryCode = 1;
                regSendPhone = mPhoneFormat.getInputContent().isEmpty() ? "" : mPhoneFormat.getInputContent();
            }
            Log.i(TAG, "onSubmitSuccess: " + countryCode);
            if (!Validation.isValidEmail(email)) {
                //无效email    Email is not validated.
                CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.email_not_valid));
            } else if (!email.equals(emailConf)) {
                //emil 和确认不匹配 Email not mattch
                CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.email_not_match));
            } else if (!password.equals(pwrdConfirm)) {
                //密码不匹配     Password doesn't match
                CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.password_not_match));

            } else if (password.length() < 6 || password.length() > 16 || pwrdConfirm.length() < 6 || pwrdConfirm.length() > 16) {
                //密码长度应该是6-16      Password must be between 6 and 16 characters. Please re-enter password
                CommonDialog.openSingleDialog(mContext, getString(R.string.password_between_6_16), getString(R.string.re_enter_password));
            } else if ((countryCode == 1 || countryCode == 63) && (regSendPhone.length() < 10 && regSendPhone.length() > 0)) {
                //联系方式必须有10位数字      Phone Number must contain ten digits
                CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.number_10_digits));

            } else if (!cb_note2.isChecked()) {
                //必须同意条款      Must agree T&P
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.agree_terms));

            } else if (TextUtils.isEmpty(regSendPhone)) {
                //必须输入联系方式      Must fill in Phone Number
                CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.enter_mobile_number));

            } else {
                //正式开始注册
                if (mContext != null) mContext.progressBarOn();
                // The progress bar stays on until validateCallback turns it off in either
                // onResponse or onFailure.
                toValidate();
            }
        }
    };
    /**
     * On HTTP 200 the phone is passed as "code-number", for example "1-1234567890"; any other code
     * shows the server message, and if that message is empty no dialog appears.
     */
    Callback<ValidateUserResponse> validateCallback = new Callback<ValidateUserResponse>() {
        @Override
        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
            if (mContext != null) mContext.progressBarOff();

            int resultCode = response.code();
            String errorMsg = Utils.getErrorFromResponse(response);
            if (resultCode == 200) {
                // Uses the fields as they were at submit time; if the user edits the phone while
                // the request is in flight, the watcher updates regSendPhone and that newer value
                // is sent.
                onSubmitSuccess(countryCode + "-" + regSendPhone);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                CommonDialog.openSingleDialog(mContext, "", errorMsg);
            }
        }

        @Override
        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
            // Network or parse failures show a generic retry message, but only while the fragment
            // is still attached.
            if (mContext != null) mContext.progressBarOff();
            if (mContext != null) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
            t.printStackTrace();
        }
    };

    /**
     * Stores both strings in the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static RegistrationFormFragment newInstance(String param1, String param2) {
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RegistrationFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Starts empty so onViewStateRestored does nothing on a first creation.
        phoneNumberBeforeSubmit = "";
        Log.e(TAG, "Form onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_registration_form, container, false);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, view);

        tv_submit.setOnClickListener(saveBtnListener);
        ViewCompat.enableAccessibleClickableSpanSupport(tv_note2);
        // The clickable ranges are fixed character offsets into the localized reg_send_note2
        // string, so each range must be changed together with that string's text for its language.
        SpannableString span = new SpannableString(getResources().getString(R.string.reg_send_note2));
        TermsClickable termsClickable = new TermsClickable(termsClickListener);
        PrivacyClickable privacyClickable = new PrivacyClickable(privacyClickListener);
        Log.e("setting_note2:", AppConfig.CURRENT_LANGUAGE + ", " + getResources().getString(R.string.reg_send_note2));
        // The fr and es offsets are used only on API level N and above; on older levels those
        // languages fall through to the default offsets.
        if (AppConfig.CURRENT_LANGUAGE.equals("fr") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span.setSpan(termsClickable, 39, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(privacyClickable, 70, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
            span.setSpan(termsClickable, 35, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(privacyClickable, 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (AppConfig.CURRENT_LANGUAGE.equals("es") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span.setSpan(termsClickable, 35, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(privacyClickable, 64, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(termsClickable, 35, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(privacyClickable, 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_note2.setText(span);
        //设置Textview可点击
        tv_note2.setMovementMethod(LinkMovementMethod.getInstance());
        // Caps the field at 14 characters, exactly the length of a fully formatted "(123)
        // 456-7890", and drops typed non-digits.
        mPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" discards the input and null keeps it as typed; see needIgnore for
                // which inputs are dropped.
                return needIgnore(source.toString()) ? "" : null;
            }
        }});
        // The watcher reformats and also keeps regSendPhone in step with the field on every
        // change.
        mPhone.addTextChangedListener(new PhoneEditLis());
        if (AppDict.isHercules() && getActivity() != null) {
            tvHerculesSelectCountryDefault = view.findViewById(R.id.tv_default_show);
        }
        // Same version threshold as in the submit listener, so the visible layout and the way the
        // phone is read always match.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2380L) {
            String jsonString = Utils.getJson("country.json");
            Type type = new TypeToken<List<country_info_model>>() {
            }.getType();
            // Each country entry's name fills the spinner, and its position is the index used
            // later to read code and short code.
            phone_area_code = new Gson().fromJson(jsonString, type);
            List<String> data_list = new ArrayList<>();
            for (int i = 0; i < phone_area_code.size(); i++) {
                data_list.add(phone_area_code.get(i).getName());
            }
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spArea.setAdapter(arr_adapter);
            spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For Hercules the default label is swapped for the spinner only after a
                    // selection made after the initial one.
                    if (AppDict.isHercules()){
                        if ( !firstInCome){
                            if (tvHerculesSelectCountryDefault != null) {
                                tvHerculesSelectCountryDefault.setVisibility(View.GONE);
                            }
                            spArea.setVisibility(View.VISIBLE);
                        }
                    }
                    firstInCome = false;

                    countryCode = Integer.parseInt(phone_area_code.get(position).getCode());
                    country_name = phone_area_code.get(position).getShort_code();
                    text_countryCode.setText("+" + countryCode);
                    // Clearing the phone on every country change prevents a number formatted for
                    // one country from being kept under another.
                    mPhone.setText("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Preselects a fixed list position for the PILIP build; this depends on the order of
            // entries in country.json.
            if (AppDict.isPILIP()) {
                spArea.setSelection(160);
            }
            // Shows the spinner-based phone row and hides the older formatted field.
            ll_new_phone.setVisibility(View.VISIBLE);
            line_phone.setVisibility(View.GONE);
        } else {
            ll_new_phone.setVisibility(View.GONE);
            line_phone.setVisibility(View.VISIBLE);
        }
        // Hercules starts with the spinner invisible (still taking space) and the default label on
        // top; tapping the label opens the spinner.
        if (AppDict.isHercules() && getActivity() != null && tvHerculesSelectCountryDefault != null) {
            spArea.setVisibility(View.INVISIBLE);
            tvHerculesSelectCountryDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the click if the activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // performClick opens the spinner's drop-down as if the spinner
                                // itself had been tapped.
                                spArea.performClick();
                            }
                        });
                    }

                }
            });
            Log.e("robin","2-setVisibility(Visible)");
            tvHerculesSelectCountryDefault.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Only a single-character input that is not 0 through 9 is rejected; longer inputs, such as
     * the formatted text that PhoneEditLis sets, and empty deletions pass through.
     */
    private boolean needIgnore(String source) {
        if (source != null && source.length() == 1) {
            if (!("0".equals(source) || "1".equals(source) || "2".equals(source)
                    || "3".equals(source) || "4".equals(source) || "5".equals(source)
                    || "6".equals(source) || "7".equals(source) || "8".equals(source)
                    || "9".equals(source))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Does nothing when detached, since onDetach clears mListener.
     */
    public void onSubmitSuccess(String phoneNum) {
        if (mListener != null) {
            mListener.onFormPageSubmitSuccess(phoneNum, mData);

        }
    }

    public void onSubmitFailed() {
        if (mListener != null)
            mListener.onFormPageSubmitFailed();
    }

    /**
     * The context must implement OnFormFragmentListener and is also stored as
     * RegistrationV2Activity for the progress bar, dialogs and fragment manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFormFragmentListener) {
            mContext = (RegistrationV2Activity) context;
            mListener = (OnFormFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFormFragmentListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references makes the later null checks skip work once the fragment has
        // left its activity.
        mListener = null;
        mContext = null;
    }


    /**
     * Host callbacks: success receives the "code-number" phone string and the request map.
     */
    public interface OnFormFragmentListener {
        void onFormPageSubmitSuccess(String phoneNum, HashMap<String, String> mData);

        void onFormPageSubmitFailed();
    }

    /**
     * Builds the request from the fields filled by the submit listener, so it must run only after
     * that listener has read the views.
     */
    private void toValidate() {
        HashMap<String, String> data = new HashMap<>();
        data.put("email", email);
        data.put("password", password);
        data.put("confirm_password", pwrdConfirm);
        data.put("sitecode", AppConfig.SITE_CODE);
        data.put("location_code", AppConfig.LOCATION_CODE);
        data.put("phone", regSendPhone);
        data.put("country_code", countryCode + "");
        data.put("country", country_name);
        // Language codes sent are en to 1, fr to 2 and es to 5; for any other language the key is
        // left out.
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                data.put("language", "1");
                break;
            case "fr":
                data.put("language", "2");
                break;
            case "es":
                data.put("language", "5");
                break;
            default:
                break;
        }
        // Saved before the call so validateCallback can forward the same map on success.
        mData = data;
        WbApiModule.validateUser(validateCallback, data);

    }

    /**
     * dialogFragment tracks the one currently shown by switchwebDialogFragment.
     */
    WebDialogFragment dialogFragment;
    WebDialogFragment termFragment;
    WebDialogFragment privacyFragment;
    /**
     * Needs a connection; otherwise a message dialog is shown and no dialog with a page is built.
     */
    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isNetworkAvailable()) {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setContentView(R.layout.dialog_alert_pp_tc)
                        .fullWidth()
                        .create();


                // The dialog reuses the shared accept/disagree layout as a single OK button that
                // only dismisses it.
                LinearLayout linearLayout = (LinearLayout) dialog.getView(R.id.ll_accept_btn);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_button_back));
                TextView tvDisagree = (TextView) dialog.getView(R.id.tv_disagree);
                tvDisagree.setVisibility(View.GONE);

                TextView tvOK = (TextView) dialog.getView(R.id.tv_agree);
                tvOK.setText(getResources().getString(R.string.dialog_ok));
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });


                // The language word is appended to the server terms URL; it stays empty for other
                // languages.
                String language = "";
                if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                    language = "english";
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    language = "french";
                if (AppConfig.CURRENT_LANGUAGE.equals("es"))
                    language = "spanish";
                Log.e("tag", "Url" + AppConfig.WASHBOARD_URL + "/privacy_terms_web/terms_and_conditions?language=");
                final WebViewWithProgress dialogwebView = (WebViewWithProgress) dialog.getView(R.id.mv);
                // Coinamatic builds and suitable portal versions load the page from the server;
                // others use a bundled asset, only for en and fr.
                if (AppDict.isCoinamatic() || Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    dialogwebView.loadUrl(AppConfig.WASHBOARD_URL + Constant.TC_URL + language);
                } else {
                    if (AppDict.isCpmobile()) {
                        if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                            dialogwebView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_english.html");
                        else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            dialogwebView.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_french.html");
                        }
                    } else {
                        if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                            dialogwebView.loadUrl("file:///android_asset/other_terms_and_conditions_english.html");
                        else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            dialogwebView.loadUrl("file:///android_asset/other_terms_and_conditions_french.html");
                        }
                        final String app_name = getResources().getString(R.string.app_name).toString();
                        // Once an asset page finishes loading, it calls the page's callJS function
                        // with the app name.
                        dialogwebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                dialogwebView.loadUrl("javascript:callJS('" + app_name + "')");
                            }
                        });
                    }
                }
                dialog.show();
            } else {
                // No network: shows the refill error dialog instead of the page.
                CommonDialog.openSingleDialog(getActivity(), getActivity().getResources().getString(R.string.err_refill_title), getActivity().getResources().getString(R.string.err_refill_msg));

            }
        }
    };

    /**
     * Same flow as the terms listener but with the privacy policy URL and asset pages.
     */
    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isNetworkAvailable()) {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setContentView(R.layout.dialog_alert_pp_tc)
                        .fullWidth()
                        .create();


                LinearLayout linearLayout = (LinearLayout) dialog.getView(R.id.ll_accept_btn);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_button_back));
                TextView tvDisagree = (TextView) dialog.getView(R.id.tv_disagree);
                tvDisagree.setVisibility(View.GONE);

                TextView tvOK = (TextView) dialog.getView(R.id.tv_agree);
                tvOK.setText(getResources().getString(R.string.dialog_ok));
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                String language = "";
                if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                    language = "english";
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    language = "french";
                if (AppConfig.CURRENT_LANGUAGE.equals("es"))
                    language = "spanish";
                Log.e("tag", "baseURL" + AppConfig.WASHBOARD_URL + Constant.PP_URL + language);
                final WebViewWithProgress dialogView = (WebViewWithProgress) dialog.getView(R.id.mv);


                // Same source choice as for terms: server URL or a bundled asset for en and fr.
                if (AppDict.isCoinamatic() || Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    dialogView.loadUrl(AppConfig.WASHBOARD_URL + Constant.PP_URL + language);
                } else {
                    if (AppDict.isCpmobile()) {
                        if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                            dialogView.loadUrl("file:///android_asset/cleanpay_privacy_policy_english.html");
                        else if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                            dialogView.loadUrl("file:///android_asset/cleanpay_privacy_policy_french.html");
                    } else {
                        if (AppConfig.CURRENT_LANGUAGE.equals("en"))
                            dialogView.loadUrl("file:///android_asset/other_privacy_policy_english.html");
                        else if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                            dialogView.loadUrl("file:///android_asset/other_privacy_policy_french.html");
                        // Only the non-Cleanpay asset pages receive the app name through callJS
                        // after loading.
                        final String app_name = getResources().getString(R.string.app_name).toString();
                        dialogView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                dialogView.loadUrl("javascript:callJS('" + app_name + "')");
                            }
                        });
                    }
                }
                dialog.show();
            } else {
                CommonDialog.openSingleDialog(getActivity(), getActivity().getResources().getString(R.string.err_refill_title), getActivity().getResources().getString(R.string.err_refill_msg));
            }
        }
    };


    /**
     * Shows one web dialog at a time: adds it the first time, later hides the current one and adds
     * or shows the new one, then records it as current.
     */
    private void switchwebDialogFragment(WebDialogFragment fragment) {
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //如果之前没有添加过
        if (dialogFragment == null) {
            // commitAllowingStateLoss avoids an exception when the activity has already saved its
            // state.
            fragmentTransaction.add(fragment, "").commitAllowingStateLoss();
        } else if (!fragment.isAdded()) {    // 先判断是否被add过
            fragmentTransaction.hide(dialogFragment).add(fragment, "").commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(dialogFragment).show(fragment).commitAllowingStateLoss();   // 隐藏当前的fragment，显示下一个
        }
        dialogFragment = fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "Form onPause");
        // Saves the older formatted field's content so it can be put back when the view state is
        // restored.
        phoneNumberBeforeSubmit = mPhoneFormat.getInputContent();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.e(TAG, "Form onViewStateRestored");
        // An empty saved value means nothing to restore, as on first creation.
        if (!"".equals(phoneNumberBeforeSubmit)) {
            mPhoneFormat.updateContent(phoneNumberBeforeSubmit);
        }
    }

    /**
     * Trims, then removes dashes, brackets and spaces; an empty or blank field returns "".
     */
    public String getPhoneNum(EditText txtPhone) {
        String phone = txtPhone.getText().toString().trim();

        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        }

        return phone;
    }

    class PhoneEditLis implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formats a US number as "(xxx) xxx-xxxx" while typing and strips the format on delete
            if (countryCode == 1) {//美国电话号码的判断语句
                // In these checks count is the number of characters just inserted, so 0 means a
                // deletion and 1 a single typed digit.
                int length = s.toString().length();

                if (count == 0) {
                    // Deleting the space from "(123) " leaves "(123)", length 5, which is reduced
                    // to "123" to drop the brackets.
                    if (length == 5) {
                        mPhone.setText(s.subSequence(1, length - 1));
                    }
                    // Deleting the last digit of "(123) 456-7" leaves "(123) 456-", length 10,
                    // which is trimmed to "(123) 456".
                    if (length == 10) {
                        mPhone.setText(s.subSequence(0, length - 1));
                    }
                }
                if (count == 1) {
                    // Typing the fourth digit turns "1234" into "(123) 4".
                    if (length == 4) {
                        String head = s.subSequence(0, 3).toString();
                        String tail = s.subSequence(3, length).toString();
                        mPhone.setText("(" + head + ") " + tail);
                    }
                    // Typing the seventh digit turns "(123) 4567" into "(123) 456-7", giving the
                    // full "(123) 456-7890" after ten digits.
                    if (length == 10) {
                        String head = s.subSequence(0, 9).toString();
                        String tail = s.subSequence(9, length).toString();
                        mPhone.setText(head + "-" + tail);
                    }
                }
            }
            // Runs for every change and country, so regSendPhone always holds the digits without
            // formatting.
            regSendPhone = getPhoneNum(mPhone);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }


    /**
     * Clickable span over the terms text; the click goes to the given listener and the text is
     * drawn underlined in the link colour.
     */
    class TermsClickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public TermsClickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Reads the colour from the fragment's resources, so the span must only be drawn while
            // the fragment is attached.
            ds.setColor(getResources().getColor(R.color.color_textline_click));
            ds.setUnderlineText(true);
        }
    }


    /**
     * Same as TermsClickable, used for the privacy policy range.
     */
    class PrivacyClickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public PrivacyClickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_textline_click));
            ds.setUnderlineText(true);
        }
    }

    /**
     * 检查当前网络是否存在
     *
     * @return true 网络已连接 false 网络未连接
     */
    public boolean isNetworkAvailable() {
        // Uses getActivity, so it must be called only while the fragment is attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means no connection; otherwise the result is whether that network
        // is connected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            return info.isConnected();
        }
    }
}
