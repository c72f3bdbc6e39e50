// Stand-in for com.app.hubert.guide.model.HighlightOptions of the NewbieGuide library: extra drawing for a highlight.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {

    final OnHighlightDrewListener onHighlightDrewListener;

    private HighlightOptions(OnHighlightDrewListener onHighlightDrewListener) {
        this.onHighlightDrewListener = onHighlightDrewListener;
    }

    public static class Builder {
        private OnHighlightDrewListener onHighlightDrewListener;

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            this.onHighlightDrewListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(onHighlightDrewListener);
        }
    }
}
