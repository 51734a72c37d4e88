/*
 * Bar fence with two bars whose label reads bar height over the spread of the distance plus two
 * diameters, in metres.
 */
package cyvovex.sheetitems.subitems;

import cyvovex.tools.Tools;

/**
 * This class handles the barfence rendering.
 */
public class OxerBarFence extends BarFence {

    @Override
    protected String buildLabelContent() {
        return Double.toString(Tools.round(this.getBarHeight() / 1000, 3)) + "/" + Double.toString(Tools.round((this.getBarDistance() + this.getBarDiameter()*2)/1000, 3));
    }

    public OxerBarFence() {
        this.setBarCount(2);
    }
}
