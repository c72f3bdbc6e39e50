package com.evvolin.prirozo2.models;

/**
 * A row of the history and announcement lists. The adapters pick the holder by this type:
 * 161 a content row, 162 a blank placeholder (ad spacer), 163 the footer.
 */
public interface HistoryItem {
    int getItemType();
}
