/*
 * Collects the machine for a service request and submits it. newInstance passes the machine type,
 * problem type and description from page 1 as arguments; onCreate reads them back, and
 * onCreateView restores the description and wires the scan, manual-entry and submit buttons. A QR
 * result in onActivityResult and a label typed in the dialog both go through setMachine, which
 * stores labelId and sno and shows the chosen id. onSubmitPressed needs network and at least one
 * id, then sends the problem through WbApiModule and, on HTTP 200, tells the host, which must be a
 * ServiceOnlyActivity implementing the listener.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.AnyOrientationCaptureActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.ServiceOnlyActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.FragmentServiceOnly2Binding;
import com.evvolin.prirozo2.databinding.ItemInputSrcBinding;
import com.evvolin.prirozo2.models.SendProblemResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second page of the service-only request: the machine is identified by its QR code or typed
 * label, then the problem chosen on page 1 is sent with the description.
 */
public class ServiceOnly2Fragment extends Fragment {
    /**
     * These keys are shared by newInstance and onCreate; the arguments Bundle survives the
     * fragment being recreated, while the fields are filled again from it.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PROBLEM_TYPE = "problemType";
    private static final String ARG_CONTENT = "content";

    private String type;
    private String problemType;
    private String content;
    // Filled by a QR scan (label or serial) or by the typed label
    private String labelId = "";
    /**
     * Both start empty, and onSubmitPressed refuses to send until setMachine has filled at least
     * one.
     */
    private String sno = "";

    private OnFragment2InteractionListener mListener;
    /**
     * Set only while attached; the network callbacks check it for null because a reply can arrive
     * after onDetach.
     */
    ServiceOnlyActivity mContext;
    private FragmentServiceOnly2Binding binding;

    public ServiceOnly2Fragment() {
        // Required empty public constructor
    }

