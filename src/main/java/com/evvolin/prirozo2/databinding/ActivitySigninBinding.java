/*
 * Holds typed references to the views of the activity_signin layout so callers need no lookups of
 * their own. inflate builds the layout through a LayoutInflater and hands the root to bind. bind
 * looks up nineteen ids and wraps the included confirm layout in a LayoutConfirmBinding. It then
 * passes everything to the private constructor, which sets each final field once. If any id is
 * absent, bind throws instead of returning a partial binding, so a binding that exists always has
 * every field filled.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.MyLoginButton;

public final class ActivitySigninBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final MyLoginButton facebookLoginButton;

    @NonNull
    public final LayoutConfirmBinding inclde;

    @NonNull
    public final RelativeLayout progressBarSignin;

    @NonNull
    public final LinearLayout rlConfirm;

    @NonNull
    public final SignInButton signInButton;

    @NonNull
    public final TextView signinAddress;

    @NonNull
    public final RelativeLayout signinAtrium;

    @NonNull
    public final ImageView signinBottomLogo;

    @NonNull
    public final EditText signinEmail;

    @NonNull
    public final TextView signinForget;

    @NonNull
    public final TextView signinLocation;

    @NonNull
    public final EditText signinPassword;

    @NonNull
    public final Button signinRegBtn;

    @NonNull
    public final CheckBox signinRemember;

    @NonNull
    public final ImageView signinRequestService;

    @NonNull
    public final TextView signinRescan;

    @NonNull
    public final Button signinSigninBtn;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor only stores the references.
     */
    private ActivitySigninBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull MyLoginButton facebookLoginButton, @NonNull LayoutConfirmBinding inclde,
            @NonNull RelativeLayout progressBarSignin, @NonNull LinearLayout rlConfirm,
            @NonNull SignInButton signInButton, @NonNull TextView signinAddress,
            @NonNull RelativeLayout signinAtrium, @NonNull ImageView signinBottomLogo,
            @NonNull EditText signinEmail, @NonNull TextView signinForget,
            @NonNull TextView signinLocation, @NonNull EditText signinPassword,
            @NonNull Button signinRegBtn, @NonNull CheckBox signinRemember,
            @NonNull ImageView signinRequestService, @NonNull TextView signinRescan,
            @NonNull Button signinSigninBtn, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.facebookLoginButton = facebookLoginButton;
        this.inclde = inclde;
        this.progressBarSignin = progressBarSignin;
        this.rlConfirm = rlConfirm;
        this.signInButton = signInButton;
        this.signinAddress = signinAddress;
        this.signinAtrium = signinAtrium;
        this.signinBottomLogo = signinBottomLogo;
        this.signinEmail = signinEmail;
        this.signinForget = signinForget;
        this.signinLocation = signinLocation;
        this.signinPassword = signinPassword;
        this.signinRegBtn = signinRegBtn;
        this.signinRemember = signinRemember;
        this.signinRequestService = signinRequestService;
        this.signinRescan = signinRescan;
        this.signinSigninBtn = signinSigninBtn;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes have no parent to build layout params
        // against, and nothing is attached. The caller must place getRoot() itself, for example
        // with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that parent is used only to create the root's layout params. With true,
        // inflate would return the parent rather than the layout root, and bind would then search
        // the wrong view. Attaching is done by hand just below instead.
        View root = inflater.inflate(R.layout.activity_signin, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySigninBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the view that was not found.
        int id;
        // Labeled block: any failed lookup breaks out to the error lines after it and skips the
        // constructor. The return runs only when all nineteen lookups succeed.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.facebook_login_button;
            MyLoginButton facebookLoginButton = rootView.findViewById(id);
            if (facebookLoginButton == null) {
                break missingId;
            }

            id = R.id.inclde;
            // Fetched as a plain View because it is handed to LayoutConfirmBinding.bind rather
            // than stored directly.
            View inclde = rootView.findViewById(id);
            if (inclde == null) {
                break missingId;
            }
            LayoutConfirmBinding binding_inclde = LayoutConfirmBinding.bind(inclde);

            id = R.id.progress_bar_signin;
            RelativeLayout progressBarSignin = rootView.findViewById(id);
            if (progressBarSignin == null) {
                break missingId;
            }

            id = R.id.rl_confirm;
            LinearLayout rlConfirm = rootView.findViewById(id);
            if (rlConfirm == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            SignInButton signInButton = rootView.findViewById(id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.signin_address;
            TextView signinAddress = rootView.findViewById(id);
            if (signinAddress == null) {
                break missingId;
            }

            id = R.id.signin_atrium;
            RelativeLayout signinAtrium = rootView.findViewById(id);
            if (signinAtrium == null) {
                break missingId;
            }

            id = R.id.signin_bottom_logo;
            ImageView signinBottomLogo = rootView.findViewById(id);
            if (signinBottomLogo == null) {
                break missingId;
            }

            id = R.id.signin_email;
            EditText signinEmail = rootView.findViewById(id);
            if (signinEmail == null) {
                break missingId;
            }

            id = R.id.signin_forget;
            TextView signinForget = rootView.findViewById(id);
            if (signinForget == null) {
                break missingId;
            }

            id = R.id.signin_location;
            TextView signinLocation = rootView.findViewById(id);
            if (signinLocation == null) {
                break missingId;
            }

            id = R.id.signin_password;
            EditText signinPassword = rootView.findViewById(id);
            if (signinPassword == null) {
                break missingId;
            }

            id = R.id.signin_reg_btn;
            Button signinRegBtn = rootView.findViewById(id);
            if (signinRegBtn == null) {
                break missingId;
            }

            id = R.id.signin_remember;
            CheckBox signinRemember = rootView.findViewById(id);
            if (signinRemember == null) {
                break missingId;
            }

            id = R.id.signin_request_service;
            ImageView signinRequestService = rootView.findViewById(id);
            if (signinRequestService == null) {
                break missingId;
            }

            id = R.id.signin_rescan;
            TextView signinRescan = rootView.findViewById(id);
            if (signinRescan == null) {
                break missingId;
            }

            id = R.id.signin_signin_btn;
            Button signinSigninBtn = rootView.findViewById(id);
            if (signinSigninBtn == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Any other root type
            // fails here with ClassCastException, not with the missing-id error.
            return new ActivitySigninBinding((RelativeLayout) rootView, btnBack,
                    facebookLoginButton, binding_inclde, progressBarSignin, rlConfirm, signInButton,
                    signinAddress, signinAtrium, signinBottomLogo, signinEmail, signinForget,
                    signinLocation, signinPassword, signinRegBtn, signinRemember,
                    signinRequestService, signinRescan, signinSigninBtn, tvConfirm);
        }
        // Reached only after a break. getResourceName turns the numeric id into its
        // package:id/entry name, so a missing signin_email gives a message ending in
        // id/signin_email. Lookups run in field order, so when several views are missing only the
        // first is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced, so
        // callers wanting to handle a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
