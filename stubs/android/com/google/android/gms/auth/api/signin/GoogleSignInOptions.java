// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services: the scopes the
// app asks for (basic profile by default, plus e-mail and id).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the SDK's options, these only record scope names; this stub's sign-in Intent takes no
 * options, so asking for e-mail or an id changes nothing in the result.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    private final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        Scope[] array = new Scope[scopes.size()];
        int i = 0;
        for (String scope : scopes) {
            array[i++] = new Scope(scope);
        }
        return array;
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        private Builder() {
            scopes.add("profile");
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public Builder requestId() {
            scopes.add("openid");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
