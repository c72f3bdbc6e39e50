/*
 * Runs the second step of a campus service request. It shows the machine ID and collects a name,
 * an email (or the signed-in user), a phone number, a comment and a problem picked from a spinner.
 * On submit it checks the fields in a fixed order and passes them to the host listener. The
 * spinner's last label is a placeholder: it is left out of the dropdown by Myadapter.getCount,
 * preselected on create and after a clear, and rejected on submit. The host calls setMachineId and
 * setClearFormOnShow before showing the fragment again, and onHiddenChanged applies them.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Validation;

public class CampusServiceRequest2Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shown each time the fragment is shown again. The first display uses mParam1 instead.
     */
    private String machineId;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.request_service_machine_id)
    TextView request_service_machine_id;
    @BindView(R.id.rs_fragment2_name)
    EditText rs_fragment2_name;
    @BindView(R.id.rs_fragment2_eamil)
    EditText rs_fragment2_eamil;
    @BindView(R.id.rs_fragment2_phone)
    EditText rs_fragment2_phone;
    @BindView(R.id.rs_fragment2_comment)
    EditText rs_fragment2_comment;
    @BindView(R.id.request_service_sp)
    Spinner request_service_sp;
    /**
     * The value string for the chosen problem, taken from request_service_problem_values. It is
     * set to empty when the form is cleared, and submit rejects it when empty.
     */
    String mproblem;
    /**
     * Display labels, also read directly by Myadapter.getView. Their last entry is the
     * placeholder.
     */
    String[] stringArray;
    @BindView(R.id.rs_email_line)
    LinearLayout rs_email_line;
    @BindView(R.id.rs_email_tv)
    TextView rs_email_tv;
    /**
     * A one-shot request, reset on every onHiddenChanged call, to blank the form the next time the
     * fragment is shown.
     */
    private boolean clearFormOnShow = false;


    @BindView(R.id.campus_fr2_next)
    TextView campus_fr2_next;
    /**
     * Set only through setSubClickListenet. It must be set before submit, because onViewClicked
     * calls it without a null check.
     */
    private CampusFragment2InteractionListener fragment2InteractionListener;

    public CampusServiceRequest2Fragment() {
        // Required empty public constructor
    }

    public static CampusServiceRequest2Fragment newInstance(String param1, String param2) {
        CampusServiceRequest2Fragment fragment = new CampusServiceRequest2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubClickListenet(CampusFragment2InteractionListener subClickListenet) {
        this.fragment2InteractionListener = subClickListenet;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.campus_fragment_service_request2, container, false);
        ButterKnife.bind(this, view);
        // Labels and values are matched by position, so both arrays must be kept in the same
        // order.
        stringArray = getResources().getStringArray(R.array.request_service_problem);
        String[] strings = getResources().getStringArray(R.array.request_service_problem_values);
        Myadapter<String> stringMyadapter = new Myadapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, stringArray);
        request_service_sp.setAdapter(stringMyadapter);
        // Aims the selection at the last label, the placeholder, so no problem counts as chosen
        // until the user picks one.
        request_service_sp.setSelection(stringArray.length - 1, true);
        request_service_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An index equal to the values length falls back to the last value. For example,
                // with 5 values an index of 5 gives strings[4], and any smaller index gives
                // strings[i].
                if (strings.length == i) {
                    mproblem = strings[i - 1];
                } else {
                    mproblem = strings[i];
                }
                ((TextView) view).setTextColor(getResources().getColor(R.color.col01));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The first display takes the machine ID from the newInstance argument.
        request_service_machine_id.setText(mParam1);


        //email
        if (!"".equals(AppConfig.USER_ID)) {
            // When USER_ID is not the empty string, the user line is shown and the email field is
            // hidden. At submit, the field's visibility decides whether a typed email is validated
            // or USER_NAME is used instead.
            rs_email_line.setVisibility(View.VISIBLE);
            rs_email_tv.setText("User: " + AppConfig.USER_NAME);
            rs_fragment2_eamil.setVisibility(View.GONE);
        } else {
            rs_email_line.setVisibility(View.GONE);
            rs_fragment2_eamil.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setClearFormOnShow(boolean im) {
        clearFormOnShow = im;
    }

    /**
     * Changes the form only when it is being shown. The flag is reset even on a hide, so a clear
     * requested just before a hide is lost.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (clearFormOnShow) {
                rs_fragment2_name.setText("");
                rs_fragment2_eamil.setText("");
                rs_fragment2_phone.setText("");
                rs_fragment2_comment.setText("");
                // Goes back to the placeholder entry and empties mproblem, so an old choice cannot
                // be submitted by mistake.
                request_service_sp.setSelection(stringArray.length - 1, true);
                mproblem = "";

            }
            // The machine ID shown comes from setMachineId, not from the newInstance argument, once
            // the fragment is re-shown.
            request_service_machine_id.setText(machineId);
        }
        clearFormOnShow = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    public interface CampusFragment2InteractionListener {

        void onClickfragmentSub(String email,
                                String name, String phone, String coment,
                                String machineId,
                                String problem);
    }

    @OnClick(R.id.campus_fr2_next)
    public void onViewClicked(View view) {

        // Checks run in this order: problem, email, name, phone. The first failure shows a
        // single-button dialog and stops without calling the listener.
        switch (view.getId()) {
            case R.id.campus_fr2_next:
                String fr2name = rs_fragment2_name.getText().toString();
                String fr2phone = rs_fragment2_phone.getText().toString();
                String fr2comment = rs_fragment2_comment.getText().toString();
                // Rejects the submit when no value is held or when the placeholder position is
                // still selected.
                if (TextUtils.isEmpty(mproblem) ||
                        request_service_sp.getSelectedItemPosition() == (stringArray.length - 1)) {
                    CommonDialog.openSingleDialog(getActivity(),
                            "",
                            getString(R.string.request_service_prompt_select));
                    return;
                }

                String eamil;
                // The email field is visible only when no user is signed in, as set in
                // onCreateView.
                if (rs_fragment2_eamil.getVisibility() == View.VISIBLE) {
                    eamil = rs_fragment2_eamil.getText().toString();
                    if (!Validation.isValidEmail(eamil)) {
                        CommonDialog.openSingleDialog(getActivity(), "",
                                getString(R.string.request_service_prompt_email));
                        return;
                    }
                } else {
                    eamil = AppConfig.USER_NAME;
                }
                if (TextUtils.isEmpty(fr2name)) {
                    CommonDialog.openSingleDialog(getActivity(), "",
                            getString(R.string.request_service_prompt_name));
                    return;
                }

                // Only the length is checked, not the characters, so "555-123-45" (10 characters)
                // passes while "5551234567 " with a trailing space does not.
                if (fr2phone.length() != 10) {
                    CommonDialog.openSingleDialog(getActivity(), "",
                            getString(R.string.number_10_digits));
                    return;
                }
                // The machine ID sent is whatever text is currently shown, whether it came from
                // mParam1 or from setMachineId.
                fragment2InteractionListener.onClickfragmentSub(
                        eamil,
                        fr2name, fr2phone, fr2comment,
                        request_service_machine_id.getText().toString(), mproblem);
                break;

        }
    }

    /**
     * Renders the closed spinner with simple_spinner_item, reusing convertView when one is given,
     * and shows 13sp white text. The label comes from the outer stringArray, not from the
     * adapter's own items, so both must refer to the same array.
     */
    class Myadapter<T> extends ArrayAdapter {

        public Myadapter(Context context, int resource, String[] stringArray) {
            super(context, resource, stringArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_spinner_item, parent, false);

            }
            view = convertView.findViewById(android.R.id.text1);
            view.setText(stringArray[position]);
            view.setTextSize(13);
            view.setTextColor(Color.WHITE);
            return convertView;
        }

        // The last entry is a placeholder and is not listed
        @Override
        public int getCount() {
            // The count > 0 guard keeps an empty array at 0 instead of -1. With 5 labels, 4 rows
            // are listed.
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }

}
