/*
 * Lets the user choose the app language (English, French or Spanish) and marks the choice with a
 * check image. onResume works out which language is in effect, shows its check and attaches click
 * listeners. A tap on a row goes to updateUI. updateUI changes the locale, stores the choice in
 * AppConfig and ConfigManager, posts EventSwitchLanguage on EventBus and sends the choice to the
 * server through WbApiModule. The server callback hides the progress bar and sets MyApplication's
 * isSelectedLanguage, which the onLanguageRowClick row handlers check before acting.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.SelectLanguageResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen built on BaseActivity, which provides mTitle, mNavigationView, mContext and the progress
 * bar helpers used here.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Holds the class's simple name, "SettingsActivity".
     */
    public static final String SETTING_SIMPLE_NAME = SettingsActivity.class.getSimpleName();

    Bundle initBundle;
    @BindView(R.id.rb_en)
    LinearLayout rbEn;
    @BindView(R.id.rb_fr)
    LinearLayout rbFr;
    @BindView(R.id.rb_sp)
    LinearLayout rbSp;
    @BindView(R.id.ig_en)
    ImageView imgEn;
    @BindView(R.id.ig_fr)
    ImageView imgFr;
    @BindView(R.id.ig_sp)
    ImageView imgSp;
    @BindView(R.id.rb_follow_sys)
    RadioButton rbSys;

    @BindView(R.id.ll_en_lang)
    LinearLayout ll_en;
    @BindView(R.id.ll_fr_lang)
    LinearLayout ll_fr;
    @BindView(R.id.ll_sp_lang)
    LinearLayout ll_sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initBundle = savedInstanceState;
        // The layout must be inflated before ButterKnife.bind further down, because the binding
        // looks the views up in the window's decor view.
        initFrame(R.layout.activity_setttings);

        mTitle.setText(getText(R.string.navi_language));
        mNavigationView.getMenu().findItem(R.id.nav_settings).setChecked(true);
        // Fills the @BindView fields and attaches the onLanguageRowClick click handlers. onResume reads these
        // fields, so this must run before it.
        ButterKnife.bind(this);
    }

    /**
     * The Spanish row is shown only when AppConfig.APP_SUPPORT_LANGUAGE contains "es", so builds
     * without Spanish hide it.
     */
    private void initView() {
        if (AppConfig.APP_SUPPORT_LANGUAGE.contains("es"))
            ll_sp.setVisibility(View.VISIBLE);
        else
            ll_sp.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initView();

        // Both values are read on every resume, so a language change made elsewhere while this
        // screen was hidden is picked up here.
        String local_lang = Utils.GetSysDefaultLanguage();
		String lang = AppConfig.APP_SETTING_LANGUAGE;
        Log.e("setting_acti_resume:", lang);

        /**
         * "auto": follow the system language if it is en, fr or es
         * */
        if (AppConfig.APP_SETTING_LANGUAGE.equals("auto")) {
            // Only en, fr and es replace "auto". Any other system language leaves lang as "auto".
            // For example, system "fr" gives "fr", but system "de" stays "auto".
            switch (local_lang) {
                case "en":
                    lang = "en";

					break;
				case "fr":
					lang = "fr";
					break;
				case "es":
					lang = "es";
					break;
				default:
					break;
			}
		} else
			lang = AppConfig.APP_SETTING_LANGUAGE;

		/**
		 * update ui, mark the selected language
		 * */
		imgEn.setVisibility(View.GONE);
		imgFr.setVisibility(View.GONE);
		imgSp.setVisibility(View.GONE);
		// All three checks are hidden first, so exactly one is visible afterwards, or none if lang
		// is an unlisted value.
		switch (lang) {
			// "auto" that did not match a supported system language is shown as English.
			case "auto":
				imgEn.setVisibility(View.VISIBLE);
				break;
			case "en":
				imgEn.setVisibility(View.VISIBLE);
				break;
			case "fr":
				imgFr.setVisibility(View.VISIBLE);
				break;
			case "es":
				imgSp.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

        // These listeners are set again on every resume and replace the previous ones. Unlike
        // onLanguageRowClick, they do not check isSelectedLanguage.
        rbEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("settings_en", "true");
                // Tapping the language that is already checked does nothing, so no repeat server
                // request is sent.
                if (imgEn.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.VISIBLE);
                imgFr.setVisibility(View.GONE);
                imgSp.setVisibility(View.GONE);
                updateUI("en");
            }
        });

        rbFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("settings_fr", "true");
                if (imgFr.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.GONE);
                imgFr.setVisibility(View.VISIBLE);
                imgSp.setVisibility(View.GONE);
                updateUI("fr");

            }
        });

        rbSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("settings_sp", "true");
                if (imgSp.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.GONE);
                imgFr.setVisibility(View.GONE);
                imgSp.setVisibility(View.VISIBLE);
                updateUI("es");
            }
        });

    }

    // update UI and server language type
    private void updateUI(String lang) {
        // Sets the application-wide language-changed flag before the locale is switched.
        MyApplication.IF_LANGUAGE_CHANGED = true;
        // progressBarOn is called only while BaseActivity's mContext is set.
        if (mContext != null)
            progressBarOn();

		Log.e("0099", "updateUI: " + lang);

        // Any value other than en, fr or es leaves APP_SETTING_LANGUAGE unchanged, but the save,
        // event and request below still run.
        switch (lang) {
            case "en":
                Utils.SwitchLanguage(MyApplication.getLanguageContext(), "en");
				AppConfig.APP_SETTING_LANGUAGE = "en";
				break;
			case "fr":
				Utils.SwitchLanguage(MyApplication.getLanguageContext(), "fr");
				AppConfig.APP_SETTING_LANGUAGE = "fr";
				break;
			case "es":
				Utils.SwitchLanguage(MyApplication.getLanguageContext(), "es");
				AppConfig.APP_SETTING_LANGUAGE = "es";
				break;
			default:
				break;
		}
        //update app current language and save it
        AppConfig.CURRENT_LANGUAGE = AppConfig.APP_SETTING_LANGUAGE;
        // The same code is saved both as the setting and as the current language. For example,
        // updateUI("fr") stores "fr" in both.
        ConfigManager.saveLanguage(AppConfig.APP_SETTING_LANGUAGE);
        ConfigManager.saveCurrentLanguage(AppConfig.APP_SETTING_LANGUAGE);


        // Subscribers react to the type alone, because EventSwitchLanguage carries no data.
        EventBus.getDefault().post(new EventSwitchLanguage());

        // send the request to server
        Log.e("setting_language", "set default language...");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);

        // The server takes a numeric code, not the letter code: en is "1", fr is "2" and es is
        // "5". With any other language, no "language" entry is sent.
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                params.put("language", "1");
                break;
            case "fr":
                params.put("language", "2");
                break;
            case "es":
                params.put("language", "5");
                break;
            default:
                break;
        }

        // The request is asynchronous. The progress bar shown above stays on until
        // selectLanguageResponseCallback runs.
        WbApiModule.selectLanguageRequest(selectLanguageResponseCallback, params);

    }

    /**
     * Field callback shared by every updateUI request. It only logs and clears the busy state; it
     * does not roll back the local change on error.
     */
    private retrofit2.Callback<SelectLanguageResponse> selectLanguageResponseCallback = new retrofit2.Callback<SelectLanguageResponse>() {
        @Override
        public void onResponse(Call<SelectLanguageResponse> call, Response<SelectLanguageResponse> response) {
            // Runs for every HTTP status, including errors. It re-enables the onLanguageRowClick row handlers,
            // which return early while this flag is false.
            MyApplication.getInstance().isSelectedLanguage = true;
            if (mContext != null)
                progressBarOff();
            int code = response.code();
            Utils.getErrorFromResponse(response);
            // The body is read only for status 200. Other codes are only passed to
            // Utils.getErrorFromResponse.
            if (code == 200) {
                String msg = response.body().getMessage();
                Log.e("setting_language", "status:" + response.body().getStatus() + ", msg:" + msg);
            }

        }

        @Override
        public void onFailure(Call<SelectLanguageResponse> call, Throwable t) {
            // A network failure hides the progress bar but does not set isSelectedLanguage.
            if (mContext != null)
                progressBarOff();
            t.printStackTrace();
        }
    };

    /**
     * Handler that the binding class attaches to the three language rows and to the get_locals
     * view.
     */
    @OnClick({R.id.get_locals, R.id.ll_en_lang, R.id.ll_fr_lang, R.id.ll_sp_lang})
    public void onLanguageRowClick(View view) {

        switch (view.getId()) {
            case R.id.get_locals:
                // LocaleList exists only from API 24 (N), so on older devices this branch logs
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.w("setting_Hello_swtich", LocaleList.getDefault().toString());
                }
                break;
            case R.id.ll_en_lang:
                Log.d("settings_en", "true");
                // Ignores row taps while isSelectedLanguage is false, for example until a language
                // response has been received.
                if (!MyApplication.getInstance().isSelectedLanguage)
                    return;
                if (imgEn.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.VISIBLE);
                imgFr.setVisibility(View.GONE);
                imgSp.setVisibility(View.GONE);
                updateUI("en");
                break;
            case R.id.ll_fr_lang:
                Log.d("settings_fr", "true");
                if (!MyApplication.getInstance().isSelectedLanguage)
                    return;
                if (imgFr.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.GONE);
                imgFr.setVisibility(View.VISIBLE);
                imgSp.setVisibility(View.GONE);
                updateUI("fr");
                break;
            case R.id.ll_sp_lang:
                Log.d("settings_sp", "true");
                if (!MyApplication.getInstance().isSelectedLanguage)
                    return;
                if (imgSp.getVisibility() == View.VISIBLE)
                    return;
                imgEn.setVisibility(View.GONE);
                imgFr.setVisibility(View.GONE);
                imgSp.setVisibility(View.VISIBLE);
                updateUI("es");
                break;
            default:
                break;
        }
    }


    /**
     * navigation menu back
     **/

    @Override
    public void onBackPressed() {
        // If the navigation drawer is open, Back only closes it. Otherwise it leaves the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Campus builds return to the room status screen; other builds return to MainActivity.
            Intent intent = null;
            if (AppConfig.APP_IS_CAMPUS)
                intent = new Intent(SettingsActivity.this, NewRoomStatusActivity.class);
            else
                intent = new Intent(SettingsActivity.this, MainActivity.class);

            startActivity(intent);
            finish();
            // Runs after finish, so the default Back handling still happens.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures the progress bar is hidden if the screen is destroyed while a language request
        // is still pending.
        progressBarOff();
    }

    // event language changed
    public static class EventSwitchLanguage {

    }
}
