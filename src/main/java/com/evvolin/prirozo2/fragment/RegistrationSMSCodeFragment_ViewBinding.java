/*
 * Connects RegistrationSMSCodeFragment to its layout: it finds the required views by id, assigns
 * them to the fragment's fields and routes clicks on the resend and continue views to
 * onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public class RegistrationSMSCodeFragment_ViewBinding implements Unbinder {
    private RegistrationSMSCodeFragment target;

    private View viewSendNewCode;
    private View viewContinue;

    /**
     * findRequiredView throws when an id is absent from the layout; the continue view gets only a
     * click listener and no field.
     */
    public RegistrationSMSCodeFragment_ViewBinding(final RegistrationSMSCodeFragment target, View source) {
        this.target = target;

        View view;
        target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
        target.vcvBonusCode = Utils.findRequiredViewAsType(source, R.id.vcv_bonus_code, "field 'vcvBonusCode'", VerificationCodeView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_new_code, "field 'tvSendNewCode' and method 'onViewClicked'");
        target.tvSendNewCode = Utils.castView(view, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
        viewSendNewCode = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, which
        // guards against double submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onViewClicked'");
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RegistrationSMSCodeFragment target = this.target;
        // A second call throws, so the fragment must unbind once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCodeTitle = null;
        target.vcvBonusCode = null;
        target.tvSendNewCode = null;

        // Clearing the listeners leaves the views holding no reference to the fragment.
        viewSendNewCode.setOnClickListener(null);
        viewSendNewCode = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
