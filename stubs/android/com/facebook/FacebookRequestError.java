// Stand-in for com.facebook.FacebookRequestError of the Facebook SDK: why a Graph request gave no data.
package com.facebook;

public class FacebookRequestError {

    private final String errorType;
    private final String errorMessage;

    FacebookRequestError(String errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
