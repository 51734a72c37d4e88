/*
 * Builds the application's main window and keeps it in step with the singleton Controller, which
 * it listens to as a ControllerListener. The window holds a toolbar and a menu bar wired to action
 * classes, a tabbed pane, and a side bar. The tabbed pane has one tab per Sheet of the current
 * Document, followed by a Program tab and a Notes tab. The side bar has a palette of buttons for
 * adding sheet items above a panel of layer toggles. Controller callbacks rebuild the title,
 * reconcile the tabs with the document's sheet list and refresh the layer panel. Changing the
 * selected tab tells the Controller which Sheet is being edited, and palette buttons create items
 * on that Sheet, either at once or through a line-drawing edit tool.
 */
package cyvovex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import cyvovex.Main;
import cyvovex.controller.Controller;
import cyvovex.controller.ControllerListener;
import cyvovex.document.Document;
import cyvovex.gui.actions.AboutAction;
import cyvovex.gui.actions.AddSheetItemAction;
import cyvovex.gui.actions.DuplicateSheetAction;
import cyvovex.gui.actions.ExitAction;
import cyvovex.gui.actions.HelpAction;
import cyvovex.gui.actions.LanguageENAction;
import cyvovex.gui.actions.LanguageFRAction;
import cyvovex.gui.actions.NewAction;
import cyvovex.gui.actions.NewSheetAction;
import cyvovex.gui.actions.OpenAction;
import cyvovex.gui.actions.PrintAction;
import cyvovex.gui.actions.PrintPreviewAction;
import cyvovex.gui.actions.RedoAction;
import cyvovex.gui.actions.RegisterAction;
import cyvovex.gui.actions.RemoveSheetAction;
import cyvovex.gui.actions.SaveAction;
import cyvovex.gui.actions.SaveAsAction;
import cyvovex.gui.actions.SelectallAction;
import cyvovex.gui.actions.SheetPropertiesAction;
import cyvovex.gui.actions.ToggleGridDisplayAction;
import cyvovex.gui.actions.ToggleGridPrintAction;
import cyvovex.gui.actions.ToggleLayerDisplayAction;
import cyvovex.gui.actions.ToggleLayerEditAction;
import cyvovex.gui.actions.ToggleLayerPrintAction;
import cyvovex.gui.actions.UndoAction;
import cyvovex.gui.actions.ZoomInAction;
import cyvovex.gui.actions.ZoomOutAction;
import cyvovex.gui.actions.sheetcontextualmenu.MiroirHorizontalSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.MiroirVerticalSheetItemAction;
import cyvovex.gui.components.NotePane;
import cyvovex.gui.components.ProgramPane;
import cyvovex.gui.components.SheetItemButton;
import cyvovex.gui.components.SheetScrollPane;
import cyvovex.sheetitems.DecorImageSheetItem;
import cyvovex.sheetitems.DecorTextSheetItem;
import cyvovex.sheetitems.EnterExitSheetItem;
import cyvovex.sheetitems.FenceNumberSheetItem;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.FinishFenceSheetItem;
import cyvovex.sheetitems.GroundFenceSheetItem;
import cyvovex.sheetitems.GroundImageSheetItem;
import cyvovex.sheetitems.GroundOutlineSheetItem;
import cyvovex.sheetitems.GroundTextSheetItem;
import cyvovex.sheetitems.GroundWaterSheetItem;
import cyvovex.sheetitems.HorseTrajectorySheetItem;
import cyvovex.sheetitems.JurySheetItem;
import cyvovex.sheetitems.RuleSheetItem;
import cyvovex.sheetitems.StartFenceSheetItem;
import cyvovex.sheetitems.ToolsImageSheetItem;
import cyvovex.sheetitems.ToolsLineSheetItem;
import cyvovex.sheetitems.ToolsTextSheetItem;
import cyvovex.sheetitems.WaterSheetItem;
import cyvovex.sheetitems.subitems.BarFence;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.OxerBarFence;
import cyvovex.sheetitems.subitems.SpaBarFence;
import cyvovex.sheetitems.subitems.VerticalBarFence;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.SheetPane;
import cyvovex.sheetmanager.edittools.DrawLineEditTool;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Configuration;
import cyvovex.tools.GBC;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Main window. The constructor registers it with the Controller, so document, sheet and undo
 * events reach it through the ControllerListener methods below.
 */
public class MainFrame extends javax.swing.JFrame implements ControllerListener
{
	/**
	 * Holds the sheet tabs, then the Program and Notes panes. A sheet tab sits at the same index
	 * as its Sheet in Document.getSheets(), which sheetAdded relies on. The pane's modified flag
	 * is read and cleared in jtpSheetsStateChanged.
	 */
	DnDTabbedPane jtpSheets = new DnDTabbedPane();

