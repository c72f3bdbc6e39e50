package com.evvolin.prirozo2.responseModels;

/**
 * A reply whose body callers do not read.
 */
public class NormalResponse {
}
