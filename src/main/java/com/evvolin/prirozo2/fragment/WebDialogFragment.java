package com.evvolin.prirozo2.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Web dialog of the registration form. Only RegistrationFormFragment.switchwebDialogFragment
 * handles it (add/hide/show), and nothing calls that method, so it adds nothing to DialogFragment.
 */
public class WebDialogFragment extends DialogFragment {
}