	/** Creates new form MainFrame */
	public MainFrame()
	{
		// Must run first: it creates jpSheetItems, jpLayers, the toolbar and every other field
		// that buildSheetItemList and the layout below use.
		initComponents();
		// Fills the side-bar palette once. The buttons read the current editing Sheet only when
		// clicked, so no document is needed at this point.
		buildSheetItemList();

		// Taille de la boite de dialogue
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		doLayout();

		// Ecoute du controleur
		Controller.getInstance().addControllerListener(this);

		// Ouverture du document en argument
		String[] args = Main.getArgs();

		// Only the last command-line argument is opened as a file; earlier ones are ignored. The
		// controller listener is registered just above, so this frame receives the open callback
		// and builds its tabs from it.
		if (args.length > 0)
			Controller.getInstance().openDocument(new File(args[args.length - 1]));

		// Tabs stay in one scrolling row instead of wrapping onto several rows when there are many
		// sheets.
		jtpSheets.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// Every selection change is routed to jtpSheetsStateChanged, which updates the
		// Controller's current editing Sheet to match the selected tab.
		jtpSheets.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent evt)
			{
				jtpSheetsStateChanged(evt);
			}
		});

		// Creation du layout de la fenetre
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		// Replaces the content-pane layout set up in initComponents with one that also places
		// jtpSheets. The toolbar and side bar are added again into the new groups.
		getContentPane().setLayout(layout);

		// Horizontally, the toolbar spans the full width (default 754, unbounded). Below it,
		// jtpSheets takes the remaining width (preferred 508, growing without limit), followed by
		// a related gap and then jpSideBar at a fixed 240.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jtpSheets, javax.swing.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jpSideBar, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(0, 0, 0)));
		// Vertically, the toolbar sits at its preferred height with no gap. Below it, the tabs and
		// the side bar run side by side (preferred 433, both growing), with a fixed 14-pixel gap
		// at the bottom.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jtpSheets, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE).addComponent(jpSideBar, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)).addGap(14, 14, 14)));

		// Mise en place de la fenetre
		pack();
	}

	/**
	 * Runs on each tab selection change. updateSheetTabs also calls it directly with a null event,
	 * and the event is never read. It first turns a pending modification flag on the tabbed pane
	 * into a document modification. It then gives the Controller the Sheet shown in the selected
	 * tab, or null.
	 */
	private void jtpSheetsStateChanged(javax.swing.event.ChangeEvent evt)
	{
		// Record modified document.
		if (jtpSheets.modified)
		{
			// Clearing the flag right after setting the document modified means one tab-pane
			// change is reported once, not on every later selection change. A current document
			// must exist whenever the flag is set.
			Controller.getInstance().getCurrentDocument().setModified(true);
			jtpSheets.modified = false;
		}

		// Change the editing Sheet
		Component component = jtpSheets.getSelectedComponent();
		// Only a JScrollPane is unwrapped. When no tab is selected or the selection is some other
		// component, the else branch clears the editing Sheet.
		if (component != null && component instanceof JScrollPane)
		{
			// Takes the viewport's first child as the view; the selected scroll pane must
			// therefore have a view set.
			component = ((JScrollPane) component).getViewport().getComponent(0);
			Sheet sheet = null;

			// A scroll pane whose view is not a SheetPane leaves sheet null, which also clears the
			// editing Sheet in the Controller.
			if (component instanceof SheetPane)
				sheet = ((SheetPane) component).getSheet();

			Controller.getInstance().setCurrentEditingSheet(sheet);
		}
		else
		{
			Controller.getInstance().setCurrentEditingSheet(null);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		// Fields are created here rather than at their declaration, so the constructor must call
		// this method before touching any of them.
		jToolBar1 = new javax.swing.JToolBar();
		jbNew = new javax.swing.JButton();
		jbOpen = new javax.swing.JButton();
		jbSave = new javax.swing.JButton();
		jbPrintPreview = new javax.swing.JButton();
		jbPrint = new javax.swing.JButton();
		jSeparator4 = new javax.swing.JToolBar.Separator();
		jbUndo = new javax.swing.JButton();
		jbRedo = new javax.swing.JButton();
		jSeparator5 = new javax.swing.JToolBar.Separator();
		jButton3 = new javax.swing.JButton();
		jButton5 = new javax.swing.JButton();
		jButton4 = new javax.swing.JButton();
		jbCopySheet = new javax.swing.JButton();
		jSeparator6 = new javax.swing.JToolBar.Separator();
		jbZoomOut = new javax.swing.JButton();
		jbZoomIn = new javax.swing.JButton();
		jSeparator8 = new javax.swing.JToolBar.Separator();
		jbMirrorHorizontal = new javax.swing.JButton();
		jbMirrorVertical = new javax.swing.JButton();
		jSeparator9 = new javax.swing.JToolBar.Separator();
		jSelectall = new javax.swing.JButton();
		jpSideBar = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jpSheetItems = new javax.swing.JPanel();
		jpLayers = new javax.swing.JPanel();
		jMenuBar1 = new javax.swing.JMenuBar();
		jmFile = new javax.swing.JMenu();
		jmiNew = new javax.swing.JMenuItem();
		jmiOpen = new javax.swing.JMenuItem();
		jmiSave = new javax.swing.JMenuItem();
		jmiSaveAs = new javax.swing.JMenuItem();
		jSeparator2 = new javax.swing.JSeparator();
		jmiPrintPreview = new javax.swing.JMenuItem();
		jmiPrint = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		jmiExit = new javax.swing.JMenuItem();
		jmEdit = new javax.swing.JMenu();
		jmiUndo = new javax.swing.JMenuItem();
		jmiRedo = new javax.swing.JMenuItem();
		jSeparator7 = new javax.swing.JSeparator();
		jmiNewSheet = new javax.swing.JMenuItem();
		jmiEditSheet = new javax.swing.JMenuItem();
		jmiRemoveSheet = new javax.swing.JMenuItem();
		jmiDuplicateSheet = new javax.swing.JMenuItem();
		jSeparator10 = new javax.swing.JPopupMenu.Separator();
		jmiSelectall = new javax.swing.JMenuItem();
		jmHelp = new javax.swing.JMenu();
		jmiHelp = new javax.swing.JMenuItem();
		jmiRegister = new javax.swing.JMenuItem();
		jSeparator3 = new javax.swing.JPopupMenu.Separator();
		jmiAbout = new javax.swing.JMenuItem();
		jSeparator11 = new javax.swing.JPopupMenu.Separator();
		jmLang = new javax.swing.JMenu();
		jmiLangFr = new javax.swing.JMenuItem();
		jmiLangEn = new javax.swing.JMenuItem();

		// The window does not close by itself. formWindowClosing hands the close request to the
		// Exit action, so the close button and the Exit menu item take the same path.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// No document exists yet, so the title is the application title alone.
		setTitle(buildTitle(null));
		setIconImage(Configuration.getApplicationIcon());
		setLocationByPlatform(true);
		setName("mainFrame"); // NOI18N
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				formWindowClosing(evt);
			}
		});

		// The toolbar cannot be dragged off the frame, and rollover shows a button's border only
		// while the mouse is over it.
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);

		// Each toolbar button gets its own new action instance, separate from the menu item's
		// instance of the same class. Only the icon is shown, and the button never takes keyboard
		// focus, so focus stays on the edited sheet.
		jbNew.setAction(new NewAction());
		jbNew.setFocusable(false);
		jbNew.setHideActionText(true);
		jbNew.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbNew);

		jbOpen.setAction(new OpenAction());
		jbOpen.setFocusable(false);
		jbOpen.setHideActionText(true);
		jbOpen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbOpen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbOpen);

		jbSave.setAction(new SaveAction());
		jbSave.setFocusable(false);
		jbSave.setHideActionText(true);
		jbSave.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbSave.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbSave);

		jbPrintPreview.setAction(new PrintPreviewAction());
		jbPrintPreview.setFocusable(false);
		jbPrintPreview.setHideActionText(true);
		jbPrintPreview.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbPrintPreview.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbPrintPreview);

		jbPrint.setAction(new PrintAction());
		jbPrint.setFocusable(false);
		jbPrint.setHideActionText(true);
		jbPrint.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbPrint.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbPrint);

		// Separators split the toolbar into groups: file, undo and redo, sheet management, zoom,
		// mirroring and select-all.
		jToolBar1.add(jSeparator4);

		jbUndo.setAction(new UndoAction());
		jbUndo.setFocusable(false);
		jbUndo.setHideActionText(true);
		jbUndo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbUndo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbUndo);

		jbRedo.setAction(new RedoAction());
		jbRedo.setFocusable(false);
		jbRedo.setHideActionText(true);
		jbRedo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbRedo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbRedo);

		jToolBar1.add(jSeparator5);

		// Sheet management group: new sheet, sheet properties, remove sheet and duplicate sheet,
		// in that order.
		jButton3.setAction(new NewSheetAction());
		jButton3.setFocusable(false);
		jButton3.setHideActionText(true);
		jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jButton3);

		jButton5.setAction(new SheetPropertiesAction());
		jButton5.setFocusable(false);
		jButton5.setHideActionText(true);
		jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jButton5);

		jButton4.setAction(new RemoveSheetAction());
		jButton4.setFocusable(false);
		jButton4.setHideActionText(true);
		jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jButton4);

		jbCopySheet.setAction(new DuplicateSheetAction());
		jbCopySheet.setFocusable(false);
		jbCopySheet.setHideActionText(true);
		jbCopySheet.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbCopySheet.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbCopySheet);

		jToolBar1.add(jSeparator6);

		jbZoomOut.setAction(new ZoomOutAction());
		jbZoomOut.setFocusable(false);
		jbZoomOut.setHideActionText(true);
		jbZoomOut.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbZoomOut.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbZoomOut);

		jbZoomIn.setAction(new ZoomInAction());
		jbZoomIn.setFocusable(false);
		jbZoomIn.setHideActionText(true);
		jbZoomIn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbZoomIn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbZoomIn);

		jToolBar1.add(jSeparator8);

		jbMirrorHorizontal.setAction(new MiroirHorizontalSheetItemAction());
		jbMirrorHorizontal.setFocusable(false);
		jbMirrorHorizontal.setHideActionText(true);
		jbMirrorHorizontal.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbMirrorHorizontal.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbMirrorHorizontal);

		jbMirrorVertical.setAction(new MiroirVerticalSheetItemAction());
		jbMirrorVertical.setFocusable(false);
		jbMirrorVertical.setHideActionText(true);
		jbMirrorVertical.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jbMirrorVertical.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jbMirrorVertical);

		jToolBar1.add(jSeparator9);

		jSelectall.setAction(new SelectallAction());
		jSelectall.setFocusable(false);
		jSelectall.setHideActionText(true);
		jSelectall.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jSelectall.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jToolBar1.add(jSelectall);

		jpSideBar.setPreferredSize(new java.awt.Dimension(265, 460));

		// The palette never scrolls sideways, so its columns must fit the side-bar width. Only
		// vertical scrolling appears when the palette is taller than the view.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// Placeholder layout for the palette. buildSheetItemList replaces it with a GridBagLayout
		// right after initComponents returns.
		javax.swing.GroupLayout jpSheetItemsLayout = new javax.swing.GroupLayout(jpSheetItems);
		jpSheetItems.setLayout(jpSheetItemsLayout);
		jpSheetItemsLayout.setHorizontalGroup(jpSheetItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 238, Short.MAX_VALUE));
		jpSheetItemsLayout.setVerticalGroup(jpSheetItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 365, Short.MAX_VALUE));

		jScrollPane1.setViewportView(jpSheetItems);

		// Placeholder layout for the layer panel. updateLayerList swaps in a GridLayout whenever a
		// Sheet becomes current.
		javax.swing.GroupLayout jpLayersLayout = new javax.swing.GroupLayout(jpLayers);
		jpLayers.setLayout(jpLayersLayout);
		jpLayersLayout.setHorizontalGroup(jpLayersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 240, Short.MAX_VALUE));
		jpLayersLayout.setVerticalGroup(jpLayersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 60, Short.MAX_VALUE));

		javax.swing.GroupLayout jpSideBarLayout = new javax.swing.GroupLayout(jpSideBar);
		jpSideBar.setLayout(jpSideBarLayout);
		// In the side bar, the palette scroll pane takes the extra height and the layer panel
		// keeps its preferred height below it.
		jpSideBarLayout.setHorizontalGroup(jpSideBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jpLayers, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE));
		jpSideBarLayout.setVerticalGroup(jpSideBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpSideBarLayout.createSequentialGroup().addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jpLayers, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

		// Menu items get new action instances of the same classes as the toolbar buttons, and they
		// show the action text where the buttons do not.
		jmFile.setText(Tools.getString("FICHIER"));

		jmiNew.setAction(new NewAction());
		jmFile.add(jmiNew);

		jmiOpen.setAction(new OpenAction());
		jmFile.add(jmiOpen);

		jmiSave.setAction(new SaveAction());
		jmFile.add(jmiSave);

		jmiSaveAs.setAction(new SaveAsAction());
		jmFile.add(jmiSaveAs);

		jmFile.add(jSeparator2);

		jmiPrintPreview.setAction(new PrintPreviewAction());
		jmFile.add(jmiPrintPreview);

		jmiPrint.setAction(new PrintAction());
		jmFile.add(jmiPrint);

		jmFile.add(jSeparator1);

		// This item's action is also the one formWindowClosing runs, so jmiExit must keep an
		// action set.
		jmiExit.setAction(new ExitAction());
		jmFile.add(jmiExit);

		jMenuBar1.add(jmFile);

		jmEdit.setText(Tools.getString("EDITION"));

		jmiUndo.setAction(new UndoAction());
		jmEdit.add(jmiUndo);

		jmiRedo.setAction(new RedoAction());
		jmEdit.add(jmiRedo);

		jmEdit.add(jSeparator7);

		jmiNewSheet.setAction(new NewSheetAction());
		jmEdit.add(jmiNewSheet);

		jmiEditSheet.setAction(new SheetPropertiesAction());
		jmEdit.add(jmiEditSheet);

		jmiRemoveSheet.setAction(new RemoveSheetAction());
		jmEdit.add(jmiRemoveSheet);

		jmiDuplicateSheet.setAction(new DuplicateSheetAction());
		jmEdit.add(jmiDuplicateSheet);

		jmEdit.add(jSeparator10);

		jmiSelectall.setAction(new SelectallAction());
		jmEdit.add(jmiSelectall);

		jMenuBar1.add(jmEdit);

		// The Help menu also holds the language submenu, added after a separator.
		jmHelp.setText(Tools.getString("?"));

		jmiHelp.setAction(new HelpAction());
		jmHelp.add(jmiHelp);

		jmiRegister.setAction(new RegisterAction());
		jmHelp.add(jmiRegister);

		jmHelp.add(jSeparator3);

		jmiAbout.setAction(new AboutAction());
		jmHelp.add(jmiAbout);

		jmHelp.add(jSeparator11);

		// The icon is loaded from the class path. ImageIcon fails when getResource returns null,
		// so this resource must be packaged with the application.
		jmLang.setIcon(new ImageIcon(getClass().getResource(
				"/cyvovex/gui/images/preferences-16x16.png")));
		jmLang.setText(Tools.getString("LANGUES"));

		jmiLangFr.setAction(new LanguageFRAction());
		jmLang.add(jmiLangFr);

		jmiLangEn.setAction(new LanguageENAction());
		jmLang.add(jmiLangEn);

		jmHelp.add(jmLang);
		// Records the Help menu as the accessible parent of the submenu it was just added to.
		jmLang.getAccessibleContext()
				.setAccessibleParent(jmHelp);

		jMenuBar1.add(jmHelp);

		setJMenuBar(jMenuBar1);

		// Initial content layout with only the toolbar and side bar; the constructor replaces it
		// once jtpSheets is configured.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						layout
								.createSequentialGroup()
								.addGap(0, 0, 0)
								.addGroup(
										layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(
														jToolBar1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														754, Short.MAX_VALUE)
												.addComponent(jpSideBar,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														240,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(0, 0, 0)));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout
						.createSequentialGroup()
						.addComponent(jToolBar1,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, 0)
						.addComponent(jpSideBar,
								javax.swing.GroupLayout.DEFAULT_SIZE, 433,
								Short.MAX_VALUE).addGap(14, 14, 14)));

		pack();
	}

	/**
	 * The Exit menu item's action is called with a null event, so that action must not depend on
	 * its ActionEvent.
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt)
	{
		// Delegates to the Exit menu action
		jmiExit.getAction().actionPerformed(null);
	}

	/**
	 * Builds the window title. For a modified document saved as file x, the result is "* x - "
	 * followed by the application title. An unsaved document shows the SANS_TITRE text in place of
	 * a file name, and with no document only the application title remains.
	 */
	private String buildTitle(Document document)
	{
		StringBuilder temp = new StringBuilder();

		if (document != null)
		{
			File file = document.getFile();
			if (document.isModified())
				temp.append("* ");
			temp.append(file == null ? Tools
					.getString("SANS_TITRE") : file.getName());
			temp.append(" - ");
		}

		temp.append(Configuration.getApplicationTitle());

		return temp.toString();
	}

	public void undoRedoListChanged(boolean canUndo, String undoPresentationName, boolean canRedo, String redoPresentationName)
	{

	}

	/**
	 * A new document starts with empty Program and Notes content. Passing "" rather than null
	 * makes both panes replace the previous document's text.
	 */
	public void newDocumentCreated(Document document)
	{
		// New document
		setTitle(buildTitle(document));
		updateSheetTabs(document, "", "");
	}

	/**
	 * An opened document fills the Program and Notes panes from its stored defaults. Tab 0 is then
	 * selected: the first Sheet when the document has one, otherwise the Program tab, since sheet
	 * tabs come first.
	 */
	public void documentOpened(Document document)
	{
		setTitle(buildTitle(document));
		updateSheetTabs(document, document.getDefaultProgram(), document
				.getDefaultNote());

		// Select first Sheet
		if (jtpSheets.getTabCount() > 0)
			jtpSheets.setSelectedIndex(0);
	}

	/**
	 * Saving changes only the title, which drops the leading "* " once isModified turns false.
	 */
	public void documentSaved(Document document)
	{
		setTitle(buildTitle(document));
	}

	/**
	 * Adds the leading "* " that buildTitle derives from isModified; the tabs are not touched.
	 */
	public void documentModified(Document document)
	{
		setTitle(buildTitle(document));
	}

	/**
	 * A null document removes every tab, Program and Notes included. The next updateSheetTabs call
	 * with a document creates them again because it will not find them.
	 */
	public void documentClosed(Document document)
	{
		setTitle(buildTitle(null));
		updateSheetTabs(null, null, null);
	}

	/**
	 * Update the Tabs to match the current Document content.
	 * 
	 * @param document
	 * @param programContent
	 *            Replace the contents of the Program
	 * @param noteContent
	 *            Replace the contents of the Note
	 */
	private void updateSheetTabs(Document document, String programContent, String noteContent)
	{
		// Reconciles the tabs with the document instead of rebuilding them, so existing SheetPanes
		// are kept. Example: tabs A, B, Program, Notes against document sheets A, C. A is updated
		// in place at index 0, B's tab is removed, and C is inserted at its document index 1,
		// giving A, C, Program, Notes.
		if (document != null)
		{
			ProgramPane programPane = null;
			NotePane notePane = null;
			// Sheets are used as keys, so these maps rely on Sheet's equals and hashCode. Each
			// sheet tab is mapped both to its scroll pane and to its current index.
			Map<Sheet, SheetScrollPane> sheetTabs = new HashMap<Sheet, SheetScrollPane>();
			Map<Sheet, Integer> sheetTabIndexes = new HashMap<Sheet, Integer>();

			// Find current program and notepane, and map current Sheet Tabs.
			for (int i = 0; i < jtpSheets.getTabCount(); i++)
			{
				// Tabs are recognized by component class: SheetScrollPane for sheets, and
				// ProgramPane and NotePane for the two fixed tabs. Any other component is ignored.
				Component component = jtpSheets.getComponentAt(i);
				if (component instanceof SheetScrollPane)
				{
					SheetScrollPane sheetScrollPane = (SheetScrollPane) component;
					// Records the tab's current index on the pane through setTag.
					sheetScrollPane.setTag(i);
					sheetTabs.put(sheetScrollPane.getSheetPane().getSheet(), sheetScrollPane);
					sheetTabIndexes.put(sheetScrollPane.getSheetPane().getSheet(), i);
				}
				else if (component instanceof ProgramPane)
					programPane = (ProgramPane) component;
				else if (component instanceof NotePane)
					notePane = (NotePane) component;
			}

			// Analyze what to do.
			Set<Sheet> sheetsHavingTab = sheetTabs.keySet();
			// The order of this list is the target order of the sheet tabs.
			List<Sheet> sheetsInDocument = document.getSheets();
			List<Sheet> sheetToAddInTabs = new ArrayList<Sheet>();
			Map<Sheet, Integer> indexOfSheetToAddInTabs = new HashMap<Sheet, Integer>();
			List<Sheet> sheetToUpdateInTabs = new ArrayList<Sheet>();
			// Ajouter si les plans n'ont pas d'onglets
			for (int i = 0; i < sheetsInDocument.size(); i++)
			{
				Sheet sheet = sheetsInDocument.get(i);

				// sheetsHavingTab is a live view of sheetTabs' keys, and sheetTabs is not changed
				// after the scan, so the view stays accurate here.
				if (!sheetsHavingTab.contains(sheet))
				{
					sheetToAddInTabs.add(sheet);
					// Keeps the document index so the new tab can later be inserted at the
					// matching position.
					indexOfSheetToAddInTabs.put(sheet, i);
				}
				else
					sheetToUpdateInTabs.add(sheet);
			}
			// Supprimer si les plans n'existe plus
			List<Sheet> sheetToRemoveInTabs = new ArrayList<Sheet>();
			for (Sheet sheet : sheetsHavingTab)
			{
				// Each check is a linear search of the document's list, one per existing sheet
				// tab.
				if (!sheetsInDocument.contains(sheet))
					sheetToRemoveInTabs.add(sheet);
			}

			// Application des changement
			// Update
			for (Sheet sheet : sheetToUpdateInTabs)
			{
				// Updates use the indexes recorded during the scan. They must run before any
				// removal or insertion shifts tab positions.
				int index = sheetTabIndexes.get(sheet);
				// The tab's icon and title come from Sheet.getIcon and Sheet.toString, which is
				// how a rename shows up on the tab.
				jtpSheets.setIconAt(index, sheet.getIcon());
				jtpSheets.setTitleAt(index, sheet.toString());
			}
			// Remove
			for (Sheet sheet : sheetToRemoveInTabs)
			{
				// Tabs are removed by component rather than by index, so earlier removals cannot
				// make later ones hit the wrong tab.
				jtpSheets.remove(sheetTabs.get(sheet));
			}
			// Add
			for (Sheet sheet : sheetToAddInTabs)
			{
				// Sheets are inserted at their document index, in ascending document order. When
				// the kept sheet tabs are already in document order and Program and Notes follow
				// them, the result lists the sheet tabs in document order.
				jtpSheets.insertTab(sheet.toString(), sheet.getIcon(), new SheetScrollPane(new SheetPane(
						sheet)), sheet.toString(), indexOfSheetToAddInTabs.get(sheet));
			}

			// Add or modify Program and note pane
			if (programPane == null)
			{
				// The Program and Notes panes are created only when missing. They are then
				// appended after the sheet tabs, as on the first call after a null document
				// emptied the pane.
				programPane = new ProgramPane();
				jtpSheets.addTab(Tools.getString("PROGRAMME"), null,
						programPane, Tools.getString("PROGRAMME_DU_CONCOURS"));
			}
			if (notePane == null)
			{
				notePane = new NotePane();
				// Notes ends up after Program because Program is added first when both are
				// missing.
				jtpSheets.addTab(Tools.getString("NOTES"), null, notePane, Tools
						.getString("NOTES_DIVERSES_SUR_LE_CONCOURS"));
			}

			// Add or removed sheet tab.
			if (sheetToRemoveInTabs.size() > 0 || sheetToAddInTabs.size() > 0)
			{
				// Adding or removing tabs can change the selected component. Calling
				// jtpSheetsStateChanged directly refreshes the Controller's editing Sheet and the
				// pending modification flag.
				jtpSheetsStateChanged(null);
			}

			// Update program and note pane
			if (programContent != null)
				programPane.setContent(programContent);
			// A null content leaves the pane's text as it is. The sheet and undo callbacks pass
			// null so text typed there is not overwritten.
			if (noteContent != null)
				notePane.setContent(noteContent);
		}
		else
		{
			// Remove everything
			jtpSheets.removeAll();
		}
	}

	/**
	 * Rebuilds the layer panel for one Sheet: a row per layer, then a final grid row. The last
	 * layer of getLayers() becomes the top row. Each row is a toolbar with display, print and edit
	 * toggles and a title. With three layers the GridLayout gets 4 rows of 1 column; with none,
	 * only the grid row remains.
	 */
	private void updateLayerList(Sheet sheet)
	{
		// Old rows are dropped because the panel is rebuilt from scratch on each call. The
		// buttons' initial selected states are read from the layer at this moment.
		jpLayers.removeAll();

		// Recopy and reverse layer order, for showing better.
		List<Layer> layers = new ArrayList<Layer>(sheet.getLayers());
		Collections.reverse(layers);

		// Change layout
		jpLayers.setLayout(new GridLayout(layers.size() + 1, 1, 0, 0));

		// Add Layers
		for (Layer layer : layers)
		{
			JToolBar jtb = new JToolBar();
			jtb.setFloatable(false);
			jtb.setRollover(true);
			jtb.setBorder(null);
			jtb.setBackground(jpLayers.getBackground());
			// Right-clicking anywhere on the row shows the layer's own popup menu.
			jtb.setComponentPopupMenu(layer.getPopupMenu());

			JToggleButton jtbVisible = new JToggleButton(new ToggleLayerDisplayAction(
					layer));
			jtbVisible.setHideActionText(true);
			// The selected state is only read here; after that, clicking runs the toggle action
			// built for this layer.
			jtbVisible.setSelected(layer.isVisible());
			jtbVisible.setFocusable(false);
			jtb.add(jtbVisible);

			JToggleButton jtbPrintable = new JToggleButton(new ToggleLayerPrintAction(
					layer));
			jtbPrintable.setHideActionText(true);
			jtbPrintable.setSelected(layer.isPrintable());
			jtbPrintable.setFocusable(false);
			jtb.add(jtbPrintable);

			JToggleButton jtbEditable = new JToggleButton(new ToggleLayerEditAction(
					layer));
			jtbEditable.setHideActionText(true);
			jtbEditable.setSelected(layer.isEditable());
			jtbEditable.setFocusable(false);
			jtb.add(jtbEditable);

			JLabel jlTitle = new JLabel(layer.getTitle());
			// A 4-pixel left border separates the title from the toggle buttons.
			jlTitle.setBorder(new EmptyBorder(0, 4, 0, 0));
			jtb.add(jlTitle);

			jpLayers.add(jtb);
		}

		// Grid at bottom
		{
			// The grid row mirrors a layer row, using the sheet's grid visibility and grid print
			// flags. A disabled button with a blank icon takes the edit slot so the title lines up
			// with the layer titles above.
			JToolBar jtb = new JToolBar();
			jtb.setFloatable(false);
			jtb.setRollover(true);
			jtb.setBorder(null);
			jtb.setBackground(jpLayers.getBackground());

			JToggleButton jtbVisible = new JToggleButton(new ToggleGridDisplayAction(
					sheet));
			jtbVisible.setHideActionText(true);
			jtbVisible.setSelected(sheet.isGridVisible());
			jtbVisible.setFocusable(false);
			jtb.add(jtbVisible);

			// Is printable
			JToggleButton jtbPrintable = new JToggleButton(
					new ToggleGridPrintAction(sheet));
			jtbPrintable.setHideActionText(true);
			jtbPrintable.setSelected(sheet.isGridPrintable());
			jtbPrintable.setFocusable(false);
			jtb.add(jtbPrintable);

			// Is editable
			JToggleButton jtbEditable = new JToggleButton(GraphicsUtils
					.createImageIcon("/cyvovex/gui/images/blank-16x16.png"));
			jtbEditable.setEnabled(false);
			jtb.add(jtbEditable);

			JLabel jlTitle = new JLabel(Tools.getString("QUADRILLAGE"));
			jlTitle.setBorder(new EmptyBorder(0, 4, 0, 0));
			jtb.add(jlTitle);

			jpLayers.add(jtb);
		}

		// Makes the panel lay out the rows added since it was last shown.
		jpLayers.revalidate();
	}

	/**
	 * Construit la liste des composants disponible et les associe à leur nom et à leur action d'ajout à sheet.
	 *  
	 */
	private void buildSheetItemList()
	{
		// In the palette, px is the column and py the row of the next cell. Rows hold up to four
		// buttons, and each section starts with a bold header row. After a row's last button, px
		// returns to 0 and py moves to the next row.
		jpSheetItems.removeAll();

		// Mise en place du layout
		jpSheetItems.setLayout(new GridBagLayout());

		// Prépare les variables pour le placement des elements dans la
		// gridbaglayout
		int px = 0;
		int py = 0;

		JLabel jl;

		// TERRAIN
		if (true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("TERRAIN"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			// The extra arguments 4, 1 let the header match the four-button rows below it.
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL)
					.setWeight(1.0, 0.0));
			py++;

			// Contour du terrain
			jpSheetItems.add(createAddSheetItemComponent(GroundOutlineSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			px++;

			// Entrée sortie
			jpSheetItems.add(createAddSheetItemComponent(EnterExitSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			px++;
			
			//Jury
			jpSheetItems.add(createAddSheetItemComponent(JurySheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			px++;

			// Autre element de terrain
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// The same class with a parameter: the string names a bundled image, used for both the
			// button icon and the placed item. The plain call above asks for a file when clicked
			// instead.
			py++;
			px = 0;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "fleur1" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "fleur2" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage5" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage1" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px = 0;
			py++;

			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage2" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage6" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage7" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "paysage8" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px = 0;
			py++;
			
			jpSheetItems.add(createAddSheetItemComponent(GroundImageSheetItem.class,new Object[] { "coneChantier" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			

			// Eau
			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundWaterSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Texte
			px++;
			jpSheetItems.add(createAddSheetItemComponent(GroundTextSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			//obstacle personalisable au sol
			px++;
			// Integer 0 selects the customizable branch of the GroundFenceSheetItem case, which is
			// the only value that case handles.
			jpSheetItems.add(createAddSheetItemComponent(GroundFenceSheetItem.class,new Object[]{Integer.valueOf(0)}),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			// Debut nouveau bloc
			px = 0;
			py++;
		}

		// Outils
		if (true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("OUTILS"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			// Each header block resets px itself, so a block does not depend on how the previous
			// block ended.
			px = 0;
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL)
					.setWeight(1.0, 0.0));
			py++;

			// OutilsImage
			jpSheetItems.add(createAddSheetItemComponent(ToolsImageSheetItem.class), new GBC(
					px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// OutilsText
			px++;
			jpSheetItems.add(createAddSheetItemComponent(ToolsTextSheetItem.class), new GBC(
					px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Regle
			px++;
			jpSheetItems.add(createAddSheetItemComponent(RuleSheetItem.class), new GBC(px,
					py).setFill(GBC.BOTH).setWeight(1, 0));

			// OutilsLine
			px++;
			jpSheetItems.add(createAddSheetItemComponent(ToolsLineSheetItem.class), new GBC(
					px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Debut nouveau bloc
			px = 0;
			py++;
		}

		// Decoration
		if (true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("DÉCOR,_ÉLÉMENTS_NATURELS"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			px = 0;
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL).setWeight(
					1.0, 0.0).setIpad(3, 1));
			py++;

			// Autre element de décor
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "fleur1" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "fleur2" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage5" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage1" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px = 0;
			py++;

			// Autre element de décor
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage2" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage6" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage7" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "paysage8" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			px = 0;
			py++;
			
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "voitureBleue" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "voitureGrise" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "voitureRouge" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "voitureVerte" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			px = 0;
			py++;
			
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class,new Object[] { "coneChantier" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));
			
			// Eau
			px++;
			jpSheetItems.add(createAddSheetItemComponent(WaterSheetItem.class), new GBC(px, py)
					.setFill(GBC.BOTH).setWeight(1, 0));

			// Image externe
			px++;
			// No parameter, so this button asks for an image file on each click.
			jpSheetItems.add(createAddSheetItemComponent(DecorImageSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Text
			px++;
			jpSheetItems.add(createAddSheetItemComponent(DecorTextSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Debut nouveau bloc
			px = 0;
			py++;
		}

		// Obstacles
		if (true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("OBSTACLES"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			px = 0;
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL).setWeight(
					1.0, 0.0).setIpad(3, 1));
			py++;

			// The Integer selects the fence variant in createAddSheetItemComponent: 1 vertical, 2
			// oxer, 3 spa, and 0 a combination built in a dialog.
			px = 0;
			// Vertical
			jpSheetItems.add(createAddSheetItemComponent(FenceSheetItem.class,new Object[] { Integer.valueOf(1) }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Oxer
			px++;
			jpSheetItems.add(createAddSheetItemComponent(FenceSheetItem.class,new Object[] { Integer.valueOf(2)}), new GBC(px, py)
					.setFill(GBC.BOTH).setWeight(1, 0));

			// Spa
			px++;
			jpSheetItems.add(createAddSheetItemComponent(FenceSheetItem.class,new Object[] { Integer.valueOf(3) }), new GBC(px, py)
					.setFill(GBC.BOTH).setWeight(1, 0));

			// Debut nouveau bloc
			px++;
			py++;
			// px is incremented and then reset to 0, which starts the second obstacle row.
			px = 0;

			// Personnalisable
			jpSheetItems.add(createAddSheetItemComponent(FenceSheetItem.class,new Object[] { Integer.valueOf(0) }), new GBC(px,
					py).setFill(GBC.BOTH).setWeight(1, 0));

			// Depart
			px++;
			jpSheetItems.add(createAddSheetItemComponent(StartFenceSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Arrivee
			px++;
			jpSheetItems.add(createAddSheetItemComponent(FinishFenceSheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Debut nouveau bloc
			px = 0;
			py++;
		}
		
		//numerotation des obstacles
		if(true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("NUMÉROTATION_OBSTACLES"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			px = 0;
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL).setWeight(
					1.0, 0.0).setIpad(3, 1));
			py++;
			
			// Numerotation d'obstacle
			jpSheetItems.add(createAddSheetItemComponent(FenceNumberSheetItem.class,new Object[] { "x" }),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Numerotation automatique
			px++;
			// For FenceNumberSheetItem only the null-ness of params matters. The "x" array gives a
			// single-number button, and null gives the automatic numbering button.
			jpSheetItems.add(createAddSheetItemComponent(FenceNumberSheetItem.class,null),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

			// Debut nouveau bloc
			px = 0;
			py++;
		}

		// Autre élement
		if (true)
		{
			// Mise en place de l'entete
			jl = new JLabel(Tools.getString("TRAJECTOIRE_CHEVAL"));
			jl.setFont(jl.getFont().deriveFont(Font.BOLD));
			jl.setOpaque(true);
			jl.setBackground(SystemColor.controlShadow);
			jl.setBorder(new EmptyBorder(2, 2, 2, 2));
			px = 0;
			jpSheetItems.add(jl, new GBC(px, py, 4, 1).setFill(GBC.HORIZONTAL).setWeight(
					1.0, 0.0).setIpad(3, 1));
			py++;

			// Trajectoire
			jpSheetItems.add(createAddSheetItemComponent(HorseTrajectorySheetItem.class),
					new GBC(px, py).setFill(GBC.BOTH).setWeight(1, 0));

		}

		// Espace à la fin pour faire descendre le reste.
		py++;
		// The filler is the only cell with vertical weight, so spare height collects below the
		// last section instead of spreading between rows.
		jpSheetItems.add(new JLabel(), new GBC(px, py, 4, 1).setFill(GBC.BOTH).setWeight(
				1, 1));
	}

	/**
	 * Palette entry for a class that needs no parameters; it delegates with null params.
	 */
	private JComponent createAddSheetItemComponent(Class sheetItemClass)
	{
		return createAddSheetItemComponent(sheetItemClass, null);
	}

	/**
	 * Builds one palette button. The class, and for some classes params, select a branch that
	 * loads an icon and defines an AddSheetItemAction, which the returned SheetItemButton carries.
	 * One-shot actions place a new item at the current editing Sheet's grid offset, restore the
	 * default edit tool, give the sheet focus and deselect the button. Line actions instead
	 * install a DrawLineEditTool while the button is selected.
	 */
	@SuppressWarnings("serial")
	private JComponent createAddSheetItemComponent(Class<? extends SheetItem> sheetItemClass,
			final Object[] params)
	{
		AbstractAction action = null;

		// GroundText
		if (sheetItemClass.equals(GroundTextSheetItem.class))
		{
			// Icons are built by createThumbnailKeepingRatio with bounds 20, 20; the image-based
			// entries use 24, 24.
			final BufferedImage image = GraphicsUtils
					.toBufferedImage(Tools.getRessourceImage("icon_texte.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'un elementText
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					// Every click handler needs a current editing Sheet. The side bar holding
					// these buttons is hidden whenever the Controller reports none.
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new GroundTextSheetItem(sheet.getXGridOffset(),
							sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					// Restoring the default edit tool and deselecting the button ends the one-shot
					// insert, so a later click on the sheet is handled by the default tool.
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			// SHORT_DESCRIPTION becomes the button's tooltip text.
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("ZONE_DE_TEXTE"));
		}
		// GroundImage
		else if (sheetItemClass.equals(GroundImageSheetItem.class))
		{
			// Obtention de l'image
			final BufferedImage image = params != null ? GraphicsUtils
					.toBufferedImage(Tools.getRessourceImage(((String) params[0]) + ".png"))
					: null;

			// Création de la vignette avec ce qui a été obtenu
			final Icon icon = GraphicsUtils
					.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(
									image != null ? image : GraphicsUtils.toBufferedImage(Tools
											.getRessourceImage("icon_imageExterne.png")), 24, 24));

			// The bundled image is loaded once, when the palette is built, and shared by every
			// item this button adds. With no params it stays null, and each click asks for a file.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'un GroundImageSheetItem
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();

					// Obtention d'une image si besoin
					BufferedImage imageTemp = image;
					// When the user cancels the chooser, imageTemp stays null: nothing is added,
					// but the tool is still reset and the button deselected. A file that cannot be
					// read shows an error and returns before those steps.
					if (imageTemp == null)
					{
						JFileChooser jfc = new JFileChooser();
						jfc.setFileFilter(Tools.getImageFileFilter());
						// The chooser is modal and owned by the frame, so the handler waits here
						// for the user's choice.
						if (jfc.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
						{
							imageTemp = GraphicsUtils.toBufferedImage(Tools
									.getImageFromDisk(jfc.getSelectedFile()));
							if (imageTemp == null)
							{
								JOptionPane.showMessageDialog(MainFrame.this, Tools
										.getString("IMPOSSIBLE_DE_CHARGER_CETTE_IMAGE."), Tools
										.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}

					if (imageTemp != null)
					{
						SheetItem sheetItem = new GroundImageSheetItem(sheet
								.getXGridOffset(), sheet.getYGridOffset(), imageTemp);
						Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					}
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			// The tooltip text key depends on whether a bundled image was given.
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString(params == null ? "IMAGE_EXTERNE" : "ELEMENT_DE_DECOR"));
		}
		// DecorImageSheetItem
		else if (sheetItemClass.equals(DecorImageSheetItem.class))
		{
			// Obtention de l'image
			final BufferedImage image = params != null ? GraphicsUtils
					.toBufferedImage(Tools.getRessourceImage(((String) params[0]) + ".png"))
					: null;

			// Création de la vignette avec ce qui a été obtenu
			final Icon icon = GraphicsUtils
					.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(
									image != null ? image : GraphicsUtils.toBufferedImage(Tools
											.getRessourceImage("icon_imageExterne.png")), 24, 24));

			// Same flow as the ground image entry, but it creates a DecorImageSheetItem.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'un elementImage
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();

					// Obtention d'une image si besoin
					BufferedImage imageTemp = image;
					if (imageTemp == null)
					{
						JFileChooser jfc = new JFileChooser();
						jfc.setFileFilter(Tools.getImageFileFilter());
						if (jfc.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
						{
							imageTemp = GraphicsUtils.toBufferedImage(Tools
									.getImageFromDisk(jfc.getSelectedFile()));
							if (imageTemp == null)
							{
								JOptionPane.showMessageDialog(MainFrame.this, Tools
										.getString("IMPOSSIBLE_DE_CHARGER_CETTE_IMAGE."), Tools
										.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}

					if (imageTemp != null)
					{
						SheetItem sheetItem = new DecorImageSheetItem(sheet.getXGridOffset(),
								sheet.getYGridOffset(), imageTemp);
						Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					}

					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString(params == null ? "IMAGE_EXTERNE" : "ELEMENT_DE_DECOR"));
		}
		// WaterSheetItem
		else if (sheetItemClass.equals(WaterSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_eau.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// Two-phase action. If the click leaves the button deselected, drawing is cancelled by
			// restoring the default tool. If it selects the button, a blue DrawLineEditTool is
			// installed, and the item is built in that tool's callback once a line is drawn.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// AddEauSheetItem
					final JToggleButton jtbButton = ((JToggleButton) e.getSource());
					if (jtbButton.isSelected() == false)
					{
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
					}
					else
					{
						// Ajout d'une ligne d'eau
						DrawLineEditTool editTool = new DrawLineEditTool();
						editTool.setLineColor(Color.BLUE);
						editTool.setAction(new AbstractAction()
						{
							public void actionPerformed(ActionEvent e)
							{
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();

								// Ajoute la ligne
								List<Point2D> points = Tools.simplifyCurve(
										((DrawLineEditTool) e.getSource()).getPoints(), 500.0,
										true);

								// The drawn points pass through Tools.simplifyCurve with tolerance
								// 500.0. A water item needs more than two remaining points;
								// otherwise a warning is shown and nothing is added.
								if (points.size() > 2)
								{
									// Water outlines keep the simplified points as they are,
									// without the softenCurve step that the trajectory and tool
									// lines apply.
									WaterSheetItem sheetItem = new WaterSheetItem();
									for (Point2D point : points)
										sheetItem.addPoint(point);
									Controller.getInstance().addSheetItemToCurrentEditingSheet(
											sheetItem);
								}
								else
								{
									// With a null parent, the warning is not tied to this frame.
									JOptionPane
											.showMessageDialog(
													null,
													Tools
															.getString("LA_LIGNE_EST_TROP_PETITE_POUR_ÊTRE_CRÉE"),
													Tools.getString("AVERTISSEMENT"),
													JOptionPane.WARNING_MESSAGE);
								}
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
								giveFocusToCurrentEditingSheet();
								// The callback deselects the palette button itself, because
								// drawing ends on the sheet and not with a button click.
								jtbButton.setSelected(false);
							}
						});
						// The tool is installed only after its callback is set, so the first line
						// drawn already has a handler.
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(editTool);
					}
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("PLAN_D'EAU"));
		}
		// GroundWaterSheetItem
		else if (sheetItemClass.equals(GroundWaterSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_eau.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// Same two-phase flow as the WaterSheetItem entry, building a GroundWaterSheetItem
			// with the same icon, tolerance and tooltip text.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// AddEauSheetItem
					final JToggleButton jtbButton = ((JToggleButton) e.getSource());
					if (jtbButton.isSelected() == false)
					{
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
					}
					else
					{
						// Ajout d'une ligne d'eau
						DrawLineEditTool editTool = new DrawLineEditTool();
						editTool.setLineColor(Color.BLUE);
						editTool.setAction(new AbstractAction()
						{
							public void actionPerformed(ActionEvent e)
							{
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();

								// Ajoute la ligne
								List<Point2D> points = Tools.simplifyCurve(
										((DrawLineEditTool) e.getSource()).getPoints(), 500.0,
										true);

								if (points.size() > 2)
								{
									GroundWaterSheetItem sheetItem = new GroundWaterSheetItem();
									for (Point2D point : points)
										sheetItem.addPoint(point);
									Controller.getInstance().addSheetItemToCurrentEditingSheet(
											sheetItem);
								}
								else
								{
									JOptionPane
											.showMessageDialog(
													null,
													Tools
															.getString("LA_LIGNE_EST_TROP_PETITE_POUR_ÊTRE_CRÉE"),
													Tools.getString("AVERTISSEMENT"),
													JOptionPane.WARNING_MESSAGE);
								}
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
								giveFocusToCurrentEditingSheet();
								jtbButton.setSelected(false);
							}
						});
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(editTool);
					}
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("PLAN_D'EAU"));
		}
		// GroundOutlineSheetItem
		else if (sheetItemClass.equals(GroundOutlineSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_terrain.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();

					// Starts a nine-point outline around the sheet's grid offset (ox, oy): the
					// corners and edge midpoints of a square reaching 10000 each way. The side at
					// ox + 10000 carries points at oy + 2500 and oy - 5000 instead of a midpoint.
					// With offset (0, 0) the points are (10000, -10000), (0, -10000), (-10000,
					// -10000), (-10000, 0), (-10000, 10000), (0, 10000), (10000, 10000), (10000,
					// 2500), (10000, -5000).
					GroundOutlineSheetItem sheetItem = new GroundOutlineSheetItem();
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() + 10000, sheet
							.getYGridOffset()
							- 10000));
					sheetItem
							.addPoint(new Point2D.Double(sheet.getXGridOffset(), sheet
									.getYGridOffset()
									- 10000));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() - 10000, sheet
							.getYGridOffset()
							- 10000));
					sheetItem
							.addPoint(new Point2D.Double(sheet.getXGridOffset() - 10000, sheet
									.getYGridOffset()));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() - 10000, sheet
							.getYGridOffset()
							+ 10000));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset(), sheet
							.getYGridOffset()
							+ 10000));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() + 10000, sheet
							.getYGridOffset()
							+ 10000));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() + 10000, sheet
							.getYGridOffset()
							+ 2500));
					sheetItem.addPoint(new Point2D.Double(sheet.getXGridOffset() + 10000, sheet
							.getYGridOffset()
							- 5000));
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("CONTOUR_DU_TERRAIN"));
		}
		// EntreeSortie
		else if (sheetItemClass.equals(EnterExitSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_entreeSortie.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'une entree/sortie
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					// The entry/exit item receives the same image that was used for the button
					// icon.
					SheetItem sheetItem = new EnterExitSheetItem(
							sheet.getXGridOffset(),
							sheet.getYGridOffset(), image);
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("ENTREE/SORTIE_DU_TERRAIN"));
		}
		// RuleSheetItem
		else if (sheetItemClass.equals(RuleSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_regle.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// One-shot insert of a measuring rule at the grid offset.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// La regle de mesure
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new RuleSheetItem(sheet.getXGridOffset(), sheet
							.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools.getString("REGLE_DE_MESURE"));
		}
		// HorseTrajectorySheetItem
		else if (sheetItemClass.equals(HorseTrajectorySheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_trajectoireCheval.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// Same two-phase flow as the water line, with two differences. The simplify tolerance
			// is the current document's getPointcontrast value, read when the line ends. The kept
			// points are smoothed with softenCurve before the item is built.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					final JToggleButton jtbButton = ((JToggleButton) e.getSource());
					if (jtbButton.isSelected() == false)
					{
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
					}
					else
					{
						// Ajout d'une trajectoire
						DrawLineEditTool editTool = new DrawLineEditTool();
						editTool.setAction(new AbstractAction()
						{
							public void actionPerformed(ActionEvent e)
							{
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();

								// Ajoute la ligne
								List<Point2D> points = Tools.simplifyCurve(
										((DrawLineEditTool) e.getSource()).getPoints(),
										Controller.getInstance().getCurrentDocument()
												.getPointcontrast(), true);
								if (points.size() > 2)
								{
									// Lissage
									Tools.softenCurve(points);

									HorseTrajectorySheetItem sheetItem = new HorseTrajectorySheetItem();
									for (Point2D point : points)
										sheetItem.addPoint(point);
									Controller.getInstance().addSheetItemToCurrentEditingSheet(
											sheetItem);
								}
								else
								{
									JOptionPane
											.showMessageDialog(
													null,
													Tools
															.getString("LA_LIGNE_EST_TROP_PETITE_POUR_ÊTRE_CRÉE"),
													Tools.getString("AVERTISSEMENT"),
													JOptionPane.WARNING_MESSAGE);
								}
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
								giveFocusToCurrentEditingSheet();
								jtbButton.setSelected(false);
							}
						});
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(editTool);
					}
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("TRAJECTOIRE_DU_CHEVAL"));
		}
		//Jury
		else if (sheetItemClass.equals(JurySheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_jury.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// One-shot insert of a jury item at the grid offset.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout du jury
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new JurySheetItem(
							sheet.getXGridOffset(),
							sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("JURY"));
		}
		// StartFenceSheetItem
		else if (sheetItemClass.equals(StartFenceSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_depart.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// One-shot insert of a start line at the grid offset; the finish entry below follows
			// the same steps.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Le départ
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new StartFenceSheetItem(
							sheet.getXGridOffset(), sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("LIGNE_DE_DEPART"));
		}
		// FinishFenceSheetItem
		else if (sheetItemClass.equals(FinishFenceSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_arrivee.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// L'arrivée
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new FinishFenceSheetItem(sheet.getXGridOffset(),
							sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("LIGNE_D'ARRIVEE"));
		}
		// GroundFenceSheetItem
		else if (sheetItemClass.equals(GroundFenceSheetItem.class))
		{
			// Only params holding the single Integer 0 produce an action in this branch.
			if (params != null && params.length == 1)
			{
				// Personnalisable
				if (((Integer) params[0]).intValue() == 0)
				{
					BufferedImage image = GraphicsUtils.toBufferedImage(Tools
							.getRessourceImage("icon_obstacle_personnalise.png"));

					final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(image,20, 20));

					action = new AddSheetItemAction(icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							// Affichage de la fenetre de configuration des obstacles
							FenceEditSheetItemFrame frame = new FenceEditSheetItemFrame(null);
							// The dialog is modal, so the item is added only after it closes with
							// OK, taking its fences and not-jumped setting from the dialog. On
							// cancel the edit tool is left unchanged, but focus and deselection
							// still happen.
							if (frame.showModalDialog() == ModalDialogState.OK)
							{
								// Ajout d'une obstacle avec les
								// parametre obtenus
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();
								GroundFenceSheetItem sheetItem = new GroundFenceSheetItem(
										sheet.getXGridOffset(), sheet.getYGridOffset());
								sheetItem.setFences(frame.getFences());
								sheetItem.setNotJumped(frame.getNotJumped());
								Controller.getInstance().addSheetItemToCurrentEditingSheet(
										sheetItem);
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
							}
							giveFocusToCurrentEditingSheet();
							((JToggleButton) e.getSource()).setSelected(false);
						}
					};
					action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
							.getString("COMBINAISON_D'OBSTACLES_PERSONNALISEE"));
				}
			}
		}
		// FenceSheetItem
		else if (sheetItemClass.equals(FenceSheetItem.class))
		{
			// Branch on the fence code given by the palette: 0 dialog-built combination, 1
			// vertical, 2 oxer, 3 spa.
			if (params != null && params.length == 1)
			{
				// Personnalisable
				if (((Integer) params[0]).intValue() == 0)
				{
					BufferedImage image = GraphicsUtils.toBufferedImage(Tools
							.getRessourceImage("icon_obstacle_personnalise.png"));

					final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(image, 20, 20));

					action = new AddSheetItemAction(icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							// Affichage de la fenetre de configuration des obstacles
							FenceEditSheetItemFrame frame = new FenceEditSheetItemFrame(null);
							if (frame.showModalDialog() == ModalDialogState.OK)
							{
								// Ajout d'une obstacle avec les
								// parametre obtenus
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();
								FenceSheetItem sheetItem = new FenceSheetItem(sheet
										.getXGridOffset(), sheet.getYGridOffset());
								sheetItem.setFences(frame.getFences());
								sheetItem.setNotJumped(frame.getNotJumped());
								Controller.getInstance().addSheetItemToCurrentEditingSheet(
										sheetItem);
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
							}
							giveFocusToCurrentEditingSheet();
							((JToggleButton) e.getSource()).setSelected(false);
						}
					};
					action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
							.getString("COMBINAISON_D'OBSTACLES_PERSONNALISEE"));
				}
				// Vertical
				else if (((Integer) params[0]).intValue() == 1)
				{
					BufferedImage image = GraphicsUtils.toBufferedImage(Tools
							.getRessourceImage("icon_obstacle_vertical.png"));

					final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(image, 20, 20));

					action = new AddSheetItemAction(icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							// Obstacle Vertical
							Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
							SheetController sheetController = sheet.getSheetController();
							FenceSheetItem sheetItem = new FenceSheetItem(sheet
									.getXGridOffset(), sheet.getYGridOffset());
							// A vertical fence: one bar at distance 0, with bar height and
							// candelabra spacing taken from the Sheet's defaults.
							BarFence fence = new VerticalBarFence();
							fence.setDistance(0);
							fence.setBarCount(1);
							fence.setBarHeight(sheet.getDefaultFenceBarHeight());
							fence.setCandelabraSpacing(sheet
									.getDefaultFenceCandelabraSpacing());
							List<Fence> fences = new LinkedList<Fence>();
							// The fence list given to setFences holds this single fence.
							fences.add(fence);
							sheetItem.setFences(fences);

							Controller.getInstance().addSheetItemToCurrentEditingSheet(
									sheetItem);
							sheetController.setCurrentEditTool(sheetController
									.getDefaultEditTool());
							giveFocusToCurrentEditingSheet();
							((JToggleButton) e.getSource()).setSelected(false);
						}
					};
					action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools.getString("VERTICAL"));
				}

				// Oxer
				else if (params != null && params.length == 1 && ((Integer) params[0]).intValue() == 2)
				{
					BufferedImage image = GraphicsUtils.toBufferedImage(Tools
							.getRessourceImage("icon_obstacle_oxer.png"));

					final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(image, 20, 20));

					action = new AddSheetItemAction(icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							// Obstacle Oxer
							Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
							SheetController sheetController = sheet.getSheetController();
							FenceSheetItem sheetItem = new FenceSheetItem(sheet
									.getXGridOffset(), sheet.getYGridOffset());
							BarFence fence = new OxerBarFence();
							fence.setDistance(0);
							fence.setBarCount(2);
							fence.setBarHeight(sheet.getDefaultFenceBarHeight());
							fence.setCandelabraSpacing(sheet
									.getDefaultFenceCandelabraSpacing());
							// Must follow setBarHeight, because it reads getBarHeight back. The
							// distance is height + 100 - 2 × diameter; a height of 1200 and a
							// diameter of 100 give 1200 + 100 - 200 = 1100.
							fence.setBarDistance(fence.getBarHeight() + 100
									- fence.getBarDiameter() * 2);
							List<Fence> fences = new LinkedList<Fence>();
							fences.add(fence);
							sheetItem.setFences(fences);

							Controller.getInstance().addSheetItemToCurrentEditingSheet(
									sheetItem);
							sheetController.setCurrentEditTool(sheetController
									.getDefaultEditTool());
							giveFocusToCurrentEditingSheet();
							((JToggleButton) e.getSource()).setSelected(false);
						}
					};
					action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools.getString("OXER"));
				}
				
				// Spa
				else if (params != null && params.length == 1
						&& ((Integer) params[0]).intValue() == 3)
				{
					BufferedImage image = GraphicsUtils
							.toBufferedImage(Tools
									.getRessourceImage("icon_obstacle_spa.png"));

					final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(image, 20, 20));

					action = new AddSheetItemAction(icon)
					{
						public void actionPerformed(ActionEvent e)
						{
							// Obstacle Spa
							Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
							SheetController sheetController = sheet.getSheetController();
							FenceSheetItem sheetItem = new FenceSheetItem(sheet
									.getXGridOffset(), sheet.getYGridOffset());
							BarFence fence = new SpaBarFence();
							fence.setDistance(0);
							fence.setBarCount(3);
							fence.setBarHeight(sheet.getDefaultFenceBarHeight());
							fence.setCandelabraSpacing(sheet
									.getDefaultFenceCandelabraSpacing());
							// For three bars the distance is (height + 200 - 3 × diameter) / 2.0;
							// a height of 1200 and a diameter of 100 give (1200 + 200 - 300) / 2.0
							// = 550.0.
							fence.setBarDistance((fence.getBarHeight() + 200 - fence
									.getBarDiameter() * 3) / 2.0);
							List<Fence> fences = new LinkedList<Fence>();
							fences.add(fence);
							sheetItem.setFences(fences);

							Controller.getInstance().addSheetItemToCurrentEditingSheet(
									sheetItem);
							sheetController.setCurrentEditTool(sheetController
									.getDefaultEditTool());
							giveFocusToCurrentEditingSheet();
							((JToggleButton) e.getSource()).setSelected(false);
						}
					};
					action.putValue(AbstractAction.SHORT_DESCRIPTION,
							Tools.getString("SPA"));
				}
			}
		}
		// FenceNumberSheetItem
		else if (sheetItemClass.equals(FenceNumberSheetItem.class))
		{
			// params only chooses the icon and the behaviour: non-null adds one number, null
			// numbers the obstacles automatically. The array's contents are never read.
			BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage(params != null ? "icon_numeroObstacle.png"
							: "icon_numeroObstacleAutomatique.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// Si ajout d'un numero d'obstacle
			if (params != null)
			{

				action = new AddSheetItemAction(icon)
				{
					public void actionPerformed(ActionEvent e)
					{
						// Ajout d'un numero d'obstacle
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						// A single number item is created at the grid offset, and its text is left
						// to the item.
						SheetItem sheetItem = new FenceNumberSheetItem(sheet
								.getXGridOffset(), sheet.getYGridOffset());
						Controller.getInstance().addSheetItemToCurrentEditingSheet(
								sheetItem);
						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
						((JToggleButton) e.getSource()).setSelected(false);
					}
				};
				action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
						.getString("NUMERO_D'OBSTACLE"));
			}
			// Sinon on ajoute la numeration automatique
			else
			{
				action = new AddSheetItemAction(icon)
				{
					public void actionPerformed(ActionEvent e)
					{
						// Ajout d'un numero d'obstacle
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						// Counts the obstacles to number: FenceSheetItems on the layer tagged 2,
						// excluding start and finish lines, plus GroundFenceSheetItems on the
						// layer tagged 6. findLayerByTag must return both layers.
						int count = 0;

						// Layer 2 FenceSheetItem
						for (SheetItem item : sheet.findLayerByTag(2).getSheetItems())
						{
							if (item instanceof FenceSheetItem
									&& (item instanceof StartFenceSheetItem) == false
									&& (item instanceof FinishFenceSheetItem) == false)
								count++;
						}

						// Layer 6 GroundFenceSheetItem
						for (SheetItem item : sheet.findLayerByTag(6).getSheetItems())
						{
							if (item instanceof GroundFenceSheetItem)
								count++;
						}

						// With no obstacles, an error is shown and nothing is added; the tool
						// reset and deselection still follow.
						if (count == 0)
						{
							JOptionPane
									.showMessageDialog(
											null,
											Tools
													.getString("IL_N'Y_A_AUCUN_OBSTACLE_SUR_LE_TERRAIN."),
											Tools.getString("ERREUR..."),
											JOptionPane.ERROR_MESSAGE);
						}
						else
						{
							// Préparation des positions
							double x = sheet.getXGridOffset();
							// Numbers 1 to count are laid out in rows of five, 2000 apart. For
							// count 7, numbers 1 to 5 go at x0, x0+2000, up to x0+8000 on row y0.
							// After the fifth, x returns to x0 and y becomes y0+2000, so 6 and 7
							// land at x0 and x0+2000.
							double y = sheet.getYGridOffset();

							for (int i = 0; i < count; i++)
							{
								// Ajout d'un numero d'obstacle
								FenceNumberSheetItem sheetItem = new FenceNumberSheetItem(
										x, y);
								// The text is the 1-based position, so i = 0 gives "1".
								sheetItem.setText(Integer.toString(i + 1));
								Controller.getInstance().addSheetItemToCurrentEditingSheet(
										sheetItem);

								// Préparation de la prochaine
								// position
								x += 2000;
								// (i + 1) % 5 == 0 holds after the 5th, 10th, 15th number and so
								// on, which starts a new row.
								if (i > 0 && (i + 1) % 5 == 0)
								{
									x = sheet.getXGridOffset();
									y += 2000;
								}
							}
						}

						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
						((JToggleButton) e.getSource()).setSelected(false);
					}
				};
				action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
						.getString("NUMEROTATION_AUTOMATIQUE_DES_OBSTACLES"));
			}
		}
		//DecorTextSheetItem
		else if (sheetItemClass.equals(DecorTextSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_texte.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// One-shot insert of a decor text item at the grid offset.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'un elementText
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					SheetItem sheetItem = new DecorTextSheetItem(sheet.getXGridOffset(),
							sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("ZONE_DE_TEXTE"));
		}
		// ToolsImageSheetItem
		else if (sheetItemClass.equals(ToolsImageSheetItem.class))
		{
			// Obtention de l'image
			final BufferedImage image = params != null ? GraphicsUtils
					.toBufferedImage(Tools.getRessourceImage(((String) params[0]) + ".png"))
					: null;

			// Création de la vignette avec ce qui a été obtenu
			final Icon icon = GraphicsUtils
					.createImageIcon(GraphicsUtils
							.createThumbnailKeepingRatio(
									image != null ? image : GraphicsUtils.toBufferedImage(Tools
											.getRessourceImage("icon_imageExterne.png")), 24, 24));

			// The palette creates this entry without params, so image is null and each click asks
			// for a file. Cancel and error handling match the ground image entry.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'une image d'outils
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();

					// Obtention d'une image si besoin
					BufferedImage imageTemp = image;
					if (imageTemp == null)
					{
						JFileChooser jfc = new JFileChooser();
						jfc.setFileFilter(Tools.getImageFileFilter());
						if (jfc.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
						{
							imageTemp = GraphicsUtils.toBufferedImage(Tools
									.getImageFromDisk(jfc.getSelectedFile()));
							if (imageTemp == null)
							{
								JOptionPane.showMessageDialog(MainFrame.this, Tools
										.getString("IMPOSSIBLE_DE_CHARGER_CETTE_IMAGE."), Tools
										.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}

					if (imageTemp != null)
					{
						SheetItem sheetItem = new ToolsImageSheetItem(sheet.getXGridOffset(),
								sheet.getYGridOffset(), imageTemp);
						Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					}
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("IMAGE_EXTERNE"));
		}
		// ToolsTextSheetItem
		else if (sheetItemClass.equals(ToolsTextSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_texte.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Ajout d'un elementText
					Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
					SheetController sheetController = sheet.getSheetController();
					// One-shot insert of a tools text item at the grid offset.
					SheetItem sheetItem = new ToolsTextSheetItem(sheet.getXGridOffset(),
							sheet.getYGridOffset());
					Controller.getInstance().addSheetItemToCurrentEditingSheet(sheetItem);
					sheetController.setCurrentEditTool(sheetController.getDefaultEditTool());
					giveFocusToCurrentEditingSheet();
					((JToggleButton) e.getSource()).setSelected(false);
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools
					.getString("ZONE_DE_TEXTE"));
		}
		// ToolsLineSheetItem
		else if (sheetItemClass.equals(ToolsLineSheetItem.class))
		{
			final BufferedImage image = GraphicsUtils.toBufferedImage(Tools
					.getRessourceImage("icon_ligneOutils.png"));

			final Icon icon = GraphicsUtils.createImageIcon(GraphicsUtils
					.createThumbnailKeepingRatio(image, 20, 20));

			// Two-phase like the trajectory, with a fixed simplify tolerance of 10000 and
			// softenCurve smoothing before the ToolsLineSheetItem is built.
			action = new AddSheetItemAction(icon)
			{
				public void actionPerformed(ActionEvent e)
				{
					final JToggleButton jtbButton = ((JToggleButton) e.getSource());
					if (jtbButton.isSelected() == false)
					{
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(sheetController
								.getDefaultEditTool());
						giveFocusToCurrentEditingSheet();
					}
					else
					{
						// Ajout d'une ligneOutils
						DrawLineEditTool editTool = new DrawLineEditTool();
						editTool.setAction(new AbstractAction()
						{
							public void actionPerformed(ActionEvent e)
							{
								Sheet sheet = Controller.getInstance()
										.getCurrentEditingSheet();
								SheetController sheetController = sheet.getSheetController();

								// Ajoute la ligne
								List<Point2D> points = Tools.simplifyCurve(
										((DrawLineEditTool) e.getSource()).getPoints(), 10000,
										true);
								if (points.size() > 2)
								{
									// Lissage
									Tools.softenCurve(points);

									ToolsLineSheetItem sheetItem = new ToolsLineSheetItem();
									for (Point2D point : points)
										sheetItem.addPoint(point);
									Controller.getInstance().addSheetItemToCurrentEditingSheet(
											sheetItem);
								}
								else
								{
									JOptionPane
											.showMessageDialog(
													null,
													Tools
															.getString("LA_LIGNE_EST_TROP_PETITE_POUR_ÊTRE_CRÉE"),
													Tools.getString("AVERTISSEMENT"),
													JOptionPane.WARNING_MESSAGE);
								}
								sheetController.setCurrentEditTool(sheetController
										.getDefaultEditTool());
								giveFocusToCurrentEditingSheet();
								jtbButton.setSelected(false);
							}
						});
						Sheet sheet = Controller.getInstance().getCurrentEditingSheet();
						SheetController sheetController = sheet.getSheetController();
						sheetController.setCurrentEditTool(editTool);
					}
				}
			};
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Tools.getString("LINE_DE_DEMARCATION"));
		}



		// The button shows only the action's icon and never takes focus, so keyboard focus stays
		// on the sheet.
		SheetItemButton jb = new SheetItemButton(action);
		jb.setHideActionText(true);
		jb.setFocusable(false);
		// Clicking one palette button deselects every other SheetItemButton in jpSheetItems, so
		// this listener keeps at most one selected.
		jb.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Deselectionne tous les autres boutons
				for (Component component : jpSheetItems.getComponents())
					if (component instanceof SheetItemButton && component != evt.getSource())
						((SheetItemButton) component).setSelected(false);
			}
		});

		return jb;
	}

	/**
	 * Met le focus sur la fenetre d'édition.
	 */
	private void giveFocusToCurrentEditingSheet()
	{
		// Same unwrapping as jtpSheetsStateChanged. Focus is requested only when the selected
		// tab's view is a SheetPane; otherwise nothing happens.
		Component component = jtpSheets.getSelectedComponent();
		if (component != null && component instanceof JScrollPane)
		{
			component = ((JScrollPane) component).getViewport().getComponent(0);
			if (component instanceof SheetPane)
				component.requestFocus();
		}
	}

	/**
	 * After undo or redo, the selected sheet's content and layer flags may differ, so it is
	 * repainted and its layer panel rebuilt. Other tabs are not touched.
	 */
	private void updateSelectedTabContent()
	{
		Component component = jtpSheets.getSelectedComponent();
		if (component instanceof SheetScrollPane)
		{
			Sheet sheet = ((SheetScrollPane) component).getSheetPane().getSheet();
			sheet.repaint();
			updateLayerList(sheet);
		}
	}

	/**
	 * Applies the configured zoom to the newly current Sheet and shows its layers. With no Sheet,
	 * the layer panel is emptied and the whole side bar, palette included, is hidden.
	 */
	public void currentEditingSheetChanged(Sheet sheet)
	{
		if (sheet != null)
		{
			sheet.setScale(Configuration.getZoom());
			updateLayerList(sheet);
			jpSideBar.setVisible(true);
		}
		else
		{
			jpLayers.removeAll();
			jpSideBar.setVisible(false);
		}
	}

	public void sheetRemoved(Sheet sheet)
	{
		// Update the list
		updateSheetTabs(Controller.getInstance().getCurrentDocument(), null, null);
	}

	/**
	 * Selecting by document index works because updateSheetTabs inserts each sheet tab at its
	 * document index.
	 */
	public void sheetAdded(Sheet sheet)
	{
		// Update the list
		updateSheetTabs(Controller.getInstance().getCurrentDocument(), null, null);

		// New Sheet is current
		// updateSheetTabs was used before, to get the Sheet in the list
		jtpSheets.setSelectedIndex(Controller.getInstance().getCurrentDocument().getSheets()
				.indexOf(sheet));
	}

	/**
	 * Undo can add, remove or rename sheets, so the tabs are reconciled first. Null contents keep
	 * the Program and Notes text unchanged.
	 */
	public void undoProcessed()
	{
		// Update the Tabs and the current Tab content.
		updateSheetTabs(Controller.getInstance().getCurrentDocument(), null, null);
		updateSelectedTabContent();
	}

	public void redoProcessed()
	{
		// Update the Tabs and the current Tab content.
		updateSheetTabs(Controller.getInstance().getCurrentDocument(), null, null);
		updateSelectedTabContent();
	}

	/**
	 * Title and icon changes reach the tab through the update step of updateSheetTabs.
	 */
	public void sheetModified(Sheet sheet)
	{
		// Update the list
		updateSheetTabs(Controller.getInstance().getCurrentDocument(), null, null);
	}

	// Variables declaration
	private javax.swing.JButton jButton3;
	/**
	 * Toolbar button running RemoveSheetAction.
	 */
	private javax.swing.JButton jButton4;
	/**
	 * Toolbar button running SheetPropertiesAction.
	 */
	private javax.swing.JButton jButton5;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JButton jbMirrorHorizontal;
	private javax.swing.JButton jbMirrorVertical;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JButton jSelectall;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JPopupMenu.Separator jSeparator10;
	private javax.swing.JPopupMenu.Separator jSeparator11;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JPopupMenu.Separator jSeparator3;
	private javax.swing.JToolBar.Separator jSeparator4;
	private javax.swing.JToolBar.Separator jSeparator5;
	private javax.swing.JToolBar.Separator jSeparator6;
	private javax.swing.JSeparator jSeparator7;
	private javax.swing.JToolBar.Separator jSeparator8;
	private javax.swing.JToolBar.Separator jSeparator9;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JButton jbZoomIn;
	/**
	 * Toolbar button running DuplicateSheetAction.
	 */
	private javax.swing.JButton jbCopySheet;
	private javax.swing.JButton jbNew;
	private javax.swing.JButton jbOpen;
	private javax.swing.JButton jbPrint;
	private javax.swing.JButton jbPrintPreview;
	private javax.swing.JButton jbRedo;
	private javax.swing.JButton jbSave;
	private javax.swing.JButton jbUndo;
	private javax.swing.JButton jbZoomOut;
	private javax.swing.JMenu jmEdit;
	private javax.swing.JMenu jmFile;
	private javax.swing.JMenu jmHelp;
	private javax.swing.JMenu jmLang;
	private javax.swing.JMenuItem jmiAbout;
	private javax.swing.JMenuItem jmiDuplicateSheet;
	private javax.swing.JMenuItem jmiEditSheet;
	/**
	 * Its action is also what formWindowClosing runs when the window is closed.
	 */
	private javax.swing.JMenuItem jmiExit;
	private javax.swing.JMenuItem jmiHelp;
	private javax.swing.JMenuItem jmiLangEn;
	private javax.swing.JMenuItem jmiLangFr;
	private javax.swing.JMenuItem jmiNew;
	private javax.swing.JMenuItem jmiNewSheet;
	private javax.swing.JMenuItem jmiOpen;
	private javax.swing.JMenuItem jmiPrint;
	private javax.swing.JMenuItem jmiPrintPreview;
	private javax.swing.JMenuItem jmiRedo;
	private javax.swing.JMenuItem jmiRegister;
	private javax.swing.JMenuItem jmiRemoveSheet;
	private javax.swing.JMenuItem jmiSave;
	private javax.swing.JMenuItem jmiSaveAs;
	private javax.swing.JMenuItem jmiSelectall;
	private javax.swing.JMenuItem jmiUndo;
	/**
	 * Rebuilt by updateLayerList for each current Sheet, and emptied when there is none.
	 */
	private javax.swing.JPanel jpLayers;
	/**
	 * Palette filled once by buildSheetItemList; its SheetItemButtons deselect one another.
	 */
	private javax.swing.JPanel jpSheetItems;
	/**
	 * Holds the palette and the layer panel; hidden while no Sheet is being edited.
	 */
	private javax.swing.JPanel jpSideBar;

}
