package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MyServiceRequest1Fragment.OnFragment1InteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyServiceRequest1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyServiceRequest1Fragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so click handlers must null-check it.
     */
    private OnFragment1InteractionListener mListener;
    private Unbinder unbinder;
    @BindView(R.id.machine_info)
    ImageView machineInfo;
    @BindView(R.id.other)
    TextView other;

    /**
     * Fragments are recreated through this no-argument constructor, so state must come from the
     * arguments bundle set in newInstance.
     */
    public MyServiceRequest1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyServiceRequest1Fragment.
     */
    public static MyServiceRequest1Fragment newInstance(String param1, String param2) {
        MyServiceRequest1Fragment fragment = new MyServiceRequest1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built without newInstance; the params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_service_request1, container, false);
        // Binding must happen after inflation so the @BindView fields and @OnClick handler refer
        // to this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Clicks between onDetach and a later onAttach are dropped because mListener is null then.
     */
    public void onMachinePressed() {
        if (mListener != null) {
            mListener.onClickMachine();
        }
    }

    public void onOtherPressed() {
        if (mListener != null) {
            mListener.onClickOther();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time surfaces a host that lacks the listener immediately, not on the
        // first click.
        if (context instanceof OnFragment1InteractionListener) {
            mListener = (OnFragment1InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragment1InteractionListener {
        void onClickMachine();
        void onClickOther();
    }

    @OnClick({R.id.machine_info, R.id.other})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach here; any other id is ignored.
        switch (view.getId()) {
            case R.id.machine_info:
                onMachinePressed();
                break;
            case R.id.other:
                onOtherPressed();
                break;
        }
    }
}
