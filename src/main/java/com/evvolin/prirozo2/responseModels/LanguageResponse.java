package com.evvolin.prirozo2.responseModels;

/**
 * Languages the location supports: "english", "french", "spanish".
 */
public class LanguageResponse {
    private String[] lang;

    public String[] getLang() {
        return lang;
    }
}
