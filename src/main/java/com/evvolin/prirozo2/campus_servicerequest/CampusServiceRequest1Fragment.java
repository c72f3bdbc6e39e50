/*
 * Runs the first step of a campus service request, where the user types a machine ID or asks for a
 * QR scan. The Next button passes the raw field text to the host listener. The scan button asks
 * the host to scan. The question icon opens an info dialog. The host sets the listener through
 * setItemOnClickInterface, and can ask for the field to be cleared on the next show or hide
 * through setIfempty.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.CenterDialog;

public class CampusServiceRequest1Fragment extends Fragment {
    /**
     * A one-shot request to clear the machine ID field, used up by the next onHiddenChanged call.
     */
    private boolean ifempty = false;

    private CenterDialog privacyDialog;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set only through setItemOnClickInterface, not in onAttach. It must be set before any click,
     * because onViewClicked calls it without a null check.
     */
    private CampusFragment1InteractionListener mListener;
    @BindView(R.id.campus_scan_code)
    ImageView campus_scan_code;
    @BindView(R.id.campus_fr1_next)
    TextView campus_fr1_next;
    @BindView(R.id.campus_fr1_edt)
    EditText campus_fr1_edt;
    @BindView(R.id.campus_fr1_q)
    ImageView campus_fr1_q;

    public CampusServiceRequest1Fragment() {
        // Required empty public constructor
    }

    /**
     * Puts the arguments in a Bundle so they survive the fragment being recreated; onCreate reads
     * them back.
     */
    public static CampusServiceRequest1Fragment newInstance(String param1, String param2) {
        CampusServiceRequest1Fragment fragment = new CampusServiceRequest1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIfempty(boolean ifempty) {
        this.ifempty = ifempty;
    }

    /**
     * The clear happens whether the fragment is being hidden or shown. The flag is reset either
     * way, so one setIfempty(true) clears the field at most once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (ifempty) {
            campus_fr1_edt.setText("");
        }
        ifempty = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.campus_fragment_service_request1, container, false);
        // Binding must happen before any @BindView field is used. The returned Unbinder is not
        // kept, so unbind is never called from here.
        ButterKnife.bind(this, view);
        return view;
    }


    public void setItemOnClickInterface(CampusFragment1InteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Dispatches by view id. The Next case sends the field text exactly as typed, even when empty,
     * with no validation here.
     */
    @OnClick({R.id.campus_fr1_next, R.id.campus_scan_code, R.id.campus_fr1_q})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.campus_fr1_next:
                mListener.onClickfragmentOneNext(campus_fr1_edt.getText().toString());
                break;
            case R.id.campus_scan_code:
                mListener.onClickscanQRCode();
                break;
            case R.id.campus_fr1_q:
                // A new dialog is built on every tap. Only the finish button is registered, and
                // its click branch does nothing.
                privacyDialog = new CenterDialog(getActivity(), R.layout.campus_dialog,
                        new int[]{R.id.campus_diglog_finish});
                privacyDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.campus_diglog_finish:
                                break;
                        }
                    }
                });
                // Set to not cancelable, so the dialog is not meant to close on a cancel gesture.
                privacyDialog.setCancelable(false);
                privacyDialog.show();
                break;

        }
    }

    /**
     * Callbacks the host must implement. onClickfragmentOneNext receives the raw text of the
     * machine ID field.
     */
    public interface CampusFragment1InteractionListener {
        void onClickfragmentOneNext(String machineId);

        void onClickscanQRCode();

    }
}
