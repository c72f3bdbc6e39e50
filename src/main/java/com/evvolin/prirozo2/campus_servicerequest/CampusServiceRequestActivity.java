/*
 * Runs the three-step service request flow: entering or scanning a machine code, filling in
 * contact and problem details, and showing the returned request number. The activity owns all
 * three fragments and acts as their listener, so each step reports back here and the activity
 * decides which fragment to show next via switchFragment, which hides the current one and adds or
 * shows the next while tracking it in currentFragment. A code is accepted only if switchStr
 * approves it, then upper-cased and handed to the second fragment; submission posts a form map and
 * moves to the third fragment once the reply contains WashWorkOrderId. Back steps 3 to 2 to 1,
 * then leaves for MainActivity.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.evvolin.prirozo2.AnyOrientationCaptureActivity;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampusServiceRequestActivity extends BaseActivity
    implements CampusServiceRequest1Fragment.CampusFragment1InteractionListener,CampusServiceRequest2Fragment.CampusFragment2InteractionListener,CampusServiceRequest3Fragment.CampusFragment3InteractionListener {
  private static final String TAG = "robin";
  /**
   * Always the fragment last passed to switchFragment; onBackAction and switchFragment both rely
   * on it being the visible one.
   */
  Fragment currentFragment;

  private CampusServiceRequest1Fragment mFragment1;
  private CampusServiceRequest2Fragment mFragment2;
  private CampusServiceRequest3Fragment mFragment3;

  FragmentManager fragmentManager;

  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int what = msg.what;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initFrame(R.layout.activity_service_request);

    ButterKnife.bind(this);

    mTitle.setText(getString(R.string.navi_sr));

    mNavigationView.getMenu().findItem(R.id.nav_service_request).setChecked(true);

    currentFragment = new Fragment();


    getSupportFragmentManager().beginTransaction();

    fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Only the first fragment is added at startup; the second and third are created now but
    // attached later by switchFragment.
    if (savedInstanceState == null) {
      mFragment1 =CampusServiceRequest1Fragment.newInstance("", "");
      transaction.add(R.id.service_request_fragment_container, mFragment1);
    } else {
      // Fragments restored by the fragment manager are reused instead of adding new ones.
      for (Fragment f : fragmentManager.getFragments()) {
        if (f instanceof CampusServiceRequest1Fragment) {
          mFragment1 = (CampusServiceRequest1Fragment) f;
        } else if (f instanceof CampusServiceRequest2Fragment) {
          mFragment2 = (CampusServiceRequest2Fragment) f;
        } else if (f instanceof CampusServiceRequest3Fragment) {
          mFragment3 = (CampusServiceRequest3Fragment) f;
        } else {
          continue;
        }
        if (!f.isHidden()) {
          currentFragment = f;
        }
      }
    }

    if (mFragment2 == null) {
      mFragment2 = CampusServiceRequest2Fragment.newInstance("","");
    }
    // Listeners are wired before any of the fragments can receive clicks.
    mFragment2.setSubClickListenet(this);

    if (mFragment3 == null) {
      mFragment3 = CampusServiceRequest3Fragment.newInstance("","");
    }
    mFragment3.setokClickListenet(this);

    mFragment1.setItemOnClickInterface(this);

    transaction.commit();
    // Replaces the placeholder, unless a restored fragment is showing, so the first
    // switchFragment hides the real first fragment.
    if (!fragmentManager.getFragments().contains(currentFragment)) {
      currentFragment = mFragment1;
    }


    if (getIntent().getBooleanExtra("signin", false)) {
      // This means the activity is displayed after signin.
      // In this case, we should provide a back button rather than hamburger menu
      mMenuBtn.setOnClickListener((v) -> {
        onBackAction();
      });
      mMenuBtn.setImageResource(R.drawable.btn_title_return);
      mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
    }
  }

  //  region [ Override Methods ]
  @Override
  public void onBackPressed() {
    // Do your own action here
    onBackAction();
  }


  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
     super.onActivityResult(requestCode, resultCode, intent);
    // A cancelled scan returns without touching the fragments.
    if(resultCode==RESULT_CANCELED)
    {
      return;
    }
    if (requestCode == IntentIntegrator.REQUEST_CODE) {

      // Scanner result text; it must pass switchStr before it is used.
      String contents = intent.getStringExtra(Intents.Scan.RESULT);
      if (switchStr(contents))
      {
        // Converts ASCII lowercase to uppercase by subtracting 32, so 'a' (97) becomes 'A' (65);
        // for example "abc123" becomes "ABC123".
        char[] upperMachineId = contents.toCharArray();

        for (int i = 0; i < upperMachineId.length; i++) {
          if ((upperMachineId[i] >= 'a') && (upperMachineId[i] <= 'z')) {
            upperMachineId[i] = (char) (upperMachineId[i] - 32);
          }
        }
        String upperMid= new String(upperMachineId);

        // A fragment not yet attached is rebuilt with the code as its argument, while an attached
        // one is reused and its state updated through setClearFormOnShow and setMachineId.
        if (!mFragment2.isAdded()) {
          mFragment2 = CampusServiceRequest2Fragment.newInstance(upperMid,"");
        } else {
          mFragment2.setClearFormOnShow(true);
        }
          mFragment2.setMachineId(upperMid);
          mFragment2.setSubClickListenet(this);

          switchFragment(mFragment2);
      }
      else
      {

        CommonDialog.openSingleDialog(this, "", getString(R.string.scan_valid_qr_code));

      }
    }
  }

