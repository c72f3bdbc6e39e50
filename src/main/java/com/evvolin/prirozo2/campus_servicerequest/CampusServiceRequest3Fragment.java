/*
 * Shows the request number returned by a successful service-request submission and passes the
 * confirm tap back to its host. The number arrives either through newInstance arguments read in
 * onCreate or later through setArgParam1; it is rendered when the view is inflated and again
 * whenever a hidden fragment is shown. The host must call setokClickListenet before the button can
 * be tapped.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;

public class CampusServiceRequest3Fragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request number used to build the displayed text.
     */
    private String mParam1;
    private String mParam2;
    // 确定按钮监听
    private CampusFragment3InteractionListener fragment3InteractionListener;
    private String machineId;
    private Unbinder unbinder;
    @BindView(R.id.campus_fr3_next)
    TextView campus_fr3_next;

    @BindView(R.id.sr_f3_tv1)
    TextView sr_f3_tv1;
    String mproblem;

    public CampusServiceRequest3Fragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go through a Bundle so the fragment can be recreated with the same values by the
     * framework.
     */
    public static CampusServiceRequest3Fragment newInstance(String param1, String param2) {
        CampusServiceRequest3Fragment fragment = new CampusServiceRequest3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before the confirm button is tapped, or the click handler dereferences null.
     */
    public void setokClickListenet(CampusFragment3InteractionListener fragment3InteractionListener)
    {
        this.fragment3InteractionListener=fragment3InteractionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made without newInstance have no arguments, leaving mParam1 as whatever
        // setArgParam1 stored.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Lets the host change the number on an instance that is already added; the new text appears
     * on the next onHiddenChanged to visible.
     */
    public void setArgParam1(String mParam1)
    {
        this.mParam1 = mParam1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.campus_fragment_service_request3, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With mParam1 "12345" the text reads "Your request number is 12345.".
        String Requsttxt =  "Your request number is "+mParam1+".";
        sr_f3_tv1.setText(Requsttxt);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Fragment 切換
        super.onHiddenChanged(hidden);
        // Hide and show do not re-inflate the view, so the text is refreshed here to reflect a
        // number set while hidden.
        if(!hidden)
        {
            String Requsttxt = "Your request number is "+mParam1+".";
            sr_f3_tv1.setText(Requsttxt);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface CampusFragment3InteractionListener {
        void onClickfragmentback();
    }

    @OnClick(R.id.campus_fr3_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.campus_fr3_next:
                // Throws if no listener was set.
                fragment3InteractionListener.onClickfragmentback();
                break;
        }
    }
}
