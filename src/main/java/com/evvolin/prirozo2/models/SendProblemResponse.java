package com.evvolin.prirozo2.models;

/**
 * Reply to a problem report. Callers read only the HTTP code and the error body.
 */
public class SendProblemResponse {
}
