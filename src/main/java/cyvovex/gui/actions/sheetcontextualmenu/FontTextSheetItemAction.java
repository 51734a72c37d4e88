/*
 * Lets the user pick a new font for a single selected auto-size text item, then stores the font
 * and its size back on the item. The item keeps its size in hundredths of a point. So the value is
 * divided by 100 going into the chooser and multiplied by 100 coming out.
 */
package cyvovex.gui.actions.sheetcontextualmenu;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.gui.components.JFontChooser;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Définit l'action de modifier la police d'un texte.
 *
 */
public class FontTextSheetItemAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        Set<SheetItem> items = Controller.getInstance().getCurrentEditingSheet().getSheetController().getSelectedSheetItems();
        // Only a single selected AutoSizeTextSheetItem is handled. Any other selection is ignored.
        if( items.size() == 1 ) {
            SheetItem sheetItem = items.iterator().next();
            if( sheetItem instanceof AutoSizeTextSheetItem ) {
                AutoSizeTextSheetItem tsi = (AutoSizeTextSheetItem)sheetItem;
                JFontChooser fontChooser = new JFontChooser();
                // The current font is derived at the stored size, so a stored 1200.0 gives a
                // 12-point font preselected in the chooser.
                fontChooser.setSelectedFont(tsi.getFont().deriveFont( (float)(tsi.getFontSize()/100.0) ));
                // A return of 0 is taken as acceptance. Any other value leaves the item unchanged.
                if( fontChooser.showDialog(null) == 0 ) {                 
                    tsi.beginEdit();
                    tsi.setFont( fontChooser.getSelectedFont() );
                    // getSize() gives whole points, so picking 14 points stores 1400.0.
                    tsi.setFontSize( fontChooser.getSelectedFont().getSize() * 100.0 ); 
                    tsi.endEdit();
                    Controller.getInstance().getCurrentEditingSheet().repaint();
                }
            }
        }
    }

    public FontTextSheetItemAction() {
        putValue(Action.NAME, Tools.getString("POLICE_DE_CARACT\u00c8RES..."));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/font_sheet_item-16x16.png"));
    }
}
