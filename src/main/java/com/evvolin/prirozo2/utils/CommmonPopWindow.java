/*
 * Shows drop-down popups under an anchor view: a two-choice phone or email picker, and list
 * pickers for user names or wallet balances backed by RecyclerView adapters. Every show method
 * stores its window in one static field, and dismiss() closes and clears that field, so only the
 * most recently shown popup can be closed from outside. The list pickers dim the host window to
 * alpha 0.618 while open and restore it to 1 when an item is chosen or the popup closes. These
 * list pickers cast the Context to Activity for the dimming. Choices reach the caller through the
 * two nested listener interfaces.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.UserAdapter;
import com.evvolin.prirozo2.adapters.WalletAdapter;
import com.evvolin.prirozo2.models.AccountBalance;

import java.util.List;

/**
 * 封装一个弹出框
 */

public class CommmonPopWindow {

    /**
     * Shared by all show methods; each new show replaces the reference without closing the window
     * it held.
     */
    private static PopupWindow mPopupWindow;

    //选择电话或者邮箱的弹出框
    public static void showSelect(Context context, View view, final PopClickListener popClickListener) {
        // Built and shown on every call, so nothing is reused between calls.
        mPopupWindow = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pop, null);


        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(Utils.dip2px(context, 200));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);//设置动画
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        //事件
        contentView.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popClickListener != null) {
                    popClickListener.getWayClick(R.id.tv_phone);
                    // Closing the window also runs the dismiss listener below, so onDismissL
                    // follows getWayClick.
                    dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popClickListener != null) {
                    popClickListener.getWayClick(R.id.tv_email);
                    dismiss();
                }
            }
        });
        // Only reached on dismissal, so the nested dismiss() finds the field already cleared or
        // closes the same window again.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popClickListener != null) {
                    popClickListener.onDismissL();
                    dismiss();
                }
            }
        });
        mPopupWindow.showAsDropDown(view);
    }

    //下拉用户名的弹出框
    public static void showUser(final Context context, View view, int position, List<String> list, final UserClickListener userClickListener) {
        // The layout is inflated without a parent, so the RecyclerView is found directly in it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_user, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // On a selection the adapter position goes to the caller, the background is restored and
        // the window closes, which also fires onDismissL.
        UserAdapter userAdapter = new UserAdapter(context, position, list, new UserAdapter.onUserItemClickListener() {
            @Override
            public void onUserItemClick(View view, int position) {
                if (userClickListener != null) {
                    userClickListener.getUserPosition(position);
                    bgAlpha(context, 1f);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(userAdapter);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);//设置动画
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(view);
        // Dimming comes after showing; the dismiss listener restores full alpha however the popup
        // closes.
        bgAlpha(context, 0.618f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (userClickListener != null) {
                    userClickListener.onDismissL();
                }
                bgAlpha(context, 1f);
                dismiss();
            }
        });
    }

    public static void showWallet(final Context context, View view, int position, List<AccountBalance.AccountBalanceBean> list, final UserClickListener userClickListener) {
        // Because a parent is passed, inflate attaches the layout to the new LinearLayout and
        // returns that wrapper, and the RecyclerView is looked up inside it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_wallent, new LinearLayout(context));
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        WalletAdapter userAdapter = new WalletAdapter(context, position, list, new WalletAdapter.onUserItemClickListener() {
            @Override
            public void onUserItemClick(View view, int position) {
                if (userClickListener != null) {
                    userClickListener.getUserPosition(position);
                    bgAlpha(context, 1f);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(userAdapter);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);//设置动画
        // Unlike the user list, which spans the full width, this window is sized to its content.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(view);
        bgAlpha(context, 0.618f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (userClickListener != null) {
                    userClickListener.onDismissL();
                }
                bgAlpha(context, 1f);
                dismiss();
            }
        });
    }

    //选择支持电话或者邮箱的接口
    public interface PopClickListener {
        /**
         * Receives the view id of the tapped entry, either R.id.tv_phone or R.id.tv_email.
         */
        void getWayClick(int num);

        void onDismissL();
    }

    //选择列表项的接口
    public interface UserClickListener {
        /**
         * Receives the adapter position of the chosen row.
         */
        void getUserPosition(int num);

        void onDismissL();
    }

    //dismiss
    public static void dismiss() {
        // The null check lets this run safely when nothing is shown or when it is called again
        // from within a dismiss listener.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    //控制背景透明度
    private static void bgAlpha(Context context, float alpha) {
        // Throws ClassCastException when the context is not an Activity, since the whole window's
        // attributes are changed.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }
}
