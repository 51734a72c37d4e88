package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import cyvovex.controller.Controller;
import cyvovex.gui.actions.sheetcontextualmenu.GroundFenceEditSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.DefaultSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.tools.Tools;

/**
 * An item which contains one or multiple obstacles.
 */
public class GroundFenceSheetItem extends DefaultSheetItem {

	private boolean notJumped = false;
	private Color crossArrowColor = new Color(255, 0, 0, 192);
	/**
	 * Added at both ends of the item: the first fence starts this far from the left edge and the
	 * width also keeps this much after the last fence.
	 */
	private double crossArrowPadding = 1000;
	private BasicStroke crossArrowStroke = new BasicStroke(175f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private List<Fence> fences = new LinkedList<Fence>();

	/**
	 * Default constructor.
	 */
	public GroundFenceSheetItem() {
		this(0, 0);
	}

	/**
	 * Default constructor.
	 * 
	 * @param x
	 *            the x location in the sheet (in centimeters)
	 * @param y
	 *            the y location in the sheet (in centimeters)
	 */
	public GroundFenceSheetItem(double x, double y) {

		// Set the sheet item tag
		setTag(6);

		// Clear background and border
		setBackground(null);
		setBorder(null);

		// Place sheet item at the given location
		setX(x);
		setY(y);

		// Set the way it can be scaled
		setCanBeHorizontalyScaled(false);
		setCanBeVerticalyScaled(false);
		setCanBeScaled(false);

		// Place object horizontaly by default
		setRotation(0);

		// Compute the sheet item size
		computeSize();

	}

	/**
	 * Set if the fence has not been jumped (ie. a cross in the center). The sheet item size is recomputed.
	 * 
	 * @param notJumped
	 *            true if the fence has not been jumped
	 */
	public void setNotJumped(boolean notJumped) {
		this.notJumped = notJumped;
		computeSize();
	}

	/**
	 * Check if the fence has not been jumped (ie. a cross in the center).
	 * 
	 * @return true if the fence has not been jumped
	 */
	public boolean isNotJumped() {
		return notJumped;
	}

	/**
	 * Get the list of obstacles which compose the fence. The returned list cannot be modified (use
	 * {@link #setFences(List)}).
	 * 
	 * @return the list of obstacles which compose the fence
	 */
	public List<Fence> getFences() {
		// A read-only view, not a copy, so later changes to the list given to setFences show
		// through it.
		return Collections.unmodifiableList(fences);
	}

	/**
	 * Set the list of obstacles which compose the fence. The sheet item is automatically resized to fit all obstacles.
	 * 
	 * @param fences
	 *            the list of obstacles which compose the fence
	 */
	public void setFences(List<Fence> fences) {
		// The list is kept as given, so it must stay mutable: loadFromMapData clears and refills
		// it in place.
		this.fences = fences;
		computeSize();
	}

	/**
	 * Set the color of the cross (if {@link #isNotJumped()}) or of the arrow drawn over this fence.
	 * 
	 * @param crossArrowColor
	 *            the color of the cross or arrow
	 */
	public void setCrossArrowColor(Color crossArrowColor) {
		this.crossArrowColor = crossArrowColor;
	}

	/**
	 * Get the color of the cross (if {@link #isNotJumped()}) or of the arrow drawn over this fence.
	 * 
	 * @return the color of the cross or arrow
	 */
	public Color getCrossArrowColor() {
		return crossArrowColor;
	}

	/**
	 * Set the stroke used to draw the cross (if {@link #isNotJumped()}) or the arrow over this fence.
	 * 
	 * @param crossArrowStroke
	 *            the stroke used to draw the cross or arrow
	 */
	public void setCrossArrowStroke(BasicStroke crossArrowStroke) {
		this.crossArrowStroke = crossArrowStroke;
	}

	/**
	 * Set the distance between the item edge and the first or last fence.
	 * 
	 * @param crossArrowPadding
	 *            the distance between the item edge and the first or last fence
	 */
	public void setCrossArrowPadding(double crossArrowPadding) {
		this.crossArrowPadding = crossArrowPadding;
	}

	/**
	 * Get the stroke used to draw the cross (if {@link #isNotJumped()}) or the arrow over this fence.
	 * 
	 * @return the stroke used to draw the cross or arrow
	 */
	public BasicStroke getCrossArrowStroke() {
		return crossArrowStroke;
	}

	/**
	 * Get the distance between the item edge and the first or last fence.
	 * 
	 * @return the distance between the item edge and the first or last fence
	 */
	public double getCrossArrowPadding() {
		return crossArrowPadding;
	}

	/**
	 * Compute the sheet item size depending on the obstacles size.
	 */
	private void computeSize() {
		computeSize(false);
	}

	/**
	 * Compute the sheet item size depending on the obstacles size.
	 * 
	 * @param restoringState
	 *            true when restoring a stored state (labels get the default font size)
	 */
	private void computeSize(boolean restoringState) {
		// With no fences the item gets a fixed 1000 by 1000 size so it can still be seen and
		// selected.
		if (!fences.isEmpty()) {
			// Example: padding 1000 with fences (distance 0, width 300) and (distance 200, width
			// 400) gives a width of 2000 + 300 + 600 = 2900.
			double width = crossArrowPadding * 2, height = 0, correctedWidth = width;
			for (Fence fence : fences) {
				// The label font is set before measuring, because the label sizes read below
				// depend on it. The document font size times 100 is used only while a sheet is
				// being edited and no state is being restored; otherwise 1000 is used.
				if (!restoringState && fence.isShowLabel() && (Controller.getInstance().getCurrentEditingSheet() != null)) {
					final int fontSize = Controller.getInstance().getCurrentDocument().getfontsize_int1();
					fence.setLabelFontSize(fontSize * 100);
					fence.setLabelTextColor(Color.BLACK);
				} else {
					fence.setLabelFontSize(1000.0);
					fence.setLabelTextColor(Color.BLACK);
				}
				double fenceHeight = fence.getHeight2D();
				if (fence.isShowLabel()) {
					// Counted twice because paint centres each fence vertically, so the item needs
					// the same room above and below it.
					fenceHeight += (fence.getLabelMargins() + fence.getLabelHeight2D()) * 2;
				}
				if (fenceHeight > height) {
					height = fenceHeight;
				}
				// Each fence's distance comes before it, the first one included, matching the
				// order used in paint.
				width += fence.getDistance() + fence.getWidth2D();
				// correctedWidth is overwritten on every pass, so only a label wider than the last
				// fence can add to the item width.
				if (fence.isShowLabel() && (fence.getWidth2D() < fence.getLabelWidth2D())) {
					correctedWidth = width + (fence.getLabelWidth2D() - fence.getWidth2D());
				} else {
					correctedWidth = width;
				}

			}
			// Calls the superclass setters because the overrides below would call computeSize
			// again.
			super.setWidth(correctedWidth);
			super.setHeight(height);
		} else {
			super.setWidth(1000);
			super.setHeight(1000);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWidth(double width) {
		// The argument is ignored; the size always comes from the fences. fences is null only
		// until this class's field initializers have run.
		if (fences != null) {
			computeSize();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setHeight(double height) {
		if (fences != null) {
			computeSize();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setRotation(double rotation) {
		if (fences != null) {
			// Rotation is in radians and only the lower bound is tested, so every angle from 90
			// degrees up inverts the labels.
			boolean invertedLabels = Math.toDegrees(rotation) >= 90;
			for (Fence fence : fences) {
				fence.setInvertedLabel(invertedLabels);
			}
		}
		super.setRotation(rotation);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {

		// Apply print transform on the sheet
		applyPrintTransform(g, printTransform);

		// Draw obstacles
		double x = -(getWidth() / 2d - crossArrowPadding);
		for (Fence fence : fences) {
			x += fence.getDistance();
			fence.draw(g, scale, print, x, -fence.getHeight2D() / 2);
			x += fence.getWidth2D();
		}

		// Scale graphics
		g.scale(scale, scale);

		// Draw cross arrow
		g.setColor(crossArrowColor);
		g.setStroke(crossArrowStroke);
		double halfWidth = getWidth() / 2;
		double halfHeight = getHeight() / 2;
		// Keeps the round stroke ends inside the item bounds. The default 175 stroke moves each
		// end in by 87.5.
		final double arrowRoundingRay = crossArrowStroke.getLineWidth() / 2;
		if (notJumped) {
			g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, -halfHeight + arrowRoundingRay, halfWidth - arrowRoundingRay, halfHeight - arrowRoundingRay));
			g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, halfHeight - arrowRoundingRay, halfWidth - arrowRoundingRay, -halfHeight + arrowRoundingRay));
		} else {
			// Both head strokes start at the right-hand tip, so the arrow always points towards
			// positive x before rotation.
			double arrowSize = 500;
			g.draw(new Line2D.Double(-halfWidth + arrowRoundingRay, 0, halfWidth - arrowRoundingRay, 0));
			g.draw(new Line2D.Double(halfWidth - arrowRoundingRay, 0, halfWidth - arrowRoundingRay - arrowSize, arrowSize));
			g.draw(new Line2D.Double(halfWidth - arrowRoundingRay, 0, halfWidth - arrowRoundingRay - arrowSize, -arrowSize));
		}

		// Scale back graphics
		g.scale(1.0 / scale, 1.0 / scale);

		// Paint selection elements if layer item is selected
		if (isSelected() && !print) {
			// Drawn after the scale is undone, since it is passed the scale itself.
			paintSelectionElements(g, scale);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked" })
	public void storeState(Hashtable hashState) {
		super.storeState(hashState);

		// Create a map to store the state on the underlying hashtable
		Map map = new HashMap();
		// This key must match the one read in restoreState.
		hashState.put("data_FenceSheetItem", map);

		// Save properties
		map.put("crossArrowColor", crossArrowColor);
		map.put("crossArrowPadding", crossArrowPadding);
		map.put("crossArrowStroke", crossArrowStroke);
		map.put("notJumped", notJumped);

		// Store fences
		List<Fence> newFences = new LinkedList<Fence>();
		for (Fence f : fences) {
			// Fences are cloned so that later edits to this item leave the stored state unchanged.
			newFences.add(Tools.cloneObject(f));
		}
		map.put("fences", newFences);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public void restoreState(Hashtable hashState) {
		super.restoreState(hashState);

		// Get the map to restore properties
		Map map = (Map) hashState.get("data_FenceSheetItem");
		if (map != null) {

			// Get properties
			crossArrowColor = (Color) map.get("crossArrowColor");
			// These unboxing casts throw if a key is missing from the map.
			crossArrowPadding = (Double) map.get("crossArrowPadding");
			crossArrowStroke = (BasicStroke) map.get("crossArrowStroke");
			notJumped = (Boolean) map.get("notJumped");
			fences = (List<Fence>) map.get("fences");

		}
		// Passing true gives every label the default 1000 font size. It also runs when no map was
		// stored.
		computeSize(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SheetItem createCopy() {
		GroundFenceSheetItem sheetItem = new GroundFenceSheetItem(getX(), getY());
		// The fences are replaced after the property copy, so the copy never shares Fence objects
		// with this item.
		Tools.copyObjectProperties(sheetItem, this);
		List<Fence> newFences = new LinkedList<Fence>();
		for (Fence f : fences) {
			newFences.add(Tools.cloneObject(f));
		}
		sheetItem.fences = newFences;
		return sheetItem;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		items.add(new JMenuItem(new GroundFenceEditSheetItemAction()));
		return items;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(Sheet sheet, SheetItemEvent e, MouseEvent mouseEvent) {
		// A double left click opens the edit action. actionPerformed gets a null event, so that
		// action must not rely on it.
		if ((mouseEvent.getButton() == MouseEvent.BUTTON1) && (mouseEvent.getClickCount() == 2)) {
			new GroundFenceEditSheetItemAction().actionPerformed(null);
		} else {
			super.mouseClicked(sheet, e, mouseEvent);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public Map saveToMapData() throws Exception {
		// Get the base layer item data
		Map map = super.saveToMapData();

		// Add sheet item properties
		map.put("crossArrowColor", Tools.serializePaint(crossArrowColor));
		map.put("crossArrowPadding", crossArrowPadding);
		map.put("crossArrowStroke", Tools.serializeStroke(crossArrowStroke));
		map.put("notJumped", notJumped);

		// Write fences
		List fencesData = new LinkedList();
		for (Fence fence : fences) {
			fencesData.add(fence.saveToMapData());
		}
		map.put("fences", fencesData);

		// Return data
		return map;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public void loadFromMapData(Layer parent, Map map) throws Exception {
		// Load the base layer item data
		super.loadFromMapData(parent, map);

		// Restore sheet item properties
		setCrossArrowColor((Color) Tools.unserializePaint((String) map.get("crossArrowColor")));
		setCrossArrowPadding((Double) map.get("crossArrowPadding"));
		setCrossArrowStroke((BasicStroke) Tools.unserializeStroke((String) map.get("crossArrowStroke")));
		// setNotJumped resizes using the fences that are still loaded; the size is computed again
		// once they are replaced.
		setNotJumped((Boolean) map.get("notJumped"));

		// Read fences properties
		fences.clear();
		for (Map data : (Collection<Map>) ((Map) map.get("fences")).values()) {
			// The className entry names the concrete Fence class, which needs a public no-argument
			// constructor for newInstance.
			Class fenceClass = Class.forName(data.get("className").toString());
			Fence fence = (Fence) fenceClass.newInstance();
			fence.loadFromMapData(data);
			fences.add(fence);
		}

		computeSize();
	}

}
