package cyvovex.controller;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.undo.UndoManager;

import cyvovex.document.Document;
import cyvovex.gui.MainFrame;
import cyvovex.licencemanager.LicenceManager;
import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.SheetController;
import cyvovex.sheetmanager.sheetitems.AutoSizeTextSheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Configuration;
import cyvovex.tools.Tools;

/**
 * Le contrôleur de l'application : il tient le document courant, le terrain en cours d'édition
 * et la liste des modifications à annuler, exécute les commandes des menus et prévient ses
 * écouteurs de chaque changement.
 */
public class Controller implements UndoableEditListener
{
	/** Résolution, en points par pouce, à laquelle Sheet.print dessine une page (les pages sont en 1/72e de pouce). */
	public static final double PRINT_DPI = 144;
	
	private static Controller instance = null;
	
	private Set<ControllerListener> controllerListeners = new LinkedHashSet<ControllerListener>();
	private UndoManager undoManager = new UndoManager();
	private Document currentDocument = null;
	private Sheet currentEditingSheet = null;
	private MainFrame mainFrame = null;
	
	public static Controller getInstance()
	{
		if(instance == null)
			instance = new Controller();
		
		return(instance);
	}
	
	public void addControllerListener(ControllerListener listener)
	{
		controllerListeners.add(listener);
	}
	
	/** Copie des écouteurs : un écouteur peut en ajouter d'autres pendant un événement. */
	private List<ControllerListener> getControllerListeners()
	{
		return(new ArrayList<ControllerListener>(controllerListeners));
	}
	
	/** Construit (ou reconstruit, après un changement de langue) la fenêtre principale. */
	public void newFrame()
	{
		if(mainFrame != null)
			mainFrame.dispose();
		
		// Les actions et la fenêtre précédentes ne doivent plus écouter le contrôleur :
		controllerListeners.clear();
		mainFrame = new MainFrame();
		mainFrame.setVisible(true);
	}
	
	public Document getCurrentDocument()
	{
		return(currentDocument);
	}
	
	public Sheet getCurrentEditingSheet()
	{
		return(currentEditingSheet);
	}
	
	public void setCurrentEditingSheet(Sheet sheet)
	{
		if(sheet != currentEditingSheet)
		{
			currentEditingSheet = sheet;
			for(ControllerListener listener:getControllerListeners())
				listener.currentEditingSheetChanged(sheet);
		}
	}
	
	// ---- Documents
	
	/** Ferme le document courant et en crée un nouveau. */
	public void createNewDocument()
	{
		closeDocument();
		currentDocument = new Document();
		for(ControllerListener listener:getControllerListeners())
			listener.newDocumentCreated(currentDocument);
		clearUndoRedoList();
	}
	
	/** Demande un fichier à l'utilisateur et l'ouvre. */
	public void openDocument()
	{
		JFileChooser jfc = createDocumentFileChooser();
		if(jfc.showOpenDialog(mainFrame) == JFileChooser.APPROVE_OPTION)
			openDocument(jfc.getSelectedFile());
	}
	
