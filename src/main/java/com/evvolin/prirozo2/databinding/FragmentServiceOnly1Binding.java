/*
 * Binds layout fragment_service_only1, rooted in a RelativeLayout, to nine typed view fields: an
 * EditText, a LinearLayout, two Spinners and five TextViews. The inflate overloads create the tree
 * and pass the root to bind. Bind finds each view by id in a fixed order and either builds the
 * binding from all of them or throws with the resource name of the first id not found. Since the
 * constructor is private, bind is the only path to an instance.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class FragmentServiceOnly1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llOtherDesc;

  @NonNull
  public final Spinner spProblemType;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberOther;

  private FragmentServiceOnly1Binding(@NonNull RelativeLayout rootView, @NonNull EditText etContent,
      @NonNull LinearLayout llOtherDesc, @NonNull Spinner spProblemType, @NonNull Spinner spType,
      @NonNull TextView submit, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvNumber, @NonNull TextView tvNumberOther) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.llOtherDesc = llOtherDesc;
    this.spProblemType = spProblemType;
    this.spType = spType;
    this.submit = submit;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvNumber = tvNumber;
    this.tvNumberOther = tvNumberOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceOnly1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceOnly1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only contributes layout params; the addView below attaches, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_service_only1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceOnly1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ll_other_desc;
      LinearLayout llOtherDesc = rootView.findViewById(id);
      if (llOtherDesc == null) {
        break missingId;
      }

      id = R.id.sp_problem_type;
      Spinner spProblemType = rootView.findViewById(id);
      if (spProblemType == null) {
        break missingId;
      }

      // sp_type is looked up after sp_problem_type, so when both are missing the message names
      // sp_problem_type.
      id = R.id.sp_type;
      Spinner spType = rootView.findViewById(id);
      if (spType == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_other;
      TextView tvNumberOther = rootView.findViewById(id);
      if (tvNumberOther == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentServiceOnly1Binding((RelativeLayout) rootView, etContent, llOtherDesc,
          spProblemType, spType, submit, tv1, tv2, tvNumber, tvNumberOther);
    }
    // Example: if et_content is missing, id is still R.id.et_content from the first step, no other
    // id is looked up, and the message ends in id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
