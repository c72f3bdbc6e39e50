/*
 * Shows a problem-report form for one machine and sends it to the server. newInstance puts label,
 * room, machine type, serial number and location into the arguments; onCreate reads them back and
 * marks the machine as stacked when the type ends in "_Stack". onCreateView binds the views, picks
 * the spinner's problem list by machine type, then removes the "_Stack" suffix so later steps use
 * the plain type. onSubmitPressed sends the chosen problem and typed text through
 * WbApiModule.sendProblem: a 200 response or a network failure notifies the host through
 * OnFragment3InteractionListener, with the failure case first saving the report locally, while any
 * other code shows a dialog.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefundActivity;
import com.evvolin.prirozo2.ads.AdvertisingManager;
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
 * Activities that contain this fragment must implement the
 * {@link MyServiceRequest3Fragment.OnFragment3InteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyServiceRequest3Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyServiceRequest3Fragment extends Fragment {
    /**
     * Argument keys; newInstance writes each one and onCreate reads each back, so both sides must
     * use these same constants.
     */
    private static final String ARG_labelId = "labelid";
    private static final String ARG_roomId = "roomid";
    private static final String ARG_machineType = "machineType";
    private static final String ARG_SNO = "serialnumber";
    private static final String ARG_locationid = "location_id";

    private String labelId;
    private String roomId;
    private String machineType;
    private String sno;
    private String locationid;

    /**
     * Decided in onCreate from the raw type, before onCreateView strips the _Stack suffix.
     */
    private boolean stacked;
    private Unbinder unbinder;

    private OnFragment3InteractionListener mListener;
    @BindView(R.id.problem_spinner)
    Spinner problemSpinner;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.root_linear)
    LinearLayout mRootLinear;
    @BindView(R.id.rs_torefund)
    TextView rs_torefund;
    @BindView(R.id.rs_torefund_line)
    LinearLayout rs_torefund_line;
    /**
     * Same host object as mListener, cast to the activity type; set in onAttach and nulled in
     * onDetach.
     */
    MyServiceRequestActivity mContext;

    public MyServiceRequest3Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param labelId     Parameter 1.
     * @param roomId      Parameter 2.
     * @param machineType Parameter 3.
     * @param sno         Parameter 4.
     * @param location_id Parameter 5.
     * @return A new instance of fragment MyServiceRequest3Fragment.
     */
    public static MyServiceRequest3Fragment newInstance(String labelId, String roomId, String machineType, String sno, String location_id) {
        // Values go into the arguments Bundle so that they survive when the system recreates the
        // fragment through the empty constructor.
        MyServiceRequest3Fragment fragment = new MyServiceRequest3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_labelId, labelId);
        args.putString(ARG_roomId, roomId);
        args.putString(ARG_machineType, machineType);
        args.putString(ARG_SNO, sno);
        args.putString(ARG_locationid, location_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            labelId = getArguments().getString(ARG_labelId);
            roomId = getArguments().getString(ARG_roomId);
            machineType = getArguments().getString(ARG_machineType);
            // For example "Washer_Stack" gives true, while "Washer" or a missing type gives false.
            stacked = machineType != null && machineType.endsWith("_Stack");
            sno = getArguments().getString(ARG_SNO);
            locationid = getArguments().getString(ARG_locationid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_service_request3, container, false);
        // Binding must happen before etContent and the other view fields are used below; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the 1000 limit, e.g. typing "leak" shows
                // "(4/1000)".
                tvNumber.setText("(" + etContent.getText().length() + "/1000)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The refund link is hidden when HIDE_REFUND is "1" or when AppConfig.APP_IS_CAMPUS is
        // true.
        if ("1".equals(AppConfig.HIDE_REFUND) || AppConfig.APP_IS_CAMPUS) {
            rs_torefund_line.setVisibility(View.GONE);
        }
        rs_torefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RefundActivity.class);
                intent.putExtra("service", true);
                startActivity(intent);
            }
        });

        ArrayAdapter<CharSequence> adapter = null;
        // The list depends on the prefix: a stacked washer gets machine_problems_all, a plain
        // washer machine_problems_wp, and any type starting with Dryer gets machine_problems_dp,
        // stacked or not.
        if (machineType.startsWith("Washer")) {
            if (stacked) {
                adapter = ArrayAdapter.createFromResource(mContext,
                        R.array.machine_problems_all, android.R.layout.simple_spinner_item);
            } else {
                adapter = ArrayAdapter.createFromResource(mContext,
                        R.array.machine_problems_wp, android.R.layout.simple_spinner_item);
            }
        } else if (machineType.startsWith("Dryer")) {
            adapter = ArrayAdapter.createFromResource(mContext,
                    R.array.machine_problems_dp, android.R.layout.simple_spinner_item);
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        problemSpinner.setAdapter(adapter);
        // Stripped only after the list is chosen, so submissions and saved records carry the plain
        // type, e.g. "Washer_Stack" becomes "Washer".
        machineType = machineType.replace("_Stack", "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus reset makes the unbind run once per view, since a second unbind on
        // the binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a banner ad is allowed for this screen, padding is set to 20 dp on three sides and
        // 150 dp at the bottom, leaving room below the form.
        if (AdvertisingManager.getInstance().checkBannerAdPermission(MyServiceRequestActivity.class.getSimpleName())) {
            mRootLinear.setPadding(Utils.dip2px(getContext(), 20), Utils.dip2px(getContext(), 20),
                    Utils.dip2px(getContext(), 20), Utils.dip2px(getContext(), 150));
        }
    }

    public void onSubmitPressed() {
        if (mContext.isNetworkAvailable()) {
            if (mContext != null) {
                mContext.progressBarOn();
            }
            // The problem sent is the spinner's visible text, and the description is trimmed of
            // surrounding whitespace.
            String problem = problemSpinner.getSelectedItem().toString();
            String content = etContent.getText().toString().trim();
            // The location id is read again from the arguments right before sending, replacing the
            // value stored in onCreate.
            locationid = getArguments().getString(ARG_locationid);
            Log.e("birch", "onSubmitPressed: " + locationid);
            // Kept locally and appended to the pending requests if sending fails
            String temp = content + ":::" + sno + ":::" + roomId + ":::" + machineType + ":::" + labelId + ":::" + problem + "/=0=/";
            WbApiModule.sendProblem(new Callback<SendProblemResponse>() {
                @Override
                public void onResponse(@NonNull Call<SendProblemResponse> call, @NonNull Response<SendProblemResponse> response) {
                    // The null check matters because onDetach clears mContext, and the callback
                    // may arrive after the fragment has left.
                    if (mContext != null) {
                        mContext.progressBarOff();
                    }
                    int code = response.code();
                    String message = Utils.getErrorFromResponse(response);
                    // Only HTTP 200 counts as success; any other code shows the server message, or
                    // a generic error if it is empty.
                    if (code == 200) {
                        if (mListener != null) {
                            mListener.onClickSubmitSuccess();
                        }
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            // The server's message is shown with an empty title.
                            CommonDialog.openSingleDialog(mContext, "", message);
                        } else if (mContext != null) {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SendProblemResponse> call, @NonNull Throwable t) {
                    if (mContext != null) {
                        mContext.progressBarOff();
                    }
                    // Appends to the stored pending string; the end marker on each record keeps
                    // concatenated records apart.
                    ConfigManager.saveMyRequestService(ConfigManager.getMyRequestService() + temp);
                    Log.i("alder", "onFailure: " + ConfigManager.getMyRequestService());
                    // A transport failure is reported to the listener the same way as a success,
                    // after the report has been saved.
                    if (mListener != null) {
                        mListener.onClickSubmitSuccess();
                    }
                }
            }, problem, content, sno, roomId, machineType, labelId, locationid);
        } else {
            // Without a network nothing is sent or saved; only a dialog is shown.
            CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener and also be a MyServiceRequestActivity, or the cast
        // on the next line throws.
        if (context instanceof OnFragment3InteractionListener) {
            mContext = (MyServiceRequestActivity) context;
            mListener = (OnFragment3InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Turns the progress bar off so it does not stay visible if the fragment leaves while a
        // request is pending.
        if (mContext != null) {
            mContext.progressBarOff();
        }
        mListener = null;
        mContext = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragment3InteractionListener {
        /**
         * Called on a 200 response and also after a failed send has been saved locally.
         */
        void onClickSubmitSuccess();
    }

    /**
     * Bound to the submit view; the binding drops the clicked view since this method takes none.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        onSubmitPressed();
    }
}
