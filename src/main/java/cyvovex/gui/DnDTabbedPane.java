package cyvovex.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import cyvovex.controller.Controller;
import cyvovex.gui.components.SheetScrollPane;
import cyvovex.sheetmanager.Sheet;

/**
 * Onglets des terrains, que l'on range en les faisant glisser à la souris. L'ordre des terrains
 * du document suit celui des onglets ; modified devient vrai quand l'ordre a changé.
 */
public class DnDTabbedPane extends JTabbedPane
{
	/** Vrai si l'ordre des onglets a changé depuis que le document en a été prévenu. */
	public boolean modified = false;
	
	private int dragTabIndex = -1;
	
	public DnDTabbedPane()
	{
		MouseAdapter mouseAdapter = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				dragTabIndex = indexAtLocation(e.getX(),e.getY());
			}
			
			public void mouseDragged(MouseEvent e)
			{
				if(dragTabIndex >= 0)
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
			
			public void mouseReleased(MouseEvent e)
			{
				setCursor(Cursor.getDefaultCursor());
				int dropTabIndex = indexAtLocation(e.getX(),e.getY());
				if(dragTabIndex >= 0 && dropTabIndex >= 0 && dropTabIndex != dragTabIndex)
					moveSheetTab(dragTabIndex,dropTabIndex);
				dragTabIndex = -1;
			}
		};
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);
	}
	
	/**
	 * Déplace l'onglet d'un terrain à la place d'un autre onglet de terrain, et le terrain dans
	 * le document courant. Les autres onglets (programme, notes) ne bougent pas.
	 */
	public void moveSheetTab(int fromIndex, int toIndex)
	{
		if(!(getComponentAt(fromIndex) instanceof SheetScrollPane) || !(getComponentAt(toIndex) instanceof SheetScrollPane))
			return;
		
		String title = getTitleAt(fromIndex);
		Icon icon = getIconAt(fromIndex);
		String tip = getToolTipTextAt(fromIndex);
		Component component = getComponentAt(fromIndex);
		remove(fromIndex);
		insertTab(title,icon,component,tip,toIndex);
		
		// Les onglets des terrains sont dans l'ordre des terrains du document :
		List<Sheet> sheets = Controller.getInstance().getCurrentDocument().getSheets();
		sheets.add(toIndex,sheets.remove(fromIndex));
		
		modified = true;
		setSelectedIndex(toIndex);
	}
}
