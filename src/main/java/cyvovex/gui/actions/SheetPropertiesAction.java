/*
 * Action that opens an EditSheetFrame for the current editing sheet. When the user confirms with
 * OK, it passes the edited values in a single call to Controller.modifyCurrentEditingSheet: size,
 * icon colour, defaults, test details, font sizes, contrast and partner logo. The default
 * constructor gives a controller-managed action, which starts disabled and follows the current
 * sheet through a listener. Passing false instead builds an action that is enabled at once and
 * registers no listener.
 */
package cyvovex.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.EditSheetFrame;
import cyvovex.gui.ModalDialogState;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

public class SheetPropertiesAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		Controller controller = Controller.getInstance();
		// The dialog receives the current sheet; in managed mode the action is enabled only while
		// that sheet is non-null.
		EditSheetFrame sheetFrame = new EditSheetFrame(controller.getCurrentEditingSheet());
		// Any result other than OK leaves the sheet untouched.
		if (sheetFrame.showModalDialog() == ModalDialogState.OK)
			controller.modifyCurrentEditingSheet(sheetFrame.getSheetWidth(), sheetFrame.getSheetHeight(), sheetFrame.getSheetIconColor(), sheetFrame.getDefaultBarHeight(), sheetFrame.getDefaultCandelabraSpacing(),
					sheetFrame.getTestLocation(), sheetFrame.getTestDateTime(), sheetFrame.getTestNumber(), sheetFrame.getTestType(), sheetFrame.getTestCategory(), sheetFrame.getTestIndice(),
					sheetFrame.getTestScalePart1(), sheetFrame.getTestScalePart2(), sheetFrame.getTestSpeed(), sheetFrame.getTestPrice(), sheetFrame.getTestDamFenceList(), sheetFrame.getTestDistancePart1(),
					sheetFrame.getTestDistancePart2(),sheetFrame.getTestArticle(),sheetFrame.getTestGridContrast(),sheetFrame.getComment(),
					sheetFrame.getfontsize(),sheetFrame.getfontsize1(),sheetFrame.getIsinternational(),sheetFrame.getPointContrast(),sheetFrame.getLogoPartenaire());
	}

	public SheetPropertiesAction()
	{
		this(true);
	}
	
	public SheetPropertiesAction(boolean managedByController)
	{
		// Managed instances start disabled and wait for the listener. Unmanaged ones (false) are
		// enabled immediately and never change their enabled state on their own.
		setEnabled(!managedByController);
		putValue(Action.NAME, Tools.getString("PROPRIÉTÉS_DU_TERRAIN..."));
        putValue(Action.SHORT_DESCRIPTION, Tools.getString("AFFICHER/MODIFIER_LES_PROPRIÉTÉS_DU_TERRAIN"));
        putValue(Action.SMALL_ICON, GraphicsUtils.createImageIcon("/cyvovex/gui/images/sheet_properties-16x16.png"));
        if (managedByController)
        {
	        Controller.getInstance().addControllerListener(new ControllerListener() {
	
				public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName) {}
				
				public void newDocumentCreated(Document newDocument) {}
	
				public void documentOpened(Document document) {}
	
				public void documentSaved(Document document) {}
	
				public void documentModified(Document document) {}
	
				public void documentClosed(Document document) {}
				
				public void currentEditingSheetChanged(Sheet currentEditingSheet) {
					SheetPropertiesAction.this.setEnabled(currentEditingSheet != null);	
				}
	
				public void sheetRemoved(Sheet removedSheet) {}
	
				public void sheetAdded(Sheet addedSheet) {}
	
				public void undoProcessed() {}
				
				public void redoProcessed() {}
				
				public void sheetModified(Sheet sheet) {}
				
			});
        }
	}
}
