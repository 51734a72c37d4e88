/*
 * Bar fence with three bars whose label reads bar height over two distances plus three diameters,
 * in metres.
 */
package cyvovex.sheetitems.subitems;

import cyvovex.tools.Tools;

/**
 * This class handles the barfence rendering.
 */
public class SpaBarFence extends BarFence {

    @Override
    protected String buildLabelContent() {
        return Double.toString(Tools.round(this.getBarHeight() / 1000, 3)) + "/" + Double.toString(Tools.round((this.getBarDistance() * 2 + this.getBarDiameter()*3)/1000, 3));
    }

    public SpaBarFence() {
        this.setBarCount(3);
    }
}
