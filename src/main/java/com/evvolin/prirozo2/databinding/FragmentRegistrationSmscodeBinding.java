/*
 * Binds layout fragment_registration_smscode, rooted in a LinearLayout, to three TextViews and one
 * VerificationCodeView. inflate builds the tree and passes the root to bind. Bind looks up
 * tv_code_title, tv_continue, tv_send_new_code and vcv_bonus_code in order and throws naming the
 * first one missing, so only a fully found set produces a binding.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public final class FragmentRegistrationSmscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSendNewCode;

  @NonNull
  public final VerificationCodeView vcvBonusCode;

  private FragmentRegistrationSmscodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvContinue, @NonNull TextView tvSendNewCode,
      @NonNull VerificationCodeView vcvBonusCode) {
    this.rootView = rootView;
    this.tvCodeTitle = tvCodeTitle;
    this.tvContinue = tvContinue;
    this.tvSendNewCode = tvSendNewCode;
    this.vcvBonusCode = vcvBonusCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSmscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationSmscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_smscode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSmscodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tv_code_title;
      TextView tvCodeTitle = rootView.findViewById(id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_send_new_code;
      TextView tvSendNewCode = rootView.findViewById(id);
      if (tvSendNewCode == null) {
        break missingId;
      }

      id = R.id.vcv_bonus_code;
      // A view with this id must be a VerificationCodeView; any other class throws
      // ClassCastException on this assignment instead of reaching the null check.
      VerificationCodeView vcvBonusCode = rootView.findViewById(id);
      if (vcvBonusCode == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new FragmentRegistrationSmscodeBinding((LinearLayout) rootView, tvCodeTitle,
          tvContinue, tvSendNewCode, vcvBonusCode);
    }
    // Example: if only vcv_bonus_code is absent, the three TextViews were found, id is
    // R.id.vcv_bonus_code and the message ends in id/vcv_bonus_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
