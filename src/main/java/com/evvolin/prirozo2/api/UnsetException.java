package com.evvolin.prirozo2.api;

/**
 * The washboard API key or URL is not configured yet, so no request was sent.
 */
public class UnsetException extends RuntimeException {

    public UnsetException(String message) {
        super(message);
    }
}