    public static ServiceOnly2Fragment newInstance(String type, String problemType, String content) {
        ServiceOnly2Fragment fragment = new ServiceOnly2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_PROBLEM_TYPE, problemType);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            problemType = getArguments().getString(ARG_PROBLEM_TYPE);
            content = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentServiceOnly2Binding.inflate(inflater, container, false);
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 1000, so 12 characters show
                // (12/1000).
                binding.tvNumber.setText("(" + s.length() + "/1000)");
                // Page 1 shows this text again when the user goes back
                mContext.content = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is added, so restoring page 1's text also updates the counter and
        // mContext.content.
        binding.etContent.setText(content);
        binding.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.preventCritClick(v, 500);
                startScan();
            }
        });
        binding.manualBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.preventCritClick(v, 500);
                openInputLabel();
            }
        });
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitPressed();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void startScan() {
        // The scan runs for result on the host activity, so its result reaches onActivityResult
        // below only through that activity.
        IntentIntegrator intentIntegrator = new IntentIntegrator(mContext);
        intentIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        intentIntegrator.setPrompt(getString(R.string.qr_code_viewfinder));
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.initiateScan();
    }

    private void openInputLabel() {
        final ItemInputSrcBinding input = ItemInputSrcBinding.inflate(getLayoutInflater());
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(getString(R.string.washbaord_input_label_title));
        dialog.setMessage(getString(R.string.washbaord_input_label_msg));
        dialog.setView(input.getRoot());
        dialog.setNegativeButton(getString(R.string.dialog_cancel), null);
        dialog.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, so a label of only spaces counts as empty and shows the invalid-number
                // dialog instead of setting the machine.
                String label = input.itemInputSrc.getText().toString().trim();
                if (TextUtils.isEmpty(label)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.machine_number_invalid), getString(R.string.enter_found_number));
                    return;
                }
                // Labels are three digits, e.g. "7" becomes "007"
                while (label.length() < 3) {
                    label = "0" + label;
                }
                // A typed label clears any serial from an earlier scan, so only the label is sent;
                // input longer than three characters arrives here unchanged.
                setMachine(label, "");
            }
        });
        dialog.show();
    }

    private void setMachine(String label, String serial) {
        labelId = label;
        sno = serial;
        // The label wins for display when both are set; a scan with only a serial shows the
        // serial.
        String id = TextUtils.isEmpty(label) ? serial : label;
        binding.tvIntro.setText(String.format(getString(isDryer() ? R.string.dryer : R.string.washer), id));
    }

    // Page 1 picks the dryer problem list for the dryer type and the washer list for any other
    private boolean isDryer() {
        // Compares the localized resource text with type, so the match holds only if page 1 passed
        // that same resource text.
        return getString(R.string.sr2_fragment_dryer).equals(type);
    }

    public void onSubmitPressed() {
        // Checked before the machine id, so a user who is offline sees the connection message even
        // with no machine chosen.
        if (!mContext.isNetworkAvailable()) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
            return;
        }
        if (TextUtils.isEmpty(labelId) && TextUtils.isEmpty(sno)) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.machine_number_invalid), getString(R.string.enter_found_number));
            return;
        }
        // The progress bar stays on until onResponse or onFailure turns it off.
        mContext.progressBarOn();
        // After the callback the call takes the problem type, the trimmed description, the serial,
        // an empty value, the fixed English text Dryer or Washer, the label and
        // AppConfig.LOCATION_ID, in that order.
        WbApiModule.sendProblem(new Callback<SendProblemResponse>() {
            @Override
            public void onResponse(Call<SendProblemResponse> call, Response<SendProblemResponse> response) {
                if (mContext != null)
                    mContext.progressBarOff();
                // The error text is read before the status check but is shown only when the code
                // is not 200.
                String error = Utils.getErrorFromResponse(response);
                // Only exactly 200 counts as success; any other code, 2xx included, goes to the
                // error branches.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (mListener != null) {
                        mListener.onClickSubmit();
                    }
                } else if (!TextUtils.isEmpty(error)) {
                    CommonDialog.openSingleDialog(mContext, "", error);
                } else if (mContext != null) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                }
            }

            @Override
            public void onFailure(Call<SendProblemResponse> call, Throwable t) {
                if (mContext == null)
                    return;
                mContext.progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
            }
        }, problemType, binding.etContent.getText().toString().trim(), sno, "",
                isDryer() ? "Dryer" : "Washer", labelId, AppConfig.LOCATION_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; a cancelled scan, another request code or a missing
        // intent returns early and leaves the current machine unchanged.
        if (requestCode != IntentIntegrator.REQUEST_CODE || resultCode != -1 || data == null) {
            return;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String label = "";
        String serial = "";
        // A scan with no text skips the parsing and ends in the invalid-code dialog.
        if (result.getContents() != null) {
            // Machine codes are inside <...>: 3 characters are the label, 18 characters starting
            // with TTI or 16 characters carry the serial number
            Matcher matcher = Pattern.compile("<(.*?)>").matcher(result.getContents());
            while (matcher.find()) {
                String match = matcher.group(1);
                if (match.length() == 3) {
                    label = match;
                } else if (match.length() == 18 && match.startsWith("TTI")) {
                    // substring(12, 18) keeps the last six characters: TTI, then nine more
                    // characters, then 123456 gives 123456.
                    serial = match.substring(12, 18);
                } else if (match.length() == 16) {
                    // substring(10, 16) likewise keeps the last six characters: ten characters
                    // followed by 654321 gives 654321.
                    serial = match.substring(10, 16);
                }
            }
        }
        // A code whose segments match no known length also ends here, leaving any earlier machine
        // in place.
        if (TextUtils.isEmpty(label) && TextUtils.isEmpty(serial)) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.invalid_qr_code), getString(R.string.scan_valid_qr_code));
        } else {
            // Both ids are replaced together, so a scan with only a label clears an earlier serial
            // and one with only a serial clears a typed label.
            setMachine(label, serial);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ServiceOnlyActivity as well as the listener; a different class
        // implementing the listener fails this cast.
        if (context instanceof OnFragment2InteractionListener) {
            mContext = (ServiceOnlyActivity) context;
            mListener = (OnFragment2InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragment2InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Callbacks test mContext for null, and that is how a reply arriving after detach is
        // recognized.
        mContext = null;
    }

    public interface OnFragment2InteractionListener {
        void onClickSubmit();
    }
}
