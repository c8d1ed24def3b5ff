/*
 * Stand-in for the DecoView library's edge decoration (see DecoView): taken by SeriesItem and
 * not drawn.
 */
package com.hookedonplay.decoviewlib.charts;

public class EdgeDetail {
    public enum EdgeType {
        EDGE_INNER
    }

    public EdgeDetail(EdgeType edgeType, int color, float ratio) {
    }
}
