/*
 * Shows a countdown and then closes the request flow. onCreateView starts a three-second timer
 * that rewrites the message each second and, on finish, calls onPageClose on the host activity,
 * which onAttach requires to implement the listener. onDestroyView cancels the timer before
 * dropping the binding, and onDetach clears the listener.
 */
package com.evvolin.prirozo2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.FragmentMyServiceRequest4Binding;

/**
 * Closing page after a request was submitted: counts down 3 seconds, then asks the host to
 * close the flow.
 */
public class MyServiceRequest4Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragment4InteractionListener mListener;
    private FragmentMyServiceRequest4Binding binding;
    private CountDownTimer closeTimer;

    public MyServiceRequest4Fragment() {
        // Required empty public constructor
    }

    public static MyServiceRequest4Fragment newInstance(String param1, String param2) {
        MyServiceRequest4Fragment fragment = new MyServiceRequest4Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyServiceRequest4Binding.inflate(inflater, container, false);
        // Same 3, 2, 1 message as the service-only screen shows after a submit
        closeTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left and l / 1000 + 1 rounds up, so about 2998 ms shows 2
                // + 1 = 3, about 1998 ms shows 2 and about 998 ms shows 1.
                binding.tvMessage.setText(getString(R.string.countDownMessage, l / 1000 + 1 + ""));
            }

            @Override
            public void onFinish() {
                // A timer that finishes after onDetach finds a null listener and closes nothing.
                if (mListener != null) {
                    mListener.onPageClose();
                }
            }
        }.start();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops a pending onTick from writing to the binding that is nulled next,
        // and stops onFinish from closing the flow after the view is gone.
        closeTimer.cancel();
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a listener fails at attach rather than at the end of the countdown.
        if (context instanceof OnFragment4InteractionListener) {
            mListener = (OnFragment4InteractionListener) context;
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

    public interface OnFragment4InteractionListener {
        void onPageClose();
    }
}
