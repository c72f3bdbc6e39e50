/*
 * Keeps a dialog's content view and finds its child views by id, caching each view it finds under
 * that id so repeated lookups skip findViewById. The content comes either from inflating a layout
 * in the two-argument constructor or from setContentView. getView, setText and setOnclickListener
 * all go through the same cache, so a content view must be in place before any of them is called.
 */
package com.evvolin.prirozo2.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class DialogViewHelper {
    private View mContentView = null;
    // 按控件id缓存已查找到的View
    private SparseArray<WeakReference<View>> mViews = new SparseArray<>();
    public DialogViewHelper(){}
    public DialogViewHelper(Context context , int layoutId) {
        this();
        // The layout is inflated with a null parent, so its root is not attached to any parent.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
    }
    public void setContentView(View contentView){
        this.mContentView = contentView;
    }
    /**
     * If no view has this id, nothing happens.
     */
    public void setText(int viewId, CharSequence sequence) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(sequence);
        }
    }
    // T extends View：返回值类型为View或继承于View的类型实例
    public <T extends View> T getView(int viewId) {
        // 先从缓存中取
        WeakReference<View> weakReference = mViews.get(viewId);
        View view = null;
        if (weakReference != null) {
            view = weakReference.get();
        }
        // 缓存中没有时再查找，找到后放入缓存
        if (view == null) {
            // A failed lookup is not cached, so each later call for that id searches again.
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId,new WeakReference<>(view));
            }
        }
        // The cast is unchecked, so choosing the wrong T surfaces as a ClassCastException where
        // the caller uses the result.
        return (T) view;
    }
    public  void setOnclickListener(int viewId , View.OnClickListener onclickListener){
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(onclickListener);
        }
    }
    public View getContentView(){
        return mContentView;
    }

}