//  region [ Private methods]

  private void switchFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

      if (!fragment.isAdded()) {
        transaction.hide(currentFragment).add(R.id.service_request_fragment_container, fragment)
            .commitAllowingStateLoss();
      } else {
        transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
      }
      currentFragment = fragment;
  }

  private void onBackAction() {
    // Compares class names to find the step: from step 3 go to 2, from step 2 go to 1, otherwise
    // leave the flow.
    if (currentFragment.getClass().getName().equals(CampusServiceRequest3Fragment.class.getName())) {
      mFragment2.setClearFormOnShow(false);
      switchFragment(mFragment2);
      return;
    }else if(currentFragment.getClass().getName().equals(CampusServiceRequest2Fragment.class.getName()))
    {
      mFragment1.setIfempty(false);
      switchFragment(mFragment1);
      return;
    }

    // From the first step the activity opens MainActivity and finishes itself.
    startActivity(new Intent(this, MainActivity.class));
    finish();
    super.onBackPressed();

  }
  //  endregion

  private static AlertDialog vDialog;
  public void openSingleDialog(Context context, String Title, String Message, DialogInterface.OnDismissListener onDismissListener) {
    try{
      // Any dialog still showing is dismissed first, so normally a fresh dialog is built below;
      // failures while dismissing are only logged.
      if (vDialog != null) {
        if (vDialog.isShowing()) {
          vDialog.dismiss();
        }
      }
    }catch (Exception e){
      if(context!=null)
      {
        if (  context.getClass()!=null) {
          Log.i(TAG, "context=="+ context.getClass().getSimpleName());
        }
      }
      Log.i(TAG, "openSingleDialog==>catch");
      e.printStackTrace();
    }
    // The else branch runs only when the earlier dismiss did not take effect and a dialog is still
    // visible.
    if (vDialog == null || (vDialog != null && !vDialog.isShowing())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      // Not cancelable, so the user has to press OK, whose null listener simply dismisses it.
      builder.setCancelable(false);
      builder.setTitle(Title);
      builder.setMessage(Message);
      builder.setPositiveButton(R.string.dialog_ok, null);

      if (onDismissListener != null)
      {
        builder.setOnDismissListener(onDismissListener);
      }
      vDialog = builder.create();
      try {
        Log.i(TAG, "openSingleDialog: vDialog.show();");
        vDialog.show();
      } catch (Exception e) {
        Log.e(TAG, e.getMessage());
      }
    }else {
      Log.i(TAG, "else    vDialog=="+vDialog);

    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Reselects the menu item on every return to this screen, since the shared navigation menu may
    // have another item checked.
    mNavigationView.getMenu().findItem(R.id.nav_service_request).setChecked(true);
  }

  /**
   * Accepts exactly six characters: three letters followed by a part matching an optional sign and
   * digits. "abc123" and "ABC-12" pass; "ab1234", "abc12" and null fail.
   */
  public Boolean switchStr(String str){
    if (str != null && str.length() == 6) {
      String oldStr = str.substring(0,3);
      String newStr = str.substring(3);
      Pattern pattern1 = Pattern.compile("^[A-Za-z]+$");
      Matcher isOldStr = pattern1.matcher(oldStr);
      Pattern pattern2 = Pattern.compile("^[-\\+]?[\\d]*$");
      Matcher isNewStr =pattern2.matcher(newStr);
      if( !isOldStr .matches()||!isNewStr.matches())
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onClickscanQRCode() {
    // Launches the barcode scanner in any orientation without a beep; the result returns to
    // onActivityResult under IntentIntegrator.REQUEST_CODE.
    IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
    integrator.setPrompt(getString(R.string.request_service_scan_qrcode));
    integrator.setOrientationLocked(false);
    integrator.setBeepEnabled(false);
    integrator.initiateScan();
  }


  @Override
  public void onClickfragmentOneNext(String code) {

    // Same validation, upper-casing and hand-off to the second fragment as a scan result, but an
    // invalid typed code shows a different prompt.
    if (switchStr(code))
    {
      char[] upperMachineId = code.toCharArray();

      for (int i = 0; i < upperMachineId.length; i++)
      {
        if ((upperMachineId[i] >= 'a') && (upperMachineId[i] <= 'z'))
        {
          upperMachineId[i] = (char) (upperMachineId[i] - 32);
        }
      }
      String upperMid= new String(upperMachineId);

      if (!mFragment2.isAdded()) {
        mFragment2 = CampusServiceRequest2Fragment.newInstance(upperMid,"");
      } else {
        mFragment2.setClearFormOnShow(true);
      }
      mFragment2.setMachineId(upperMid);
      mFragment2.setSubClickListenet(this);

      switchFragment(mFragment2);
    }
    else
    {

      CommonDialog.openSingleDialog(this, "", getString(R.string.request_service_prompt_scan));

    }
}

  @Override
  public void onClickfragmentSub(String email,String Name,String phone,String problemCode,String problemDescription, String effectCode) {
    // 显示进度
    progressBarOn();
    // 判断网络是否连接
    if (!Utils.isNetworkAvailable(this)) {
      progressBarOff();
      CommonDialog.openSingleDialog(this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
      return;
    }
    // 提交数据
    Map<String, String> data = new HashMap<>();
    // Keys sent and their sources: InstalledProduct gets problemDescription, ProblemCode gets
    // effectCode, and both CallerUnit and ServiceDescription get problemCode; the fields sent as
    // empty strings are never filled.
    data.put("ULN", AppConfig.LOCATION_ID);
    data.put("Site", "");
    data.put("InstalledProduct", problemDescription);
    data.put("ProblemCode", effectCode);
    data.put("CallerName", Name);
    data.put("CallerPhone", phone);
    data.put("CallerEmail", email);
    data.put("CallerUnit", problemCode);
    data.put("ServiceDescription", problemCode);
    data.put("OrderType", "Repair");
    data.put("Severity", "");
    data.put("Priority", "");
    data.put("ExternalId", "");


    WbApiModule.postServiceRequest(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressBarOff();

        try {
          // A non-null body means a successful HTTP status; otherwise the reply is read from
          // errorBody.
          if (response.body() != null) {// 200
            String resMobile = response.body().string();
            JSONObject jsonObject = new JSONObject(resMobile);

            // Only the presence of WashWorkOrderId decides success; without it the server's
            // Message is shown.
            if(!jsonObject.has("WashWorkOrderId") )
            {
              // errorMsg
              CommonDialog.openSingleDialog(CampusServiceRequestActivity.this, "", jsonObject.getString("Message"));
            } else {

              // An unattached third fragment is rebuilt with the number, and setArgParam1 then
              // updates it as well so an already-added instance also gets the new number before
              // being shown.
              if(!mFragment3.isAdded())
              {
                mFragment3 = CampusServiceRequest3Fragment.newInstance(jsonObject.getString("WashWorkOrderId"),"");

              }

              mFragment3.setArgParam1(jsonObject.getString("WashWorkOrderId"));
              mFragment3.setokClickListenet(CampusServiceRequestActivity.this);

              switchFragment(mFragment3);

            }
          }
          else{

            String resMobile = response.errorBody().string();
            JSONObject jsonObject = new JSONObject(resMobile);
            // An error-status reply that still carries WashWorkOrderId is treated as a success.
            if(jsonObject.has("WashWorkOrderId"))
            {
              if(!mFragment3.isAdded())
              {
                mFragment3 = CampusServiceRequest3Fragment.newInstance(jsonObject.getString("WashWorkOrderId"),"");
              }
              mFragment3.setArgParam1(jsonObject.getString("WashWorkOrderId"));
              mFragment3.setokClickListenet(CampusServiceRequestActivity.this);

              switchFragment(mFragment3);
            }
            else{

              // getString throws if Message is absent; that exception lands in the catch below,
              // which shows a generic error dialog.
              if (!TextUtils.isEmpty(jsonObject.getString("Message")))
              {
                //errorMsg

                CommonDialog.openSingleDialog(CampusServiceRequestActivity.this, "", jsonObject.getString("Message"));
              }
            }
          }
        } catch (Exception e) {
          // Unparseable bodies and missing keys end here; the user sees a generic error dialog.
          e.printStackTrace();
          CommonDialog.openSingleDialog(CampusServiceRequestActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));


        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressBarOff();
        CommonDialog.openSingleDialog(CampusServiceRequestActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
      }
    }, data);


  }

  @Override
  public void onClickfragmentback() {

     // A detached first fragment is replaced by a new instance before the flow restarts.
     if (!mFragment1.isAdded()) {
         mFragment1 = CampusServiceRequest1Fragment.newInstance("","");

      }

    // setIfempty(true) here, versus false in onBackAction, marks a return after a finished
    // request.
    mFragment1.setIfempty(true);

    mFragment1.setItemOnClickInterface(this);

    switchFragment(mFragment1);

  }
//  endregion

}
