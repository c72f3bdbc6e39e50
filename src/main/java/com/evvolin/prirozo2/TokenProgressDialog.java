/*
 * Shows a fixed-size, centred dialog whose progress bar fills one step per second and then closes
 * itself. onCreateView inflates the layout, and onViewCreated starts a timed stream that sets the
 * bar's value on the main thread. onStart sizes and positions the window. onDestroyView disposes
 * the stream so no later tick reaches the released binding.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.api.APIObserver;
import com.evvolin.prirozo2.databinding.DialogTokenProgressBinding;
import com.evvolin.prirozo2.dialog.BaseDialogFragment2;
import com.evvolin.prirozo2.utils.AppUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class TokenProgressDialog extends BaseDialogFragment2 {

    public static final String TAG = TokenProgressDialog.class.getSimpleName();
    /**
     * This is the last value shown. The stream emits PROGRESS_MAX + 1 values, 0 through 5, so the
     * bar takes five one-second steps before the dialog is dismissed.
     */
    private static final int PROGRESS_MAX = 5;

    /**
     * Kept so onDestroyView can stop pending ticks. It is set back to null once disposed.
     */
    private Disposable progressDisposable;

    private DialogTokenProgressBinding binding;

    public static TokenProgressDialog newInstance() {
        return new TokenProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width is 80% of the screen and height is a third of that width. On a 1080-pixel-wide
        // screen this gives 864 by 285, since 864 * 0.33 = 285.12 and the cast truncates it.
        int width = (int) (AppUtils.getScreenWidth() * 0.8f);
        int height = (int) (width * 0.33f);

        if (getDialog() != null) {
            // Taps outside the window do not close the dialog, so it normally stays until the
            // timer dismisses it.
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(width, height);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogTokenProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Emits 0..PROGRESS_MAX once per second, dismissing when the bar is full
        progressDisposable = Observable.intervalRange(0, PROGRESS_MAX + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new APIObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long data) {
                        // Values never exceed PROGRESS_MAX, so converting the Long to int cannot
                        // overflow.
                        binding.progressBar.setProgress(Math.toIntExact(data));
                        // The final emission, 5, both fills the bar and closes the dialog. No
                        // values follow it.
                        if (data >= PROGRESS_MAX) {
                            dismiss();
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops ticks that would otherwise touch binding after the view is gone.
        // Resetting to null makes a repeated call skip disposal.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

}
