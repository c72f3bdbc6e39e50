/*
 * Runs the SMS-code step of registration: it takes the phone and form data from its arguments,
 * asks the server to send a code, and on Continue sends the entered 4-character code with the form
 * map to the request chosen by mCurrentStatus. Results come back through Retrofit callbacks:
 * registerCallback shows a success dialog whose dismissal either signs in through signinCallback
 * (status 1) or saves the user and opens the home screen (status 2 or 4), while
 * thirdPartyRegisterResponseCallback fills AppConfig and restarts at SplashActivity. The host must
 * be a RegistrationV2Activity that implements the listener interface, and it is told when a code
 * is (re)sent and when sign-in has finished. mData is shared and mutated across taps, and the
 * static AppConfig fields carry the account between screens.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RegistrationV2Activity;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.ServiceOnlyActivity;
import com.evvolin.prirozo2.SplashActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.responseModels.ThirdPartyRegisterResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegistrationSMSCodeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegistrationSMSCodeFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use these same
     * constants.
     */
    private static final String ARG_PARAM1 = "phone";
    private static final String ARG_PARAM2 = "time";
    private static final String ARG_PARAM3 = "data";
    private static final String ARG_PARAM4 = "currentStatus";

    private static final String TAG = "kiosk_dev";

    /**
     * Arrives as "<country code>-<number>", e.g. "1-1234567890"; onCreateView overwrites it with
     * the display form, so after that it no longer holds the dash.
     */
    private String mPhone;
    /**
     * Digits after the first dash, sent to every SMS-code request.
     */
    private String smsPhone;

    /**
     * Decides only whether onCreateView requests a code at once; the resend button always requests
     * one.
     */
    private boolean mNeedStartTimer;

    /**
     * Host activity set in onAttach and cleared in onDetach; every use is null-checked.
     */
    private OnSMSCodeFragmentInteractionListener mListener;

    /**
     * Form map from the previous step; onViewClicked adds ver_code, country, language and user_id
     * to this same map, so values put on one Continue tap are still present on the next.
     */
    private HashMap<String, String> mData;

    /**
     * Same object as mListener, cast to RegistrationV2Activity; used as dialog context and
     * finished after success.
     */
    private RegistrationV2Activity mContext;

    /**
     * Values 3 and 4 are also handled: 3 sends the third-party registration and 4 binds the phone
     * the same way as 2.
     */
    private int mCurrentStatus;  // 1 is mobile register 2 is bind phone

    /**
     * Taken from mData "email" and "password"; used as the login credentials after a status-1
     * registration and copied into AppConfig on sign-in.
     */
    private String userName;
    private String password;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.vcv_bonus_code)
    VerificationCodeView vcvBonusCode;
    @BindView(R.id.tv_send_new_code)
    TextView tvSendNewCode;

    public RegistrationSMSCodeFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the phone in "code-number" form, param2 says whether to send a code on open, data
     * is the form map (stored as Serializable) and param4 is the status.
     */
    public static RegistrationSMSCodeFragment newInstance(String param1, boolean param2, HashMap<String, String> data, int param4) {
        RegistrationSMSCodeFragment fragment = new RegistrationSMSCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3, data);
        args.putInt(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and mPhone stays null.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PARAM1);
            // Requires a dash in the phone, or indexing [1] throws; "1-1234567890" gives
            // "1234567890".
            smsPhone = mPhone.split("-")[1];
            mNeedStartTimer = getArguments().getBoolean(ARG_PARAM2);
            // Unchecked cast of the Serializable back to the map handed to newInstance.
            mData = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM3);
            mCurrentStatus = getArguments().getInt(ARG_PARAM4);
            if (mData != null) {
                userName = mData.get("email");
                password = mData.get("password");
            }
            // Logs key names only, not the values.
            Log.i(TAG, "onCreate: mData keys==" + (mData != null ? mData.keySet() : null));
            Log.i(TAG, "onCreate: mCurrentStatus==" + mCurrentStatus);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_registration_smscode, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Country code "1" needs at least 10 digits after the dash: "1-1234567890" becomes "(123)
        // 456-7890"; any other code shows the number without its prefix.
        if (mPhone != null) {
            String[] split = mPhone.split("-");
            if (split[0].equals("1")) {
                mPhone = "(" + split[1].substring(0, 3) + ") " + split[1].substring(3, 6) + "-" + split[1].substring(6, 10);
            } else {
                mPhone = split[1];
            }
        }
        tvCodeTitle.setText(String.format(getString(R.string.reg_confirm_code), mPhone));
        // The resend TextView goes to the host on creation, the same call made on each resend tap.
        if (mListener != null) {
            mListener.onSMSSendListener(tvSendNewCode);
        }
        if (mNeedStartTimer) {
            // country_code must parse as an int, or Integer.parseInt throws; without it the
            // request omits the country.
            if (mData.get("country_code") != null) {
                WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone, Integer.parseInt(mData.get("country_code")));
            } else {
                WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone);
            }

        }

        return view;
    }


    /**
     * Called from signinCallback only after all account data is saved.
     */
    public void onContinuePressed() {
        if (mListener != null) {
            mListener.onContinueClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; it is also cast to RegistrationV2Activity, which
        // throws ClassCastException for any other host class.
        if (context instanceof OnSMSCodeFragmentInteractionListener) {
            mContext = (RegistrationV2Activity) context;
            mListener = (OnSMSCodeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSMSCodeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host references so that later callbacks see null rather than a detached
        // activity.
        mListener = null;
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their click listeners.
        unbinder.unbind();
    }

    /**
     * Both outcomes are ignored, so a failed code request leaves the screen unchanged.
     */
    Callback<SMSModel> getVerifyCodeCallback = new Callback<SMSModel>() {
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
        }

        @Override
        public void onFailure(Call<SMSModel> call, Throwable throwable) {
        }
    };

    /**
     * Serves registerWithPhone (status 1) and bindUserPhone (status 2 and 4); on 200 the next step
     * runs only once the success dialog is dismissed.
     */
    Callback<RegisterWithPhoneRepository> registerCallback = new Callback<RegisterWithPhoneRepository>() {
        @Override
        public void onResponse(Call<RegisterWithPhoneRepository> call, Response<RegisterWithPhoneRepository> response) {
            ProgressDialogLoading.dismiss();
            int code = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (code == 200) {
                response.body().getMessage();
                CommonDialog.openSingleDialog(mContext, getString(R.string.reg_success_title), "", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Builds a login map from the stored credentials, app version and
                        // language; PILIP builds add srcode and call signinPHRequest instead.
                        if (mCurrentStatus == 1) {  // mobile register need login
                            ProgressDialogLoading.show(RegistrationSMSCodeFragment.this.mContext);
                            Map<String, String> map = new HashMap<>();
                            map.put("login", userName);
                            map.put("password", password);
                            map.put("app_version", AppUtils.getVersionName(getActivity()));
                            // Language code: "en" maps to "1", "fr" to "2", "es" to "5"; any other
                            // language leaves the key out.
                            switch (AppConfig.CURRENT_LANGUAGE) {
                                case "en":
                                    map.put("language", "1");
                                    break;
                                case "fr":
                                    map.put("language", "2");
                                    break;
                                case "es":
                                    map.put("language", "5");
                                    break;
                                default:
                                    break;
                            }
                            if (AppDict.isPILIP()) {
                                map.put("srcode", AppConfig.SRC);
                                WbApiModule.signinPHRequest(signinCallback, map);
                            } else {
                                WbApiModule.signinRequest(signinCallback, map);
                            }

                        }
                        /**
                         * 从绑定登录进入的，需要保存用户信息
                         */
                        else if (mCurrentStatus == 2 || mCurrentStatus == 4) {
                            // Persists the account already held in AppConfig, whose USER_ID was
                            // sent with the bind request; no new sign-in is made.
                            ConfigManager.saveUserInfo();
                            // The service-only screen wins when SERVICE_ONLY is "1" and the build
                            // is not PILIP; otherwise campus builds get room status and the rest
                            // get MainActivity.
                            Intent intent;
                            if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
                                intent = new Intent(mContext, ServiceOnlyActivity.class);
                            } else if (AppConfig.APP_IS_CAMPUS) {
                                intent = new Intent(mContext, NewRoomStatusActivity.class);
                            } else {
                                intent = new Intent(mContext, MainActivity.class);
                            }
                            intent.putExtra("signin", true);
                            startActivity(intent);
                            // Removes the registration activity so Back does not return to it.
                            mContext.finish();
                        }
                    }
                });
            } else {
                // Shows the server error with no title; dismissing does nothing, so the user stays
                // here and can retry.
                CommonDialog.openSingleDialog(mContext, "", error, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
            }


        }

        @Override
        public void onFailure(Call<RegisterWithPhoneRepository> call, Throwable throwable) {
            ProgressDialogLoading.dismiss();
            // Network or parse failure: the same generic server dialog is used for all three
            // requests.
            if (mContext != null) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
            throwable.printStackTrace();
        }
    };

    /**
     * Used only after a status-1 registration; a 200 copies the account into AppConfig and
     * persists it before telling the host to continue.
     */
    Callback<SigninResponse> signinCallback = new Callback<SigninResponse>() {
        @Override
        public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
            int code = response.code();
            ProgressDialogLoading.dismiss();
            if (code == 200) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                AppConfig.USER_NAME = userName;
                // The remember-password choice made during registration becomes the session
                // setting.
                AppConfig.IS_REMEMBER_PWD = AppConfig.IS_REMEMBER_PWD_FOR_REGISTER;
                if (AppConfig.IS_REMEMBER_PWD_FOR_REGISTER) {
                    // When encrypt returns null, PWD keeps its previous value.
                    String encryptResultStr = AESUtils.encrypt(AppConfig.APP_AES_KEY, password);
                    if (encryptResultStr != null) {
                        AppConfig.PWD = encryptResultStr;
                    }
                } else {
                    AppConfig.PWD = password;
                }

                // A missing card leaves both card fields as empty strings, never null.
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();
                ConfigManager.saveUserInfo();
                // The privacy flag is set to "0" in memory and persisted, then the list is saved
                // under the new user id.
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy("0");
                ConfigManager.savePrivacyList(AppConfig.USER_ID);
                onContinuePressed();
            } else {
                // Any non-200 code shows the deactivated-account message, whatever the cause.
                CommonDialog.openSingleDialog(mContext, getString(R.string.signin_failed), getString(R.string.account_deactivated));
            }

        }

        @Override
        public void onFailure(Call<SigninResponse> call, Throwable throwable) {
            ProgressDialogLoading.dismiss();
            if (mContext != null) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
        }
    };

    /**
     * 第三方登录注册回调
     */
    private Callback<ThirdPartyRegisterResponse> thirdPartyRegisterResponseCallback = new Callback<ThirdPartyRegisterResponse>() {
        // On 200 it fills AppConfig from the body, with the user name taken from the returned
        // email, persists it and restarts at SplashActivity with "signin" true.
        @Override
        public void onResponse(Call<ThirdPartyRegisterResponse> call, Response<ThirdPartyRegisterResponse> response) {
            ProgressDialogLoading.dismiss();
            int code = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (code == 200) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                AppConfig.USER_NAME = response.body().getEmail();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.AUTO_REFILL = response.body().getAutorefill();
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }
                ConfigManager.saveUserInfo();
                Intent intent = new Intent(RegistrationSMSCodeFragment.this.mContext, SplashActivity.class);
                intent.putExtra("signin", true);
                startActivity(intent);
                if (mContext != null) {
                    mContext.finish();
                }
            } else if (error != null && error.contains("This account is banned for a reason.")) {
                CommonDialog.openSingleDialog(RegistrationSMSCodeFragment.this.mContext, getString(R.string.err_title_signin), getString(R.string.account_deactivated));
            } else if (!TextUtils.isEmpty(error)) {
                CommonDialog.openSingleDialog(RegistrationSMSCodeFragment.this.mContext, getString(R.string.err_title_signin), error);
            }
        }

        @Override
        public void onFailure(Call<ThirdPartyRegisterResponse> call, Throwable throwable) {
            ProgressDialogLoading.dismiss();
            if (RegistrationSMSCodeFragment.this.mContext != null) {
                CommonDialog.openSingleDialog(RegistrationSMSCodeFragment.this.mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
            throwable.printStackTrace();
        }
    };

    /**
     * Both buttons land here and are told apart by view id.
     */
    @OnClick({R.id.tv_send_new_code, R.id.tv_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                // The progress dialog is removed by a callback or by the invalid-code branch.
                ProgressDialogLoading.show(mContext);
                // Stored before the length check, so a rejected code still replaces the previous
                // ver_code.
                mData.put("ver_code", vcvBonusCode.getInputContent());
                // Portal versions below 2380 get the US country code
                if ((2380L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION))) {
                    // Overwrites any country the form supplied, and later resends then use "1".
                    mData.put("country_code", "1");
                    mData.put("country", "US");
                }
                // Only exactly 4 characters are sent; "123" or null shows the incorrect-code
                // dialog and makes no request.
                if (vcvBonusCode.getInputContent() != null && vcvBonusCode.getInputContent().length() == 4) {
                    if (mCurrentStatus == 1) {
                        switch (AppConfig.CURRENT_LANGUAGE) {
                            case "en":
                                mData.put("language", "1");
                                break;
                            case "fr":
                                mData.put("language", "2");
                                break;
                            case "es":
                                mData.put("language", "5");
                                break;
                            default:
                                break;
                        }
                        //有手机号注册的
                        WbApiModule.registerWithPhone(registerCallback, mData);
                    } else if (mCurrentStatus == 2) {
                        // Status 2 and 4 add the current USER_ID so the bind targets that account;
                        // both reuse registerCallback.
                        mData.put("user_id", AppConfig.USER_ID);
                        switch (AppConfig.CURRENT_LANGUAGE) {
                            case "en":
                                mData.put("language", "1");
                                break;
                            case "fr":
                                mData.put("language", "2");
                                break;
                            case "es":
                                mData.put("language", "5");
                                break;
                            default:
                                break;
                        }
                        WbApiModule.bindUserPhone(registerCallback, mData);
                    } else if (mCurrentStatus == 3) {
                        // Status 3 goes to third-party registration with its own callback.
                        switch (AppConfig.CURRENT_LANGUAGE) {
                            case "en":
                                mData.put("language", "1");
                                break;
                            case "fr":
                                mData.put("language", "2");
                                break;
                            case "es":
                                mData.put("language", "5");
                                break;
                            default:
                                break;
                        }
                        WbApiModule.thirdPartyRegisterRequest(thirdPartyRegisterResponseCallback,mData);
                    } else if (mCurrentStatus == 4) {
                        mData.put("user_id", AppConfig.USER_ID);
                        switch (AppConfig.CURRENT_LANGUAGE) {
                            case "en":
                                mData.put("language", "1");
                                break;
                            case "fr":
                                mData.put("language", "2");
                                break;
                            case "es":
                                mData.put("language", "5");
                                break;
                            default:
                                break;
                        }
                        WbApiModule.bindUserPhone(registerCallback, mData);
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, "", getString(R.string.incorrect_code));

                    ProgressDialogLoading.dismiss();
                }

                break;
            case R.id.tv_send_new_code:
                // A resend repeats the onCreateView request and uses country_code if present,
                // including a value forced by an earlier Continue tap.
                if (mListener != null) {
                    mListener.onSMSSendListener(tvSendNewCode);
                }
                if (mData.get("country_code") != null) {
                    WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone, Integer.parseInt(mData.get("country_code")));
                } else {
                    WbApiModule.getSMSVerify(getVerifyCodeCallback, smsPhone);
                }

                break;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnSMSCodeFragmentInteractionListener {
        /**
         * Called once sign-in data is saved after a status-1 registration.
         */
        void onContinueClick();

        /**
         * Called when the view is created and on each resend tap, with the resend button.
         */
        void onSMSSendListener(TextView sendButton);
    }
}
