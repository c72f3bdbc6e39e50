package com.evvolin.prirozo2.api.data;

import java.util.List;

/**
 * Languages the server supports: "english", "french", "spanish".
 */
public class SupportLanguage {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
