/*
 * Collects an email and a mobile number from a user arriving through a third-party login, adds
 * them to the data from the "3rdData" extra, and asks the server to validate the user. The portal
 * version picks the phone input: below 2380, a plain mobile field with the country fixed to US;
 * otherwise a country spinner loaded from country.json plus a formatted phone field. The submit
 * handler checks the input, fills mData and calls WbApiModule.validateUser. Its callback either
 * forwards mData to RegistrationV2Activity or shows the server's error. The back paths lead to
 * SignInActivity2.
 */
package com.evvolin.prirozo2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailActivity extends AppCompatActivity {
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.et_email)
  EditText etEmail;
  @BindView(R.id.progress_bar_signin)
  RelativeLayout progressBar;

  HashMap<String, String> tempData, mData;
  ImageView btn_back;

  Context mContext;
  @BindView(R.id.reg_phone)
  PhoneEditextView reg_phone;

  @BindView(R.id.sp_area)
  Spinner spArea;

  @BindView(R.id.text_countryCode)
  TextView text_countryCode;
  @BindView(R.id.ll_new_phone)
  LinearLayout ll_new_phone;
  //new phone
  int countryCode;
  /**
   * countryCode and country_name are set by the spinner listener and, at submit, by the version
   * branch; PhoneEditLis formats only while countryCode is 1.
   */
  String country_name;
  List<country_info_model> phone_area_code;
  @BindView(R.id.et_mobile)
  EditText et_mobile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_email);
    mContext = this;
    ButterKnife.bind(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().setStatusBarColor(getColor(R.color.top_theme_color));
    }

    getSupportActionBar().hide();

    // mData copies the incoming map, so the phone, email and country keys added at submit go into
    // mData and not into tempData; the "3rdData" extra must be present, as putAll needs a map.
    tempData = (HashMap) getIntent().getSerializableExtra("3rdData");
    mData = new HashMap<>();
    mData.putAll(tempData);
    etEmail.setText(AppConfig.USER_EMAIL);
    // Fourteen characters fit a fully formatted US number such as "(555) 123-4567".
    reg_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
    reg_phone.addTextChangedListener(new PhoneEditLis());

    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Utils.isFastClick drops a repeated tap so one press sends one validation request.
        if (Utils.isFastClick()) {
          return;
        }
        String email = etEmail.getText().toString().trim();
        String mobile = "";
        // Portal versions below 2380 use the plain mobile field with the country fixed at US (code 1);
        // newer ones use the country spinner.
        if (2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
          countryCode=1;
          country_name = "US";
          mobile = et_mobile.getText().toString().trim();
        }else {
          mobile = getPhoneNum(reg_phone);
          // On newer portals the code comes from the spinner's current entry, and code 63 sends
          // the number through StrUtils.getPhoneNumPH. country_name is not set here, so it keeps
          // the value from the spinner listener.
          countryCode = Integer.parseInt(phone_area_code.get(spArea.getSelectedItemPosition()).getCode());
          if(countryCode == 63){
            mobile = StrUtils.getPhoneNumPH(mobile);
          }
        }
        Log.i("robin", "onSubmitSuccess: "+countryCode);
        AppConfig.USER_EMAIL = email;
        if (TextUtils.isEmpty(email)) {
          CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "Invalid Email Address!");
          return;
        }
        if (TextUtils.isEmpty(mobile)) {
          CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You must enter a mobile number.");
          return;
        }
        // Only US numbers are length-checked, after getPhoneNum has stripped the formatting;
        // "(555) 123-4567" becomes "5551234567", which has 10 digits and passes.
        if (countryCode == 1 && mobile.length() != 10) {
          CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You must enter 10 digits for Mobile Number.");
          return;
        }
        progressBar.setVisibility(View.VISIBLE);
        //将Email,Phone放入HashMap
        mData.put("phone", mobile);
        mData.put("email", email);
        mData.put("country_code",countryCode+"");
        mData.put("country",country_name);
        // The language is sent as "1" for English and "2" for any other current language.
        mData.put("language", AppConfig.CURRENT_LANGUAGE.equals("en") ? "1" : "2");
        WbApiModule.validateUser(validateCallback, mData);
      }
    });


    btn_back = findViewById(R.id.btn_back);
    btn_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(EmailActivity.this, SignInActivity2.class);
        startActivity(intent);
        // Opens SignInActivity2 and logs out of Facebook login, but leaves this activity on the
        // back stack.
        LoginManager.getInstance().logOut();

      }
    });
    //new phone
    if (2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
      ll_new_phone.setVisibility(View.GONE);
      et_mobile.setVisibility(View.VISIBLE);
    }else {
      String area = Utils.getJson("country.json");
      Type type = new TypeToken<List<country_info_model>>() {
      }.getType();
      phone_area_code = new Gson().fromJson(area, type);
      ArrayList<String> name = new ArrayList<>();
      for (int i = 0; i < phone_area_code.size(); i++) {
        name.add(phone_area_code.get(i).getName());
      }
      ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, name);
      //设置适配器的样式
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      //绑定适配器
      spArea.setAdapter(adapter);
      //设置spinner的点击事件
      spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
          // Choosing a country updates the shown prefix and clears the phone field, because the US
          // formatting depends on countryCode.
          countryCode = Integer.parseInt(phone_area_code.get(position).getCode());
          country_name = phone_area_code.get(position).getShort_code();
          text_countryCode.setText("+" + countryCode);
          reg_phone.setText("");
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });

      if (AppDict.isPILIP()){
        // PILIP builds start the spinner at entry 160 of the country list.
        spArea.setSelection(160);
      }
      //换布局
      ll_new_phone.setVisibility(View.VISIBLE);
      et_mobile.setVisibility(View.GONE);
    }
  }
  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    // Forces a font scale of 1, so the system font size setting does not change this screen's text
    // size; the configuration is changed in place on the resources object.
    if (resources != null && resources.getConfiguration().fontScale != 1) {
      Configuration configuration = resources.getConfiguration();
      configuration.fontScale = (float) 1;  //1 设置正常字体大小的倍数
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    return resources;
  }
  @Override
  public void onBackPressed() {
    // Starts SignInActivity2, then finishes this activity before the default back handling runs.
    startActivity(SignInActivity2.getCallingIntent(this));
    finish();
    super.onBackPressed();
  }

  class PhoneEditLis implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // i2 is the number of characters just inserted: 0 for a deletion, 1 for one typed character.
      if (countryCode == 1) {
        int length = charSequence.toString().length();
        if (i2 == 0) {
          // Deleting back through the prefix unwraps it: after deleting the space from "(555) "
          // the text "(555)" has length 5 and becomes "555". Deleting the last digit of "(555)
          // 123-4" leaves "(555) 123-" at length 10, which becomes "(555) 123".
          if (length == 5) {
            reg_phone.setText(charSequence.subSequence(1, 4));
          }
          if (length == 10) {
            reg_phone.setText(charSequence.subSequence(0, 9));
          }
        }
        if (i2 == 1) {
          // Typing a fourth digit into "555" gives "5551", which becomes "(555) 1". Typing into
          // "(555) 123" gives "(555) 1234" at length 10, which becomes "(555) 123-4".
          if (length == 4) {
            String p1 = charSequence.subSequence(0, 3).toString();
            String p2 = charSequence.subSequence(3, length).toString();
            reg_phone.setText("(" + p1 + ") " + p2);
          }
          if (length == 10) {
            String p1 = charSequence.subSequence(0, 9).toString();
            String p2 = charSequence.subSequence(9, length).toString();
            reg_phone.setText(p1 + "-" + p2);
          }
        }

      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Removes dashes, parentheses and spaces, so "(555) 123-4567" gives "5551234567"; empty input is
   * returned as it is.
   */
  public String getPhoneNum(EditText editText) {
    String phone = editText.getText().toString().trim();
    if (!TextUtils.isEmpty(phone)) {
      phone = phone.replace("-", "");
      phone = phone.replace("(", "");
      phone = phone.replace(")", "");
      phone = phone.replace(" ", "");
    }
    return phone;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is replaced by the one from Utils.attachBaseContext before the activity
    // attaches to it.
    Context context = Utils.attachBaseContext(newBase);
    super.attachBaseContext(context);
  }

  Callback<ValidateUserResponse> validateCallback = new Callback<ValidateUserResponse>() {
    @Override
    public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
      progressBar.setVisibility(View.GONE);

      final ValidateUserResponse res = response.body();

      int status = response.code();
      String err = Utils.getErrorFromResponse(response);
      // On HTTP 200, the activity hands mData, the phone, the country code and name, and the
      // REDIRECT_FROM_3rd_NEW_USER mode to RegistrationV2Activity and closes itself. Other
      // statuses show a dialog only when Utils.getErrorFromResponse returns text; otherwise only
      // the progress bar is hidden.
      if (status == 200) {
        String msg = res.getMessage();

        Intent it = new Intent(EmailActivity.this, RegistrationV2Activity.class);
        it.putExtra("data", mData);
        it.putExtra("phone", mData.get("phone"));
        it.putExtra("toReg", RegistrationV2Activity.REDIRECT_FROM_3rd_NEW_USER);
        it.putExtra("country_code",countryCode+"");
        it.putExtra("country",country_name);
        startActivity(it);
        finish();
      } else if (!TextUtils.isEmpty(err)) {
        CommonDialog.openSingleDialog(mContext, "", err);
      }
    }

    @Override
    public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
      progressBar.setVisibility(View.GONE);
      // A transport failure hides the progress bar and shows the generic server error with a
      // try-again message.
      CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
      t.printStackTrace();
    }
  };
}
