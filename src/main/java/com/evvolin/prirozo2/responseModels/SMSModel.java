package com.evvolin.prirozo2.responseModels;

/**
 * Reply to an SMS code request. Callers read only the HTTP code and the error body.
 */
public class SMSModel {
}
