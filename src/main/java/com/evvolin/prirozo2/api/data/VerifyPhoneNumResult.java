package com.evvolin.prirozo2.api.data;

/**
 * Reply to a phone number check; only its success matters to the caller.
 */
public class VerifyPhoneNumResult {
}
