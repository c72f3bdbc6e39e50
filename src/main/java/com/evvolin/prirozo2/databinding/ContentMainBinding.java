/*
 * Binds the main screen layout, whose root is a RelativeLayout, to twenty-seven typed fields:
 * groups, images, containers, a list, a scroll view, text views and plain views. The inflate
 * overloads build the tree and call bind. bind looks each view up by ID in a fixed order and
 * builds the instance only when all are found, or throws naming the first missing ID.
 * rlContentMain is the one field not looked up: it is the root itself, so it and getRoot return
 * the same object. No field changes after construction.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.UnderLineTextview;

public final class ContentMainBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot exposes RelativeLayout methods without a cast; bind
   * supplies it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to the views it
   * references, so code can show or hide a set of views through this one field.
   */
  @NonNull
  public final Group gMyCyclesGroup;

  @NonNull
  public final Group gScanQrCodeGroup;

  @NonNull
  public final ImageView ivAddFunds;

  @NonNull
  public final ImageView ivChangeWalletIcon;

  @NonNull
  public final ImageView ivCyclesClickLeft;

  @NonNull
  public final ImageView ivCyclesClickRight;

  @NonNull
  public final ImageView ivScanQrCodeIcon;

  @NonNull
  public final LinearLayout llChangeWallet;

  /**
   * Same object as rootView, taken from the root rather than found by ID, so changes through
   * either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rlContentMain;

  @NonNull
  public final RelativeLayout rlInputMachineNumber;

  @NonNull
  public final RelativeLayout rlMyCyclesBackground;

  @NonNull
  public final RelativeLayout rlRefill;

  @NonNull
  public final RelativeLayout rlScanQrCode;

  /**
   * bind only finds this list. A RecyclerView shows no items until it has a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView rvCycleList;

  @NonNull
  public final ScrollView svRootScrollView;

  @NonNull
  public final TextView tvAddCard;

  @NonNull
  public final TextView tvBonusBalance;

  @NonNull
  public final TextView tvChangeWalletName;

  @NonNull
  public final TextView tvCreditBalance;

  @NonNull
  public final TextView tvInputMachineNumberName;

  @NonNull
  public final TextView tvMyCyclesTips;

  @NonNull
  public final TextView tvScanQrCodeName;

  @NonNull
  public final TextView tvStartMachineTips;

  @NonNull
  public final UnderLineTextview ultvTransStatus;

  /**
   * Declared as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View vMyCyclesTipsIcon;

  @NonNull
  public final View vStartMachineTipsIcon;

  @NonNull
  public final View vTopFrame;

  /**
   * Private and called only from bind, with rootView and rlContentMain receiving the same
   * reference.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull Group gMyCyclesGroup,
      @NonNull Group gScanQrCodeGroup, @NonNull ImageView ivAddFunds,
      @NonNull ImageView ivChangeWalletIcon, @NonNull ImageView ivCyclesClickLeft,
      @NonNull ImageView ivCyclesClickRight, @NonNull ImageView ivScanQrCodeIcon,
      @NonNull LinearLayout llChangeWallet, @NonNull RelativeLayout rlContentMain,
      @NonNull RelativeLayout rlInputMachineNumber, @NonNull RelativeLayout rlMyCyclesBackground,
      @NonNull RelativeLayout rlRefill, @NonNull RelativeLayout rlScanQrCode,
      @NonNull RecyclerView rvCycleList, @NonNull ScrollView svRootScrollView,
      @NonNull TextView tvAddCard, @NonNull TextView tvBonusBalance,
      @NonNull TextView tvChangeWalletName, @NonNull TextView tvCreditBalance,
      @NonNull TextView tvInputMachineNumberName, @NonNull TextView tvMyCyclesTips,
      @NonNull TextView tvScanQrCodeName, @NonNull TextView tvStartMachineTips,
      @NonNull UnderLineTextview ultvTransStatus, @NonNull View vMyCyclesTipsIcon,
      @NonNull View vStartMachineTipsIcon, @NonNull View vTopFrame) {
    this.rootView = rootView;
    this.gMyCyclesGroup = gMyCyclesGroup;
    this.gScanQrCodeGroup = gScanQrCodeGroup;
    this.ivAddFunds = ivAddFunds;
    this.ivChangeWalletIcon = ivChangeWalletIcon;
    this.ivCyclesClickLeft = ivCyclesClickLeft;
    this.ivCyclesClickRight = ivCyclesClickRight;
    this.ivScanQrCodeIcon = ivScanQrCodeIcon;
    this.llChangeWallet = llChangeWallet;
    this.rlContentMain = rlContentMain;
    this.rlInputMachineNumber = rlInputMachineNumber;
    this.rlMyCyclesBackground = rlMyCyclesBackground;
    this.rlRefill = rlRefill;
    this.rlScanQrCode = rlScanQrCode;
    this.rvCycleList = rvCycleList;
    this.svRootScrollView = svRootScrollView;
    this.tvAddCard = tvAddCard;
    this.tvBonusBalance = tvBonusBalance;
    this.tvChangeWalletName = tvChangeWalletName;
    this.tvCreditBalance = tvCreditBalance;
    this.tvInputMachineNumberName = tvInputMachineNumberName;
    this.tvMyCyclesTips = tvMyCyclesTips;
    this.tvScanQrCodeName = tvScanQrCodeName;
    this.tvStartMachineTips = tvStartMachineTips;
    this.ultvTransStatus = ultvTransStatus;
    this.vMyCyclesTipsIcon = vMyCyclesTipsIcon;
    this.vStartMachineTipsIcon = vStartMachineTipsIcon;
    this.vTopFrame = vTopFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the returned root has no layout
    // params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the layout root. The parent, if given, only
    // shapes the layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of field name, so when several views are missing only the
    // earliest in that order is named.
    missingId: {
      id = R.id.g_my_cycles_group;
      Group gMyCyclesGroup = rootView.findViewById(id);
      if (gMyCyclesGroup == null) {
        break missingId;
      }

      id = R.id.g_scan_qr_code_group;
      Group gScanQrCodeGroup = rootView.findViewById(id);
      if (gScanQrCodeGroup == null) {
        break missingId;
      }

      id = R.id.iv_add_funds;
      ImageView ivAddFunds = rootView.findViewById(id);
      if (ivAddFunds == null) {
        break missingId;
      }

      id = R.id.iv_change_wallet_icon;
      ImageView ivChangeWalletIcon = rootView.findViewById(id);
      if (ivChangeWalletIcon == null) {
        break missingId;
      }

      id = R.id.iv_cycles_click_left;
      ImageView ivCyclesClickLeft = rootView.findViewById(id);
      if (ivCyclesClickLeft == null) {
        break missingId;
      }

      id = R.id.iv_cycles_click_right;
      ImageView ivCyclesClickRight = rootView.findViewById(id);
      if (ivCyclesClickRight == null) {
        break missingId;
      }

      id = R.id.iv_scan_qr_code_icon;
      ImageView ivScanQrCodeIcon = rootView.findViewById(id);
      if (ivScanQrCodeIcon == null) {
        break missingId;
      }

      id = R.id.ll_change_wallet;
      LinearLayout llChangeWallet = rootView.findViewById(id);
      if (llChangeWallet == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes rlContentMain, so no ID is checked for this field.
      // The cast runs before the remaining eighteen lookups. For example, a LinearLayout root
      // holding all the views passes the first eight lookups and then throws ClassCastException
      // here instead of the NullPointerException below.
      RelativeLayout rlContentMain = (RelativeLayout) rootView;

      id = R.id.rl_input_machine_number;
      RelativeLayout rlInputMachineNumber = rootView.findViewById(id);
      if (rlInputMachineNumber == null) {
        break missingId;
      }

      id = R.id.rl_my_cycles_background;
      RelativeLayout rlMyCyclesBackground = rootView.findViewById(id);
      if (rlMyCyclesBackground == null) {
        break missingId;
      }

      id = R.id.rl_refill;
      RelativeLayout rlRefill = rootView.findViewById(id);
      if (rlRefill == null) {
        break missingId;
      }

      id = R.id.rl_scan_qr_code;
      RelativeLayout rlScanQrCode = rootView.findViewById(id);
      if (rlScanQrCode == null) {
        break missingId;
      }

      id = R.id.rv_cycle_list;
      RecyclerView rvCycleList = rootView.findViewById(id);
      if (rvCycleList == null) {
        break missingId;
      }

      id = R.id.sv_root_scroll_view;
      ScrollView svRootScrollView = rootView.findViewById(id);
      if (svRootScrollView == null) {
        break missingId;
      }

      id = R.id.tv_add_card;
      TextView tvAddCard = rootView.findViewById(id);
      if (tvAddCard == null) {
        break missingId;
      }

      id = R.id.tv_bonus_balance;
      TextView tvBonusBalance = rootView.findViewById(id);
      if (tvBonusBalance == null) {
        break missingId;
      }

      id = R.id.tv_change_wallet_name;
      TextView tvChangeWalletName = rootView.findViewById(id);
      if (tvChangeWalletName == null) {
        break missingId;
      }

      id = R.id.tv_credit_balance;
      TextView tvCreditBalance = rootView.findViewById(id);
      if (tvCreditBalance == null) {
        break missingId;
      }

      id = R.id.tv_input_machine_number_name;
      TextView tvInputMachineNumberName = rootView.findViewById(id);
      if (tvInputMachineNumberName == null) {
        break missingId;
      }

      id = R.id.tv_my_cycles_tips;
      TextView tvMyCyclesTips = rootView.findViewById(id);
      if (tvMyCyclesTips == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code_name;
      TextView tvScanQrCodeName = rootView.findViewById(id);
      if (tvScanQrCodeName == null) {
        break missingId;
      }

      id = R.id.tv_start_machine_tips;
      TextView tvStartMachineTips = rootView.findViewById(id);
      if (tvStartMachineTips == null) {
        break missingId;
      }

      id = R.id.ultv_trans_status;
      // The result is assigned to the app's UnderLineTextview type, so a view with this ID of any
      // other class throws ClassCastException here instead of breaking out.
      UnderLineTextview ultvTransStatus = rootView.findViewById(id);
      if (ultvTransStatus == null) {
        break missingId;
      }

      id = R.id.v_my_cycles_tips_icon;
      View vMyCyclesTipsIcon = rootView.findViewById(id);
      if (vMyCyclesTipsIcon == null) {
        break missingId;
      }

      id = R.id.v_start_machine_tips_icon;
      View vStartMachineTipsIcon = rootView.findViewById(id);
      if (vStartMachineTipsIcon == null) {
        break missingId;
      }

      id = R.id.v_top_frame;
      View vTopFrame = rootView.findViewById(id);
      if (vTopFrame == null) {
        break missingId;
      }

      // This root cast repeats the one made for rlContentMain and cannot fail at this point, since
      // that earlier cast already succeeded on the same object.
      return new ContentMainBinding((RelativeLayout) rootView, gMyCyclesGroup, gScanQrCodeGroup,
          ivAddFunds, ivChangeWalletIcon, ivCyclesClickLeft, ivCyclesClickRight, ivScanQrCodeIcon,
          llChangeWallet, rlContentMain, rlInputMachineNumber, rlMyCyclesBackground, rlRefill,
          rlScanQrCode, rvCycleList, svRootScrollView, tvAddCard, tvBonusBalance,
          tvChangeWalletName, tvCreditBalance, tvInputMachineNumberName, tvMyCyclesTips,
          tvScanQrCodeName, tvStartMachineTips, ultvTransStatus, vMyCyclesTipsIcon,
          vStartMachineTipsIcon, vTopFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only v_top_frame is absent, all twenty-five earlier lookups succeed and the last
    // one breaks out with id equal to R.id.v_top_frame, so the message ends with id/v_top_frame.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
