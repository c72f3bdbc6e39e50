package com.evvolin.prirozo2.api.data;

/**
 * Reply to a language choice; the caller reads nothing from it.
 */
public class SelectLanguageResponse {
}
