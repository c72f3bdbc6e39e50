/*
 * Holds one help link; link_url stays null unless the reply carries it.
 */
package com.evvolin.prirozo2.responseModels;

public class HelpLinkResponse {
    private String link_url;

    public String getLink_url() {
        return link_url;
    }
}
