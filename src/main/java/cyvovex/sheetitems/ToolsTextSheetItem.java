/*
 * Creates a note text with a pale yellow background, a black rectangle border and a fixed size
 * that cannot be scaled. Its default text comes from Tools.getString. Its border is drawn around
 * the item's centre and inset by the border thickness. A left double-click opens the text edit
 * action directly instead of using the inherited click handling.
 */
package cyvovex.sheetitems;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.controller.Controller;
import cyvovex.gui.actions.sheetcontextualmenu.BackgroundColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.BorderColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.FontTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.TextColorTextSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.TextEditTextSheetItemAction;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.sheetmanager.sheetitemsborders.RectangleSheetItemBorder;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.Tools;

public class ToolsTextSheetItem extends AutoSizeTextSheetItem {

	public ToolsTextSheetItem() {
		this(0, 0);
	}

	public ToolsTextSheetItem(double x, double y) {
		super();
		setTag(5);
		setBackground(new Color(255, 255, 192));
		setBorder(new RectangleSheetItemBorder(Color.BLACK, new BasicStroke(50)));
		// The size of 1 is only a placeholder; setFontSize below sets the real size.
		setFont(new Font("SansSerif", Font.PLAIN, 1));
		setTextColor(Color.BLACK);
        // When a sheet is being edited, the font size is the current document's getfontsize_int
        // value times 100, e.g. 10 gives 1000; otherwise 1000 is used.
        if (Controller.getInstance().getCurrentEditingSheet() !=null){
        	int fontSize = Controller.getInstance().getCurrentDocument().getfontsize_int();
            setFontSize(fontSize * 100);  
        }else{
        	setFontSize(1000);  
        }
		
		setMargins(100);
		setX(x);
		setY(y);
		setCanBeHorizontalyScaled(false);
		setCanBeVerticalyScaled(false);
		setCanBeScaled(false);
		setRotation(0);
		setText(Tools.getString("VOTRE TEXTE ICI"));
	}
	
	
	/**
	 * Draws the border centred on the origin and shrunk by its thickness. For example, width 4000
	 * and thickness 50 give a 3950-wide rectangle starting at x = -1975.
	 */
	public void paintBorder(Graphics2D g, double scale) {
		SheetItemBorder border = getBorder();
	
		g.scale(scale,scale);
		
		double borderWidth = border.getThickness();
		double width = getWidth()-borderWidth;
		double height = getHeight()-borderWidth;
				
		double x =  -width/2;
		double y =  -height/2;
		
		border.paint(g,x,y,width,height);
		// Reverses the earlier scale so the caller gets the Graphics2D back at its previous scale.
		g.scale(1/scale,1/scale);
	}

	public SheetItem createCopy() {
		// Built at the same position, then every other property is copied over.
		SheetItem sheetItem =new ToolsTextSheetItem(getX(),getY());
		Tools.copyObjectProperties(sheetItem,this);
		return sheetItem;
	}

	public List<JMenuItem> getContextualMenuItems() {
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		items.add(new JMenuItem(new LocationSheetItemAction()));
		items.add(new JMenuItem(new RotationSheetItemAction()));
		items.add(new JMenuItem(new TextEditTextSheetItemAction()));
		items.add(new JMenuItem(new FontTextSheetItemAction()));
		items.add(new JMenuItem(new TextColorTextSheetItemAction()));
		items.add(new JMenuItem(new BackgroundColorTextSheetItemAction()));
		items.add(new JMenuItem(new BorderColorTextSheetItemAction()));
		return items;
	}
	
	@Override
	public void mouseClicked(Sheet sheet, SheetItemEvent event, MouseEvent e) {
		// A left double-click runs the text edit action with a null event; all other clicks go to
		// the parent handler.
		if (e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2)
			new TextEditTextSheetItemAction().actionPerformed(null);
		else
			super.mouseClicked(sheet, event, e);
	}
}
