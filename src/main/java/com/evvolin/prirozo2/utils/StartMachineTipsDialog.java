/*
 * A dialog fragment that shows a message passed through its arguments, with a confirm button that
 * calls an optional listener and then closes the dialog.
 */
package com.evvolin.prirozo2.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;

public class StartMachineTipsDialog extends BaseDialogFragment {
    public static final String TAG = StartMachineTipsDialog.class.getSimpleName();

    private static final String EXTRA_MSG = "Message";

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    Unbinder unbinder;

    private OnButtonClickListener onButtonClickListener;

    /**
     * The message goes into the arguments Bundle, not a field, so it is still there when the
     * fragment is recreated.
     */
    public static StartMachineTipsDialog newInstance(String msg) {
        StartMachineTipsDialog fragment = new StartMachineTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MSG, msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machien_starttips;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 84% of the screen and height 92% of that width; on a 1000-pixel-wide screen
        // this gives 840 × 772.
        int width = (int) (AppUtils.getScreenWidth() * 0.84f);
        getDialog().getWindow().setLayout(width, (int) (width * 0.92f));
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        Bundle args = getArguments();
        // A null or empty message leaves the layout's own text in place.
        if (args != null && !TextUtils.isEmpty(args.getString(EXTRA_MSG))) {
            tvMsg.setText(args.getString(EXTRA_MSG));
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The listener runs before dismiss(); with no listener set the button only closes the
        // dialog.
        if (view.getId() == R.id.tv_confirm) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClicked();
            }
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated; the null check covers a view
        // that was never created.
        if (unbinder != null) unbinder.unbind();
    }

    public interface OnButtonClickListener {
        void onButtonClicked();
    }

}
