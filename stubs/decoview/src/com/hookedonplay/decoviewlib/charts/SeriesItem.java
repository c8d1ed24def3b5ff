/*
 * Stand-in for the DecoView library's series (see DecoView): a colour, a range, a line width and
 * the current position. Cap, edge and empty-point settings are taken and not drawn.
 */
package com.hookedonplay.decoviewlib.charts;

/**
 * Each builder call writes straight into the one item that build() returns, so a later builder
 * call still changes an item already added to the chart.
 */
public class SeriesItem {
    private final int color;
    private float min;
    private float max = 100f;
    private float position;
    private boolean visible = true;
    private float lineWidth = 30f;

    private SeriesItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getPosition() {
        return position;
    }

    /** Moving a series shows it. */
    public void setPosition(float position) {
        this.position = position;
        this.visible = true;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public static class Builder {
        private final SeriesItem item;

        public Builder(int color) {
            item = new SeriesItem(color);
        }

        public Builder setRange(float min, float max, float initial) {
            item.min = min;
            item.max = max;
            item.position = initial;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            item.visible = visible;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            item.lineWidth = lineWidth;
            return this;
        }

        public Builder addEdgeDetail(EdgeDetail edgeDetail) {
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean show) {
            return this;
        }

        public SeriesItem build() {
            return item;
        }
    }
}
