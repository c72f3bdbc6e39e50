/*
 * Holds direct references to the views of the app_bar_main layout, so callers reach each one
 * through a final field instead of searching the tree again. Callers either use an inflate
 * overload, which inflates the layout and hands the new tree to bind, or call bind on a tree they
 * already have. bind looks up every field's id under the root in a fixed order and builds the
 * holder only when all of them are present. The first absent id ends the lookup and is reported
 * through a NullPointerException naming that resource. The root itself must be a
 * CoordinatorLayout, and it also fills the toolbarContainer field.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

/**
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * views it found; getting references to a changed tree needs a new bind call.
 */
public final class AppBarMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * CoordinatorLayout, so any other root type fails with ClassCastException inside bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView actionbarBackIcon;

  @NonNull
  public final ImageView actionbarMenuIcon;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final ImageView barUserinfoImg;

  @NonNull
  public final LinearLayout barUserinfoLine;

  @NonNull
  public final TextView barUserinfoTv;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout bottomHome;

  @NonNull
  public final ImageView bottomHomeImg;

  @NonNull
  public final TextView bottomHomeTv;

  @NonNull
  public final RelativeLayout bottomRequestService;

  @NonNull
  public final ImageView bottomRequestServiceImg;

  @NonNull
  public final TextView bottomRequestServiceTv;

  @NonNull
  public final RelativeLayout bottomRoomStatus;

  @NonNull
  public final ImageView bottomRoomStatusImg;

  @NonNull
  public final TextView bottomRoomStatusTv;

  @NonNull
  public final RelativeLayout bottomsheetBackground;

  @NonNull
  public final TextView btMessageCancel;

  @NonNull
  public final ListView btMessageList;

  @NonNull
  public final TextView btMessageOk;

  @NonNull
  public final TextView btMessageTv;

  @NonNull
  public final LinearLayout btMessageTvline;

  @NonNull
  public final ExpandableListView elvCycleStatus;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llChose;

  @NonNull
  public final LinearLayout llCycleStatus;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView mainToolbarTitle;

  /**
   * Typed as RelativeLayout despite its name, so bind requires the view with id progress_bar to be
   * a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final RelativeLayout progressBar1;

  @NonNull
  public final RelativeLayout rlBtConnect;

  @NonNull
  public final RelativeLayout rlBtMessage;

  @NonNull
  public final RelativeLayout rlBtMessagePop;

  @NonNull
  public final RelativeLayout rlRootFrame;

  @NonNull
  public final RelativeLayout rlbarTitle;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout startmachineMessageLine1;

  @NonNull
  public final LinearLayout startmachineMessageLine2;

  @NonNull
  public final LinearLayout startmachineMessageLine3;

  @NonNull
  public final LinearLayout startmachineMessageLine4;

  @NonNull
  public final ImageView startmachineMessageShow;

  @NonNull
  public final TextView startmachineMessageTv1;

  @NonNull
  public final TextView startmachineMessageTv1Left;

  @NonNull
  public final TextView startmachineMessageTv2;

  @NonNull
  public final TextView startmachineMessageTv2Left;

  @NonNull
  public final TextView startmachineMessageTv3;

  @NonNull
  public final TextView startmachineMessageTv3Left;

  @NonNull
  public final TextView startmachineMessageTv4;

  @NonNull
  public final TextView startmachineMessageTv4Left;

  @NonNull
  public final TextView startmachineMessageTv5;

  @NonNull
  public final ImageView titleBarImg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView: bind fills it from the root cast rather than an id lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final CoordinatorLayout toolbarContainer;

  @NonNull
  public final TextView tvUserName;

  /**
   * Held only as a plain View, so callers get no subtype-specific methods without casting.
   */
  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only way to get an instance; it does no checks and relies on bind to
   * have rejected nulls. Many neighbouring parameters share a type, such as the TextView pairs, so
   * the argument order at the call in bind must match this list exactly; a swap would still
   * compile but wire the wrong views.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView actionbarBackIcon, @NonNull ImageView actionbarMenuIcon,
      @NonNull ImageView adImg, @NonNull ImageView barUserinfoImg,
      @NonNull LinearLayout barUserinfoLine, @NonNull TextView barUserinfoTv,
      @NonNull LinearLayout bottomBar, @NonNull RelativeLayout bottomHome,
      @NonNull ImageView bottomHomeImg, @NonNull TextView bottomHomeTv,
      @NonNull RelativeLayout bottomRequestService, @NonNull ImageView bottomRequestServiceImg,
      @NonNull TextView bottomRequestServiceTv, @NonNull RelativeLayout bottomRoomStatus,
      @NonNull ImageView bottomRoomStatusImg, @NonNull TextView bottomRoomStatusTv,
      @NonNull RelativeLayout bottomsheetBackground, @NonNull TextView btMessageCancel,
      @NonNull ListView btMessageList, @NonNull TextView btMessageOk, @NonNull TextView btMessageTv,
      @NonNull LinearLayout btMessageTvline, @NonNull ExpandableListView elvCycleStatus,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llChose, @NonNull LinearLayout llCycleStatus,
      @NonNull FrameLayout mainFrame, @NonNull TextView mainToolbarTitle,
      @NonNull RelativeLayout progressBar, @NonNull RelativeLayout progressBar1,
      @NonNull RelativeLayout rlBtConnect, @NonNull RelativeLayout rlBtMessage,
      @NonNull RelativeLayout rlBtMessagePop, @NonNull RelativeLayout rlRootFrame,
      @NonNull RelativeLayout rlbarTitle, @NonNull TextView saveBtn,
      @NonNull LinearLayout startmachineMessageLine1, @NonNull LinearLayout startmachineMessageLine2,
      @NonNull LinearLayout startmachineMessageLine3, @NonNull LinearLayout startmachineMessageLine4,
      @NonNull ImageView startmachineMessageShow, @NonNull TextView startmachineMessageTv1,
      @NonNull TextView startmachineMessageTv1Left, @NonNull TextView startmachineMessageTv2,
      @NonNull TextView startmachineMessageTv2Left, @NonNull TextView startmachineMessageTv3,
      @NonNull TextView startmachineMessageTv3Left, @NonNull TextView startmachineMessageTv4,
      @NonNull TextView startmachineMessageTv4Left, @NonNull TextView startmachineMessageTv5,
      @NonNull ImageView titleBarImg, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout toolbarContainer, @NonNull TextView tvUserName,
      @NonNull View view1) {
    // Arguments are stored as given, so two holders bound to the same tree share the same view
    // objects.
    this.rootView = rootView;
    this.actionbarBackIcon = actionbarBackIcon;
    this.actionbarMenuIcon = actionbarMenuIcon;
    this.adImg = adImg;
    this.barUserinfoImg = barUserinfoImg;
    this.barUserinfoLine = barUserinfoLine;
    this.barUserinfoTv = barUserinfoTv;
    this.bottomBar = bottomBar;
    this.bottomHome = bottomHome;
    this.bottomHomeImg = bottomHomeImg;
    this.bottomHomeTv = bottomHomeTv;
    this.bottomRequestService = bottomRequestService;
    this.bottomRequestServiceImg = bottomRequestServiceImg;
    this.bottomRequestServiceTv = bottomRequestServiceTv;
    this.bottomRoomStatus = bottomRoomStatus;
    this.bottomRoomStatusImg = bottomRoomStatusImg;
    this.bottomRoomStatusTv = bottomRoomStatusTv;
    this.bottomsheetBackground = bottomsheetBackground;
    this.btMessageCancel = btMessageCancel;
    this.btMessageList = btMessageList;
    this.btMessageOk = btMessageOk;
    this.btMessageTv = btMessageTv;
    this.btMessageTvline = btMessageTvline;
    this.elvCycleStatus = elvCycleStatus;
    this.ivArrow = ivArrow;
    this.llChose = llChose;
    this.llCycleStatus = llCycleStatus;
    this.mainFrame = mainFrame;
    this.mainToolbarTitle = mainToolbarTitle;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.rlBtConnect = rlBtConnect;
    this.rlBtMessage = rlBtMessage;
    this.rlBtMessagePop = rlBtMessagePop;
    this.rlRootFrame = rlRootFrame;
    this.rlbarTitle = rlbarTitle;
    this.saveBtn = saveBtn;
    this.startmachineMessageLine1 = startmachineMessageLine1;
    this.startmachineMessageLine2 = startmachineMessageLine2;
    this.startmachineMessageLine3 = startmachineMessageLine3;
    this.startmachineMessageLine4 = startmachineMessageLine4;
    this.startmachineMessageShow = startmachineMessageShow;
    this.startmachineMessageTv1 = startmachineMessageTv1;
    this.startmachineMessageTv1Left = startmachineMessageTv1Left;
    this.startmachineMessageTv2 = startmachineMessageTv2;
    this.startmachineMessageTv2Left = startmachineMessageTv2Left;
    this.startmachineMessageTv3 = startmachineMessageTv3;
    this.startmachineMessageTv3Left = startmachineMessageTv3Left;
    this.startmachineMessageTv4 = startmachineMessageTv4;
    this.startmachineMessageTv4Left = startmachineMessageTv4Left;
    this.startmachineMessageTv5 = startmachineMessageTv5;
    this.titleBarImg = titleBarImg;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvUserName = tvUserName;
    this.view1 = view1;
  }

  /**
   * Returns the CoordinatorLayout passed to bind, which is the same object as toolbarContainer.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file get no parent to be
   * resolved against and the tree is left detached; the caller must add getRoot() somewhere
   * itself.
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because this method itself
   * adds the tree to parent; a null parent with true fails with NullPointerException after
   * inflation has already happened.
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false even when attaching, so the inflater returns the layout's
    // own root rather than parent; parent is still passed so that the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's root, which bind needs
    // as its CoordinatorLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view or a wrong root type surfaces here as an exception from bind, and by then the
    // tree may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one from inflate. The lookups run one at a time in the
   * order below, so when several views are missing only the first is reported and the ids after it
   * are never searched.
   */
  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each lookup so that, when a break leaves the block, it still holds the
    // id that failed. The success path returns from inside the block and never reaches the code
    // after it.
    missingId: {
      id = R.id.actionbar_back_icon;
      // Each local's declared type is enforced when the generic lookup result is assigned, so a
      // view with the right id but an incompatible class fails with ClassCastException instead of
      // the missing-view message.
      ImageView actionbarBackIcon = rootView.findViewById(id);
      if (actionbarBackIcon == null) {
        break missingId;
      }

      id = R.id.actionbar_menu_icon;
      ImageView actionbarMenuIcon = rootView.findViewById(id);
      if (actionbarMenuIcon == null) {
        break missingId;
      }

      id = R.id.ad_img;
      ImageView adImg = rootView.findViewById(id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.bar_userinfo_img;
      ImageView barUserinfoImg = rootView.findViewById(id);
      if (barUserinfoImg == null) {
        break missingId;
      }

      id = R.id.bar_userinfo_line;
      LinearLayout barUserinfoLine = rootView.findViewById(id);
      if (barUserinfoLine == null) {
        break missingId;
      }

      id = R.id.bar_userinfo_tv;
      TextView barUserinfoTv = rootView.findViewById(id);
      if (barUserinfoTv == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_home;
      RelativeLayout bottomHome = rootView.findViewById(id);
      if (bottomHome == null) {
        break missingId;
      }

      id = R.id.bottom_home_img;
      ImageView bottomHomeImg = rootView.findViewById(id);
      if (bottomHomeImg == null) {
        break missingId;
      }

      id = R.id.bottom_home_tv;
      TextView bottomHomeTv = rootView.findViewById(id);
      if (bottomHomeTv == null) {
        break missingId;
      }

      id = R.id.bottom_request_service;
      RelativeLayout bottomRequestService = rootView.findViewById(id);
      if (bottomRequestService == null) {
        break missingId;
      }

      id = R.id.bottom_request_service_img;
      ImageView bottomRequestServiceImg = rootView.findViewById(id);
      if (bottomRequestServiceImg == null) {
        break missingId;
      }

      id = R.id.bottom_request_service_tv;
      TextView bottomRequestServiceTv = rootView.findViewById(id);
      if (bottomRequestServiceTv == null) {
        break missingId;
      }

      id = R.id.bottom_room_status;
      RelativeLayout bottomRoomStatus = rootView.findViewById(id);
      if (bottomRoomStatus == null) {
        break missingId;
      }

      id = R.id.bottom_room_status_img;
      ImageView bottomRoomStatusImg = rootView.findViewById(id);
      if (bottomRoomStatusImg == null) {
        break missingId;
      }

      id = R.id.bottom_room_status_tv;
      TextView bottomRoomStatusTv = rootView.findViewById(id);
      if (bottomRoomStatusTv == null) {
        break missingId;
      }

      id = R.id.bottomsheet_background;
      RelativeLayout bottomsheetBackground = rootView.findViewById(id);
      if (bottomsheetBackground == null) {
        break missingId;
      }

      id = R.id.bt_message_cancel;
      TextView btMessageCancel = rootView.findViewById(id);
      if (btMessageCancel == null) {
        break missingId;
      }

      id = R.id.bt_message_list;
      ListView btMessageList = rootView.findViewById(id);
      if (btMessageList == null) {
        break missingId;
      }

      id = R.id.bt_message_ok;
      TextView btMessageOk = rootView.findViewById(id);
      if (btMessageOk == null) {
        break missingId;
      }

      id = R.id.bt_message_tv;
      TextView btMessageTv = rootView.findViewById(id);
      if (btMessageTv == null) {
        break missingId;
      }

      id = R.id.bt_message_tvline;
      LinearLayout btMessageTvline = rootView.findViewById(id);
      if (btMessageTvline == null) {
        break missingId;
      }

      id = R.id.elv_cycleStatus;
      ExpandableListView elvCycleStatus = rootView.findViewById(id);
      if (elvCycleStatus == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_chose;
      LinearLayout llChose = rootView.findViewById(id);
      if (llChose == null) {
        break missingId;
      }

      id = R.id.ll_cycleStatus;
      LinearLayout llCycleStatus = rootView.findViewById(id);
      if (llCycleStatus == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = rootView.findViewById(id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.main_toolbar_title;
      TextView mainToolbarTitle = rootView.findViewById(id);
      if (mainToolbarTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      RelativeLayout progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_bt_connect;
      RelativeLayout rlBtConnect = rootView.findViewById(id);
      if (rlBtConnect == null) {
        break missingId;
      }

      id = R.id.rl_bt_message;
      RelativeLayout rlBtMessage = rootView.findViewById(id);
      if (rlBtMessage == null) {
        break missingId;
      }

      id = R.id.rl_bt_message_pop;
      RelativeLayout rlBtMessagePop = rootView.findViewById(id);
      if (rlBtMessagePop == null) {
        break missingId;
      }

      id = R.id.rl_root_frame;
      RelativeLayout rlRootFrame = rootView.findViewById(id);
      if (rlRootFrame == null) {
        break missingId;
      }

      id = R.id.rlbar_title;
      RelativeLayout rlbarTitle = rootView.findViewById(id);
      if (rlbarTitle == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line1;
      LinearLayout startmachineMessageLine1 = rootView.findViewById(id);
      if (startmachineMessageLine1 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line2;
      LinearLayout startmachineMessageLine2 = rootView.findViewById(id);
      if (startmachineMessageLine2 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line3;
      LinearLayout startmachineMessageLine3 = rootView.findViewById(id);
      if (startmachineMessageLine3 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_line4;
      LinearLayout startmachineMessageLine4 = rootView.findViewById(id);
      if (startmachineMessageLine4 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_show;
      ImageView startmachineMessageShow = rootView.findViewById(id);
      if (startmachineMessageShow == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv1;
      TextView startmachineMessageTv1 = rootView.findViewById(id);
      if (startmachineMessageTv1 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv1_left;
      TextView startmachineMessageTv1Left = rootView.findViewById(id);
      if (startmachineMessageTv1Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv2;
      TextView startmachineMessageTv2 = rootView.findViewById(id);
      if (startmachineMessageTv2 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv2_left;
      TextView startmachineMessageTv2Left = rootView.findViewById(id);
      if (startmachineMessageTv2Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv3;
      TextView startmachineMessageTv3 = rootView.findViewById(id);
      if (startmachineMessageTv3 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv3_left;
      TextView startmachineMessageTv3Left = rootView.findViewById(id);
      if (startmachineMessageTv3Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv4;
      TextView startmachineMessageTv4 = rootView.findViewById(id);
      if (startmachineMessageTv4 == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv4_left;
      TextView startmachineMessageTv4Left = rootView.findViewById(id);
      if (startmachineMessageTv4Left == null) {
        break missingId;
      }

      id = R.id.startmachine_message_tv5;
      TextView startmachineMessageTv5 = rootView.findViewById(id);
      if (startmachineMessageTv5 == null) {
        break missingId;
      }

      id = R.id.title_bar_img;
      ImageView titleBarImg = rootView.findViewById(id);
      if (titleBarImg == null) {
        break missingId;
      }

      // Must resolve to the androidx.appcompat Toolbar or a subclass; a platform
      // android.widget.Toolbar with this id would fail the assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // No id lookup here: the root itself fills this field, so this step can fail only with
      // ClassCastException when rootView is not a CoordinatorLayout, and id is left holding
      // R.id.toolbar.
      CoordinatorLayout toolbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Kept as a plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order, with rootView cast again for the root slot and toolbarContainer passing the same
      // object later in the list.
      return new AppBarMainBinding((CoordinatorLayout) rootView, actionbarBackIcon,
          actionbarMenuIcon, adImg, barUserinfoImg, barUserinfoLine, barUserinfoTv, bottomBar,
          bottomHome, bottomHomeImg, bottomHomeTv, bottomRequestService, bottomRequestServiceImg,
          bottomRequestServiceTv, bottomRoomStatus, bottomRoomStatusImg, bottomRoomStatusTv,
          bottomsheetBackground, btMessageCancel, btMessageList, btMessageOk, btMessageTv,
          btMessageTvline, elvCycleStatus, ivArrow, llChose, llCycleStatus, mainFrame,
          mainToolbarTitle, progressBar, progressBar1, rlBtConnect, rlBtMessage, rlBtMessagePop,
          rlRootFrame, rlbarTitle, saveBtn, startmachineMessageLine1, startmachineMessageLine2,
          startmachineMessageLine3, startmachineMessageLine4, startmachineMessageShow,
          startmachineMessageTv1, startmachineMessageTv1Left, startmachineMessageTv2,
          startmachineMessageTv2Left, startmachineMessageTv3, startmachineMessageTv3Left,
          startmachineMessageTv4, startmachineMessageTv4Left, startmachineMessageTv5, titleBarImg,
          toolbar, toolbarContainer, tvUserName, view1);
    }
    // Runs only after a break, and turns the failing numeric id into its full resource name of the
    // form package:type/entry. For example, if bar_userinfo_tv is absent, id still holds
    // R.id.bar_userinfo_tv and the name ends in id/bar_userinfo_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind need no throws clause, and a
    // layout mismatch stops the caller immediately unless it is caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