	/** Ferme le document courant et ouvre celui du fichier donné ; prévient l'utilisateur d'une erreur. */
	public void openDocument(File file)
	{
		Document document;
		try
		{
			document = Document.open(file);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(mainFrame,Tools.getString("IMPOSSIBLE_D'OUVRIR_LE_DOCUMENT_:")+" "+file.getName(),Tools.getString("ERREUR..."),JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		closeDocument();
		currentDocument = document;
		for(ControllerListener listener:getControllerListeners())
			listener.documentOpened(document);
		clearUndoRedoList();
	}
	
	/** Enregistre le document courant dans son fichier. */
	public void saveDocument() throws Exception
	{
		currentDocument.save(currentDocument.getFile());
		for(ControllerListener listener:getControllerListeners())
			listener.documentSaved(currentDocument);
	}
	
	/** Demande un fichier à l'utilisateur et y enregistre le document courant. */
	public void saveDocumentAs() throws Exception
	{
		JFileChooser jfc = createDocumentFileChooser();
		jfc.setSelectedFile(currentDocument.getFile());
		if(jfc.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION)
		{
			File file = jfc.getSelectedFile();
			if(!file.getName().toLowerCase().endsWith("."+Document.FILE_EXTENSION))
				file = new File(file.getPath()+"."+Document.FILE_EXTENSION);
			
			currentDocument.save(file);
			for(ControllerListener listener:getControllerListeners())
				listener.documentSaved(currentDocument);
		}
	}
	
	private JFileChooser createDocumentFileChooser()
	{
		JFileChooser jfc = new JFileChooser();
		jfc.setFileFilter(new FileNameExtensionFilter(Configuration.getApplicationTitle()+" (*."+Document.FILE_EXTENSION+")",Document.FILE_EXTENSION));
		return(jfc);
	}
	
	/** Si le document courant a été modifié, propose de l'enregistrer. */
	public void documentSavedCheck() throws Exception
	{
		if(currentDocument != null && currentDocument.isModified())
		{
			if(JOptionPane.showConfirmDialog(mainFrame,Tools.getString("LE_DOCUMENT_A_ÉTÉ_MODIFIÉ._VOULEZ-VOUS_L'ENREGISTRER_?"),Tools.getString("CONFIRMATION..."),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				if(currentDocument.isSavedAtLeastOnce())
					saveDocument();
				else
					saveDocumentAs();
			}
		}
	}
	
	/** Ferme le document courant, s'il y en a un. */
	public void closeDocument()
	{
		if(currentDocument != null)
		{
			Document document = currentDocument;
			setCurrentEditingSheet(null);
			currentDocument = null;
			for(ControllerListener listener:getControllerListeners())
				listener.documentClosed(document);
			clearUndoRedoList();
		}
	}
	
	public void exitApplication()
	{
		if(mainFrame != null)
			mainFrame.dispose();
		System.exit(0);
	}
	
	/** Appelé par le document quand son état « modifié » change. */
	public void fireDocumentModified(Document document)
	{
		for(ControllerListener listener:getControllerListeners())
			listener.documentModified(document);
	}
	
	// ---- Terrains
	
	/** Ajoute un terrain au document courant, avec les valeurs de la fenêtre de création d'un terrain. */
	public void createNewSheet(double width, double height, Color iconColor, double defaultBarHeight, double defaultCandelabraSpacing,
			String testLocation, Date testDateTime, String testNumber, String testType, String testCategory, String testIndice,
			String testScalePart1, String testScalePart2, double testSpeed, String testPrice, String testDamFenceList,
			double testDistancePart1, double testDistancePart2, String testArticle, int gridContrast, String comment,
			String fontsize, String fontsize1, boolean isinternational, int pointContrast, BufferedImage logoPartenaire)
	{
		Sheet sheet = new Sheet(new SheetController(currentDocument));
		sheet.setRenderingQuality(Configuration.getRenderingQuality());
		applySheetProperties(sheet,width,height,iconColor,defaultBarHeight,defaultCandelabraSpacing,testLocation,testDateTime,testNumber,
				testType,testCategory,testIndice,testScalePart1,testScalePart2,testSpeed,testPrice,testDamFenceList,testDistancePart1,
				testDistancePart2,testArticle,gridContrast,comment,fontsize,fontsize1,isinternational,pointContrast,logoPartenaire);
		addSheet(sheet);
	}
	
	/** Modifie le terrain en cours d'édition, avec les valeurs de la fenêtre des propriétés du terrain. */
	public void modifyCurrentEditingSheet(double width, double height, Color iconColor, double defaultBarHeight, double defaultCandelabraSpacing,
			String testLocation, Date testDateTime, String testNumber, String testType, String testCategory, String testIndice,
			String testScalePart1, String testScalePart2, double testSpeed, String testPrice, String testDamFenceList,
			double testDistancePart1, double testDistancePart2, String testArticle, int gridContrast, String comment,
			String fontsize, String fontsize1, boolean isinternational, int pointContrast, BufferedImage logoPartenaire)
	{
		Sheet sheet = currentEditingSheet;
		sheet.beginEdit();
		applySheetProperties(sheet,width,height,iconColor,defaultBarHeight,defaultCandelabraSpacing,testLocation,testDateTime,testNumber,
				testType,testCategory,testIndice,testScalePart1,testScalePart2,testSpeed,testPrice,testDamFenceList,testDistancePart1,
				testDistancePart2,testArticle,gridContrast,comment,fontsize,fontsize1,isinternational,pointContrast,logoPartenaire);
		sheet.endEdit();
		sheet.repaint();
		currentDocument.setModified(true);
		for(ControllerListener listener:getControllerListeners())
			listener.sheetModified(sheet);
	}
	
	private void applySheetProperties(Sheet sheet, double width, double height, Color iconColor, double defaultBarHeight, double defaultCandelabraSpacing,
			String testLocation, Date testDateTime, String testNumber, String testType, String testCategory, String testIndice,
			String testScalePart1, String testScalePart2, double testSpeed, String testPrice, String testDamFenceList,
			double testDistancePart1, double testDistancePart2, String testArticle, int gridContrast, String comment,
			String fontsize, String fontsize1, boolean isinternational, int pointContrast, BufferedImage logoPartenaire)
	{
		sheet.setWidth(width);
		sheet.setHeight(height);
		sheet.setIconColor(iconColor);
		sheet.setDefaultFenceBarHeight(defaultBarHeight);
		sheet.setDefaultFenceCandelabraSpacing(defaultCandelabraSpacing);
		sheet.setTestLocation(testLocation);
		sheet.setTestDateTime(testDateTime);
		sheet.setTestNumber(testNumber);
		sheet.setTestType(testType);
		sheet.setTestCategory(testCategory);
		sheet.setTestIndice(testIndice);
		sheet.setTestScalePart1(testScalePart1);
		sheet.setTestScalePart2(testScalePart2);
		sheet.setTestSpeed(testSpeed);
		sheet.setTestPrice(testPrice);
		sheet.setTestDamFenceList(testDamFenceList);
		sheet.setTestDistancePart1(testDistancePart1);
		sheet.setTestDistancePart2(testDistancePart2);
		sheet.setTestArticle(testArticle);
		sheet.setGridContrast(gridContrast);
		sheet.setComment(comment);
		sheet.setLogoPartenaire(logoPartenaire);
		
		// Réglages du document :
		currentDocument.setfontsize(fontsize);
		currentDocument.setfontsize1(fontsize1);
		currentDocument.setIsinternational(isinternational);
		currentDocument.setPointcontrast(pointContrast);
	}
	
	private void addSheet(Sheet sheet)
	{
		currentDocument.addSheet(sheet);
		currentDocument.setModified(true);
		for(ControllerListener listener:getControllerListeners())
			listener.sheetAdded(sheet);
	}
	
	/** Retire le terrain en cours d'édition du document. */
	public void removeCurrentEditingSheet()
	{
		Sheet sheet = currentEditingSheet;
		if(sheet != null)
		{
			currentDocument.getSheets().remove(sheet);
			currentDocument.setModified(true);
			for(ControllerListener listener:getControllerListeners())
				listener.sheetRemoved(sheet);
		}
	}
	
	/**
	 * Ajoute au document une copie du terrain en cours d'édition.
	 * @param tags les étiquettes des calques dont les éléments sont copiés
	 */
	public void duplicateCurrentEditingSheet(Set<Integer> tags)
	{
		addSheet(currentEditingSheet.createCopy(tags,currentDocument));
	}
	
	/** Imprime les terrains donnés, une page par terrain, après le choix de l'imprimante. */
	public void printSheet(final List<Sheet> sheets)
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		printerJob.setJobName(Configuration.getApplicationTitle());
		printerJob.setPrintable(new Printable()
		{
			public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			{
				if(pageIndex >= sheets.size())
					return(NO_SUCH_PAGE);
				
				printSheetPage(sheets.get(pageIndex),(Graphics2D)graphics,pageFormat);
				return(PAGE_EXISTS);
			}
		});
		try
		{
			if(printerJob.printDialog())
				printerJob.print();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(mainFrame,ex.getLocalizedMessage(),Tools.getString("ERREUR..."),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** Dessine la page d'un terrain : le plan et son cartouche. */
	public void printSheetPage(Sheet sheet, Graphics2D g, PageFormat pageFormat)
	{
		sheet.print(g,new Rectangle2D.Double(0,0,pageFormat.getWidth(),pageFormat.getHeight()),
				new Rectangle2D.Double(pageFormat.getImageableX(),pageFormat.getImageableY(),pageFormat.getImageableWidth(),pageFormat.getImageableHeight()),
				PRINT_DPI);
	}
	
	// ---- Éléments des terrains
	
	/** Ajoute un élément au terrain en cours d'édition, dans le calque désigné par son étiquette. */
	public void addSheetItemToCurrentEditingSheet(SheetItem sheetItem)
	{
		Layer layer = currentEditingSheet.findLayerByTag(sheetItem.getTag());
		if(layer != null)
		{
			sheetItem.setLayer(layer);
			layer.beginEdit();
			layer.addSheetItem(sheetItem);
			layer.endEdit();
			currentEditingSheet.repaint(sheetItem.getBouncingBox());
			currentDocument.setModified(true);
		}
	}
	
	/** Supprime tous les éléments d'un calque. */
	public void removeAllLayerSheetItems(Layer layer)
	{
		SheetController sheetController = layer.getSheet().getSheetController();
		layer.beginEdit();
		for(SheetItem sheetItem:new ArrayList<SheetItem>(layer.getSheetItems()))
		{
			sheetController.unselectSheetItem(sheetItem);
			layer.removeSheetItem(sheetItem);
		}
		layer.endEdit();
		layer.getSheet().repaint();
		currentDocument.setModified(true);
	}
	
	/**
	 * Range les éléments d'un calque (les numéros d'obstacles) dans l'ordre de leurs textes,
	 * par lignes de cinq à partir de l'origine du quadrillage, comme la numérotation automatique.
	 */
	public void tidyLayerSheetItems(Layer layer)
	{
		Sheet sheet = layer.getSheet();
		List<SheetItem> sheetItems = new ArrayList<SheetItem>(layer.getSheetItems());
		Collections.sort(sheetItems,new Comparator<SheetItem>()
		{
			public int compare(SheetItem a, SheetItem b)
			{
				String textA = a instanceof AutoSizeTextSheetItem ? ((AutoSizeTextSheetItem)a).getText() : "";
				String textB = b instanceof AutoSizeTextSheetItem ? ((AutoSizeTextSheetItem)b).getText() : "";
				if(textA.matches("\\d+") && textB.matches("\\d+"))
					return(Long.valueOf(textA).compareTo(Long.valueOf(textB)));
				return(textA.compareTo(textB));
			}
		});
		
		double x = sheet.getXGridOffset();
		double y = sheet.getYGridOffset();
		for(int i=0;i<sheetItems.size();i++)
		{
			SheetItem sheetItem = sheetItems.get(i);
			sheetItem.beginEdit();
			sheetItem.setX(x);
			sheetItem.setY(y);
			sheetItem.endEdit();
			
			x += 2000;
			if((i+1) % 5 == 0)
			{
				x = sheet.getXGridOffset();
				y += 2000;
			}
		}
		sheet.repaint();
		currentDocument.setModified(true);
	}
	
	// ---- Licence
	
	/** Enregistre la copie du logiciel avec la clé donnée, et dit à l'utilisateur si elle est acceptée. */
	public void registerApplication(String key)
	{
		if(LicenceManager.register(key))
			JOptionPane.showMessageDialog(mainFrame,Tools.getString("VOTRE_COPIE_DU_LOGICIEL_A_ÉTÉ_ENREGISTRÉE."),Configuration.getApplicationTitle(),JOptionPane.INFORMATION_MESSAGE);
		else
			JOptionPane.showMessageDialog(mainFrame,Tools.getString("CETTE_CLÉ_DE_LICENCE_N'A_PAS_ÉTÉ_ACCEPTÉE."),Tools.getString("ERREUR..."),JOptionPane.ERROR_MESSAGE);
	}
	
	// ---- Annuler, refaire
	
	public UndoManager getUndoManager()
	{
		return(undoManager);
	}
	
	/** Une modification a été ajoutée au gestionnaire d'annulation (les zones de texte le lui donnent elles-mêmes). */
	public void undoableEditHappened(UndoableEditEvent e)
	{
		fireUndoRedoListChanged();
	}
	
	public boolean canUndo()
	{
		return(undoManager.canUndo());
	}
	
	public void undo()
	{
		undoManager.undo();
		currentDocument.setModified(true);
		for(ControllerListener listener:getControllerListeners())
			listener.undoProcessed();
		fireUndoRedoListChanged();
	}
	
	public boolean canRedo()
	{
		return(undoManager.canRedo());
	}
	
	public void redo()
	{
		undoManager.redo();
		currentDocument.setModified(true);
		for(ControllerListener listener:getControllerListeners())
			listener.redoProcessed();
		fireUndoRedoListChanged();
	}
	
	private void clearUndoRedoList()
	{
		undoManager.discardAllEdits();
		fireUndoRedoListChanged();
	}
	
	private void fireUndoRedoListChanged()
	{
		for(ControllerListener listener:getControllerListeners())
			listener.undoRedoListChanged(undoManager.canUndo(),undoManager.getUndoPresentationName(),undoManager.canRedo(),undoManager.getRedoPresentationName());
	}
}
