/*
 * Bar fence with one bar whose label shows only the bar height in metres.
 */
package cyvovex.sheetitems.subitems;

import cyvovex.tools.Tools;

/**
 * This class handles the barfence rendering.
 */
public class VerticalBarFence extends BarFence {

    @Override
    protected String buildLabelContent() {
        return Double.toString(Tools.round(this.getBarHeight() / 1000, 3));
    }

    public VerticalBarFence() {
        this.setBarCount(1);
    }
}
