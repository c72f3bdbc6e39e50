/*
 * Collects a free-text problem description, shows its length as the user types, and sends it
 * through WbApiModule.sendProblem while the hosting MyServiceRequestActivity shows a progress bar.
 * The host is captured in onAttach as both the activity and the OnFragment3InteractionListener,
 * and onDetach clears both, so callbacks that arrive after detach skip the progress and listener
 * calls. Submission starts from the submit view's click, which ButterKnife routes to
 * onViewClicked, and onDestroyView releases those bindings. A refund link opens RefundActivity
 * unless configuration hides it.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefundActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.SendProblemResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyServiceRequest5Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyServiceRequest5Fragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Holds the same host object as mContext, seen through its listener interface; it is told
     * onClickSubmitSuccess when a submit finishes.
     */
    private MyServiceRequest3Fragment.OnFragment3InteractionListener mListener;
    MyServiceRequestActivity mContext;

    Unbinder unbinder;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.rs_torefund)
    TextView rs_torefund;
    @BindView(R.id.rs_torefund_line)
    LinearLayout rs_torefund_line;
    public MyServiceRequest5Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyServiceRequest5Fragment.
     */
    public static MyServiceRequest5Fragment newInstance(String param1, String param2) {
        MyServiceRequest5Fragment fragment = new MyServiceRequest5Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Keeping the values in the arguments bundle lets the framework recreate the fragment
        // through the empty constructor and still find them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the public constructor instead of
        // newInstance, which leaves both parameters null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_service_request5, container, false);

        // Must run before any bound field is used below; binding also attaches the submit click
        // handler.
        unbinder = ButterKnife.bind(this, rootView);
        // The refund entry is hidden when HIDE_REFUND is "1" or APP_IS_CAMPUS is true; calling
        // equals on the literal means a null HIDE_REFUND cannot throw here.
        if("1".equals(AppConfig.HIDE_REFUND)||AppConfig.APP_IS_CAMPUS){
            rs_torefund_line.setVisibility(View.GONE);
        }
        rs_torefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), RefundActivity.class);
                // RefundActivity receives a boolean extra "service" set to true.
                intent.putExtra("service",true);
                startActivity(intent);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and counts the untrimmed text, spaces included; 37 characters
                // show as "(37/1000)".
                tvNumber.setText("("+etContent.getText().length() + "/1000)");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    /**
     * Checks run in order: network first, then a non-blank description, and only then the progress
     * bar and request; a failed check shows a dialog and sends nothing.
     */
    public void onSubmitPressed() {
        if (mContext.isNetworkAvailable()) {

            // The emptiness check uses the trimmed text, the same as the description sent.
            if(!TextUtils.isEmpty(etContent.getText().toString().trim())){
                if(mContext!=null)
                {
                    mContext.progressBarOn();
                }
                // The name is always "none" and email, comment, site and sender name are sent as
                // empty strings.
                String fName = "none";

                String description= etContent.getText().toString().trim();

                String email = "";

                String comment = "";
                String site = "";
                String name_of_sender="";

                // Kept locally so the request can be retried if sending fails
                String temp = description+":::::::::::::::none/=0=/";
                // The trailing arguments are passed positionally as name, description, email,
                // comment, sender name and site.
                WbApiModule.sendProblem(new Callback<SendProblemResponse>() {
                    @Override
                    public void onResponse(Call<SendProblemResponse> call, Response<SendProblemResponse> response) {
                        if(mContext!=null)
                        {
                            mContext.progressBarOff();
                        }

                        // Only HTTP 200 counts as success; any other code shows the server's error
                        // text, and a generic error if that text is empty.
                        int code = response.code();
                        // The server's error text is read for every response but used only when
                        // the code is not 200.
                        String value = Utils.getErrorFromResponse(response);
                        if (code == 200) {
                            if (mListener != null) {
                                mListener.onClickSubmitSuccess();
                            }
                        } else {
                            if (!TextUtils.isEmpty(value)) {
                                // Shown with an empty title so only the server's message appears.
                                CommonDialog.openSingleDialog(mContext, "", value);

                            } else if (mContext != null) {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendProblemResponse> call, Throwable t) {
                        if(mContext!=null)
                        {
                            mContext.progressBarOff();
                        }
                        // Appends to the text already saved, so the payloads of several failed
                        // submissions build up one after another in one stored string.
                        ConfigManager.saveMyRequestService(ConfigManager.getMyRequestService()+temp);
                        Log.i("tester","onFailure: "+ConfigManager.getMyRequestService());
                        // The failure path ends the same way as a 200 response, so the host moves
                        // on in both cases.
                        if (mListener != null) {
                            mListener.onClickSubmitSuccess();
                        }
                    }
                },fName,description,email,comment,name_of_sender,site);
            }else {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.enter_description));
            }
        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The extra cast to MyServiceRequestActivity throws ClassCastException when the listener
        // is some other activity.
        if (context instanceof MyServiceRequest3Fragment.OnFragment3InteractionListener) {
            mContext=(MyServiceRequestActivity)context;
            mListener = (MyServiceRequest3Fragment.OnFragment3InteractionListener) context;
        } else {
            // Fails at attach time so no later code runs without a host listener.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mContext!=null)
        {
            // Turns the progress bar off so a request still in flight does not leave it showing
            // after the fragment leaves.
            mContext.progressBarOff();
        }
        mListener = null;
        mContext = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields so the fragment holds no references to the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        onSubmitPressed();
    }


    public interface OnFragment5InteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
