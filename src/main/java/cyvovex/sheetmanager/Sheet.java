/*
 * Holds one drawing sheet, measured in millimetres, made of an ordered list of layers, plus the
 * event details printed in its title block. Painting works in two steps. The `repaint` overloads
 * redraw a millimetre region into an offscreen image buffer, drawing the background and grid first
 * and then every visible item of the visible layers. The attached `SheetPane` is then asked to
 * refresh the matching pixel rectangle. Mouse and key events from that pane are converted to sheet
 * millimetres and forwarded to the `SheetController` as `SheetEvent`s. State moves through two
 * channels: `storeState`/`restoreState` keep in-memory undo snapshots, while
 * `saveToMapData`/`loadFromMapData` produce and consume a serialisable map. `print` lays out a
 * ground image rendered by the controller next to a title block split into five cells.
 */
package cyvovex.sheetmanager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.MouseInputListener;

import cyvovex.document.Document;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.tools.Configuration;
import cyvovex.tools.GraphicTextUtils;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.HorizontalAlignment;
import cyvovex.tools.Tools;
import cyvovex.tools.UndoableObject;

/**
 * Receives the pane's mouse and key events once `setSheetPane` has registered it. Every listener
 * method converts the event position from pixels to millimetres with the current scale and hands
 * it on through `fireSheetEvent`.
 */
public class Sheet extends UndoableObject implements MouseInputListener, KeyListener{

    /**
     * Grid contrast levels accepted by `setGridContrast`. Each level selects the three grid line
     * colours, which get darker or stay the same as the level rises.
     */
    public static final int GRID_CONTRAST_VERY_LOW=0;
    public static final int GRID_CONTRAST_LOW=1;
    public static final int GRID_CONTRAST_NORMAL=2;
    public static final int GRID_CONTRAST_HIGH=3;
    public static final int GRID_CONTRAST_VERY_HIGH=4;
    public static final int POINTS_CONTRAST=4000;

    /**
     * Set in the constructor, which also registers this sheet with it. `fireSheetEvent` and
     * `print` call it without a null check.
     */
    private SheetController sheetController = null;
    
    /**
     * A `HashSet`, so adding the same listener twice keeps one entry, and notification order is
     * not fixed.
     */
    private Set<SheetListener> sheetListeners = new HashSet<SheetListener>();
    private int renderingQuality = 0;
    private Color backgroundColor = Color.WHITE;
    private Color zeroGridColor = new Color(0x808080);
    private Color mainGridColor = new Color(0xc0c0c0);
    private Color gridColor = new Color(0xf0f0f0);
    private boolean gridVisible = true;
    private boolean gridPrintable = false;
    private SheetPane sheetPane;
    /**
     * Sheet size in millimetres; the setters clamp both dimensions to at least 1. The pixel size
     * of the buffer and of the pane is derived from these together with `scale`.
     */
    private double width  = 100000; //en mm
    private double height = 100000; //en mm
    /**
     * Millimetre-to-pixel factor passed to every `Tools` conversion. Changing it through
     * `setScale` resizes the buffer and repaints; `setScaleForPrinting` changes only this value.
     */
    private double scale  = 0.01;  //scale for visual rendering
    
    //Décalage de la grille
    private double xGridOffset = 0; //décalage de la grille en X en mm
    private double yGridOffset = 0; //décalage de la grille en Y en mm

    
    
    /**
     * Pixel image of the whole sheet that `repaint(x, y, w, h)` draws into. It is sized in the
     * constructor before the first repaint, because that repaint reads it without a null check.
     */
    private Image offscreenImageBuffer = null;
    private List<Layer> layers = new ArrayList<Layer>();
    private Cursor defaultCursor = Cursor.getDefaultCursor();
    /**
     * Item currently being edited alone. On screen it is painted after all other items so it stays
     * on top, and at most one item holds this role at a time.
     */
    private SheetItem exclusiveSheetItem = null;
    /**
     * Captured from the target `Graphics2D` at the start of each repaint, so that every item
     * starts from the stroke the caller supplied.
     */
    private Stroke defaultStroke;

    /**
     * Cached icon built lazily from `iconColor`; `setIconColor` clears it so the next `getIcon`
     * rebuilds it.
     */
    private Icon icon;
    private Color iconColor = Color.BLACK;

    
    //Préférences de la feuille
    private double defaultFenceBarHeight = 3500; //mm
    private double defaultFenceCandelabraSpacing = 1350; //mm
  
    //Autres parametres
    private String testLocation = "";		// Lieu de l'épreuve
    private Date   testDateTime = new Date(); // Date/heure de l'épreuve
    private String testNumber   = "1";		// Numero de l'épreuve
    private String testType     = "";		// Type de l'épreuve
    private String testCategory = ""; 		// Categorie de l'épreuve	
    private String testIndice   = "";		// Indice de l'épreuve
    private String testScalePart1  = "";	// Bareme de l'épreuve phase 1
    private String testScalePart2  = "";	// Bareme de l'épreuve phase 2
    private String testArticle = "";        // Numéro d'article
    /**
     * Stored in mm per minute; the title block prints it divided by 1000, so 350000 shows as 350
     * "m/m".
     */
    private double testSpeed       = 350000;// Vitesse en mm/mn de l'épreuve
    private String testPrice       = "";	// Prix de l'épreuve
    private String testDamFenceList = "";	// Liste des obstacles offerts
    /**
     * Distances are stored in millimetres. The title block shows them divided by 1000, rounded to
     * one decimal, with an "m" suffix; for example, 450000 prints as 450.0m.
     */
    private double testDistancePart1 = 0;	// Distance en mm de l'épreuve phase 1
    private double testDistancePart2 = 0;	// Distance en mm de l'épreuve phase 2

    /**
     * Keeps the raw level last passed to `setGridContrast`, even when that level is not one of the
     * constants and the default colours were used.
     */
    private int gridContrast = GRID_CONTRAST_VERY_LOW;

    private String comment = ""; 
	
	/**
	 * Filled from `System.identityHashCode` in the constructor. Two sheets can therefore share a
	 * value, and a copy made with `createCopy` gets its own value from its own constructor.
	 */
	public int idunique=0;

    private BufferedImage logoPartenaire =null;


    /**
     * Registers with the controller, sizes the buffer, then sets the grid colours and creates the
     * six default layers. The buffer must exist before `setGridContrast`, because that method
     * repaints into the buffer.
     */
    public Sheet(SheetController sheetController){
        this.sheetController = sheetController;
        // Links the controller back to this sheet before anything else, because later steps such
        // as `repaint` and `fireSheetEvent` may reach the controller.
        sheetController.setSheet(this);
        // Allocates the offscreen buffer from the initial 100000 mm size and the initial scale.
        setOffscreenImageBufferSize(width, height);
        setGridContrast(Sheet.GRID_CONTRAST_NORMAL);
        
        Layer layer;
        // Layers are painted in list order, so "TERRAIN", added first, lies at the bottom and the
        // last one added lies on top. `createCopy` and `findLayerByTag` look these default layers
        // up again.
        layer = new Layer(this, "TERRAIN",                         true, true, true, 6);
        addLayer(layer);
        layer = new Layer(this, "DÉCOR,_ÉLÉMENTS_NATURELS",                        true, true, true, 4);
        addLayer(layer);
        layer = new Layer(this, "OBSTACLES",                           true, true, true, 2);
        addLayer(layer);
        layer = new Layer(this, "OUTILS",                             true, true, true, 5);
        addLayer(layer);
        layer = new Layer(this, "NUMÉROTATION_OBSTACLES",                        true, true, true, 3);
        addLayer(layer);
		layer = new Layer(this, "TRAJECTOIRE_CHEVAL",                         true, true, true, 1);
        addLayer(layer);
	
		// Done after the layers exist, and followed by a full repaint so the buffer holds the
		// background, the grid and the (still empty) layers.
		idunique=System.identityHashCode(this);
        repaint();
    }

    public void addSheetListener(SheetListener listener){
        sheetListeners.add(listener);
    }

    public void removeSheetListener(SheetListener listener){
        sheetListeners.remove(listener);
    }

    /**
     * Tells each registered listener the current size, scale and grid offsets. It is called after
     * any of these values changes, and after `restoreState`.
     */
    public void fireBoundsUpdated(){
        for(SheetListener listener : sheetListeners){
            listener.boundsUpdated(width, height, scale, xGridOffset, yGridOffset);
        }
    }


    /*
     * Cette méthode retourne l'image du logo du partenaire pour le cartouche
     */
    public BufferedImage getLogoPartenaire(){
        return logoPartenaire;
    }
    
    /*
    * Cette méthode définit l'image du logo du partenaire pour le cartouche
    */
    public void setLogoPartenaire(BufferedImage logoPartenaire){
        this.logoPartenaire=logoPartenaire;
    }

    /*
    * Cette méthode retourne le commentaire pour le cartouche
    */
    public String getComment(){
        return comment;
    }
    
    /*
    * Cette méthode définit le commentaire pour le cartouche
    */
    public void setComment(String comment){
        this.comment=comment;
    }

    /*
     * Cette méthode définit le contraste de la grille sur la feuille
     */
    public void setGridContrast(int gridContrast){
        // Stores the level and replaces the three grid colours, then repaints the whole sheet so
        // the change shows at once.
        this.gridContrast=gridContrast;
        switch(gridContrast){
            case Sheet.GRID_CONTRAST_VERY_LOW:
                this.zeroGridColor = new Color(0xf0f0f0);
                this.mainGridColor = new Color(0xf4f4f4);
                this.gridColor = new Color(0xf8f8f8);
                break;
            case Sheet.GRID_CONTRAST_LOW:
                this.zeroGridColor = new Color(0xc0c0c0);
                this.mainGridColor = new Color(0xf0f0f0);
                this.gridColor = new Color(0xf8f8f8);
                break;
            case Sheet.GRID_CONTRAST_HIGH:
                this.zeroGridColor = new Color(0x000000);
                this.mainGridColor = new Color(0x808080);
                this.gridColor = new Color(0xc0c0c0);
                break;
            case Sheet.GRID_CONTRAST_VERY_HIGH:
                this.zeroGridColor = new Color(0x000000);
                this.mainGridColor = new Color(0x404040);
                this.gridColor = new Color(0x808080);
                break;
            // Any value not matched above, including `GRID_CONTRAST_NORMAL`, gets the mid-grey
            // colours, which are the same as the field initialisers.
            default:
                this.zeroGridColor = new Color(0x808080);
                this.mainGridColor = new Color(0xc0c0c0);
                this.gridColor = new Color(0xf0f0f0);
        }
        // A full repaint is needed because grid lines run across the entire sheet.
        repaint();
    }

    public int getGridContrast(){
        return gridContrast;
    }

    public void setTestType(String testType){
        this.testType = testType;
    }

    public void setTestSpeed(double testSpeed){
        this.testSpeed = testSpeed;
    }

    public void setTestScalePart2(String testScalePart2){
        this.testScalePart2 = testScalePart2;
    }

    public void setTestScalePart1(String testScalePart1){
        this.testScalePart1 = testScalePart1;
    }

    public void setTestPrice(String testPrice){
        this.testPrice = testPrice;
    }

    public void setTestNumber(String testNumber){
        this.testNumber = testNumber;
    }

    public void setTestLocation(String testLocation){
        this.testLocation = testLocation;
    }

    public void setTestIndice(String testIndice){
        this.testIndice = testIndice;
    }

    public void setTestDistancePart2(double testDistancePart2){
        this.testDistancePart2 = testDistancePart2;
    }

    public void setTestDistancePart1(double testDistancePart1){
        this.testDistancePart1 = testDistancePart1;
    }

    public void setTestDateTime(Date testDateTime){
        this.testDateTime = testDateTime;
    }

    public void setTestDamFenceList(String testDamFenceList){
        this.testDamFenceList = testDamFenceList;
    }

    public void setTestCategory(String testCategory){
        this.testCategory = testCategory;
    }

    public String getTestType(){
        return testType;
    }

    public double getTestSpeed(){
        return testSpeed;
    }

    public String getTestScalePart2(){
        return testScalePart2;
    }

    public String getTestScalePart1(){
        return testScalePart1;
    }
    
    public String getTestPrice(){
        return testPrice;
    }

    public String getTestNumber(){
        return testNumber;
    }

    public String getTestLocation(){
        return testLocation;
    }

    public String getTestIndice(){
        return testIndice;
    }

    public double getTestDistancePart2(){
        return testDistancePart2;
    }
    
    public double getTestDistancePart1(){
        return testDistancePart1;
    }

    public Date getTestDateTime(){
        return testDateTime;
    }

    public String getTestDamFenceList(){
        return testDamFenceList;
    }

    public String getTestCategory(){
        return testCategory;
    }

    public void setTestArticle(String testArticle){
        this.testArticle=testArticle;
    }

    public String getTestArticle(){
        return testArticle;
    }

    public void setDefaultFenceBarHeight(double defaultFenceBarHeight){
        this.defaultFenceBarHeight = defaultFenceBarHeight;
    }

    public double getDefaultFenceBarHeight(){
        return defaultFenceBarHeight;
    }

    public void setDefaultFenceCandelabraSpacing(double defaultFenceCandelabraSpacing){
        this.defaultFenceCandelabraSpacing = defaultFenceCandelabraSpacing;
    }

    public double getDefaultFenceCandelabraSpacing(){
        return defaultFenceCandelabraSpacing;
    }

    public void setGridPrintable(boolean gridPrintable){
        this.gridPrintable=gridPrintable;
    }
    
    /*
    * Cette méthode retourne si oui on non la grille est imprimable
    */
    public boolean isGridPrintable(){
        return gridPrintable;
    }

    /*
    * Cette méthode défini le décalage de la grille en Y en mm
    */
    public void setYGridOffset(double yGridOffset){
        // The listeners are notified before the repaint, so views such as rulers update alongside
        // the grid that is drawn at the new offset.
        this.yGridOffset=yGridOffset;
        fireBoundsUpdated();
        repaint();
    }
    
    /*
    * Cette méthode défini le décalage de la grille en X
    */
    public void setXGridOffset(double xGridOffset){
        this.xGridOffset=xGridOffset;
        fireBoundsUpdated();
        repaint();
    }

    /*
    * Cette méthode retourne le décalage de la grille en Y en mm
    */
    public double getYGridOffset(){
        return yGridOffset;
    }

    /*
    * Cette méthode retourne le décalage de la grille en X en mm
    */
    public double getXGridOffset(){
        return xGridOffset;
    }
    
    /*
     * Cette méthode retourne l'icône de la feuille
     */
    public Icon getIcon(){
        // Builds an 8×8 square filled with `iconColor` on first use and reuses it until
        // `setIconColor` clears the cache.
        if(icon == null){
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_4BYTE_ABGR);
            Graphics2D g = (Graphics2D)image.getGraphics();
            g.setColor(iconColor);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            icon = new ImageIcon(image);
        }
        return icon;
    }

    /*
     * Cette méthode définit la couleur de l'icône
     */
    public void setIconColor(Color iconColor){
        this.iconColor = iconColor;
        // Clearing the cache is enough; the icon is rebuilt with the new colour on the next
        // `getIcon`.
        icon = null;
    }

    /*
     * Cette méthode retourne la couleur de l'icône
     */
    public Color getIconColor(){
        return iconColor;
    }

    /*
    * Cette méthode défini la visibilité de la grille sur la feuille
    */
    public void setGridVisible(boolean gridVisible){
        // Does not repaint, so the change appears only at the next repaint of each region.
        this.gridVisible=gridVisible;
    }
    
    /*
    * Cette méthode retourne si oui ou non la grille est visible
    */
    public boolean isGridVisible(){
        return gridVisible;
    }

    /*
     *  Listes déroulantes
     */
    public static String[] getTestTypeList(){
        // Plain labels that are not passed through `Tools.getString`, unlike the scale lists
        // below.
        return new String[]{
            "Préparatoire",
            "Spéciale",
            "Vitesse",
            "Grand Prix",
            "4 ans qualif",
            "5 ans qualif",
            "6 ans qualif",
            "Formation 1",
            "Formation 2",
            "Formation 3",
            "Cycle libre 1",
            "Cycle libre 2",
            "Cycle libre 3"
        };
    }
    
    public static String[] getTestCategoryList(){
        return new String[]{
            "Club",
            "Amateur",
            "Pro",
            "Ponam B",
            "Ponam C",
            "Ponam D",
            "Ponam E",
            "Club Poney",
            "Club A",
            "Championnat Club",
            "Championnat Amateur",
            "Championnat Pro",
            "Cycle classique",
            "Cycle Libre"

        };
    }

    public static String[] getTestIndiceList(){
        return new String[]{
            "4", "3", "2", "1", "Elite"
        };
    }

    public static String[] getTestScalePart1List(){
        // Each label goes through `Tools.getString`, the same lookup that `getArticleForTestScale`
        // uses for its comparisons, so a choice from this list matches there.
        return new String[]{
            Tools.getString("A sans chrono"),
            Tools.getString("A au chrono"),
            Tools.getString("A au temps différé : 1re étape"),
            Tools.getString("2 phases : A sans chrono"),
			Tools.getString("2 phases : A au chrono"),
			Tools.getString("2 manches : A sans chrono"),
            Tools.getString("2 manches : A au chrono"),
            Tools.getString("Difficultés progressives"),
            Tools.getString("Derby"),
            Tools.getString("Epreuve relais"),
            Tools.getString("Epreuve à l'américaine"),
            Tools.getString("Epreuve par équipes"),
            Tools.getString("Choisissez vos points"),
            Tools.getString("Choisissez votre itinéraire"),  
            Tools.getString("Prix du champion"),
			Tools.getString("Puissance"),
			Tools.getString("Six barres"),
			Tools.getString("Epreuve de combinaisons"),
			Tools.getString("C"),
			Tools.getString("Club"),
			Tools.getString("Super 10")
        };
    }

    public static String[] getTestScalePart2List(){
        return new String[]{
            Tools.getString("Sans barrage"),
            Tools.getString("Avec barrage au chrono"),
            Tools.getString("2ème étape"),
            Tools.getString("2 phases : A sans chrono"),
            Tools.getString("2 phases : A au chrono"),
            Tools.getString("2 phases : C"),
            Tools.getString("2 manches : A sans chrono"),
            Tools.getString("2 manches : A au chrono"),            
			Tools.getString("Avec manche gagnante"),
            Tools.getString("Avec barrage immédiat"),
			Tools.getString("Avec 2 barrages"),
			Tools.getString("Avec Joker")           
        };
    }

	/**
	 * Maps a pair of scale labels to a rule article number, with the international code first and
	 * the national code second. Each first-phase label is checked in turn against the localised
	 * labels, ignoring case. For example, "A au chrono" with "Avec barrage au chrono" gives
	 * "238.2.2" when international and "8.2 A & B" otherwise. A pair that matches no branch falls
	 * through to an empty string.
	 */
	public static String getArticleForTestScale(String testScalePart1,String testScalePart2,boolean international){
		
		// When a first-phase label matches but its second-phase label does not, the code keeps
		// testing the later blocks. None of them can match the same first label, so it ends at the
		// empty string.
		if(testScalePart1.equalsIgnoreCase(Tools.getString("A sans chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("Sans barrage"))){
				return international ? "238.1.1" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec barrage au chrono"))){
				return international ? "238.1.2" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec manche gagnante"))){
				return international ? "275" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec barrage immédiat"))){
				return international ? "238.1.2" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec 2 barrages"))){
				return international ? "238.1.2" : "8.2 A & B";
			} 
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("A au chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("Sans barrage"))){
				return international ? "238.2.1" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec barrage au chrono"))){
				return international ? "238.2.2" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec manche gagnante"))){
				return international ? "275" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec barrage immédiat"))){
				return international ? "238.2.2" : "8.2 A & B";
            } else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec 2 barrages"))){
				return international ? "238.2.2" : "8.2 A & B"; 
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("A au temps différé : 1re étape"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("2ème étape"))){
				return international ? "274.5.6" : "8.2 A & B";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("2 phases : A sans chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("2 phases : A sans chrono"))){
				return international ? "274.5.1" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("2 phases : A au chrono"))){
				return international ? "274.5.2" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("2 phases : C"))){
				return international ? "274.5.4" : "8.2 A & B";
			} 
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("2 phases : A au chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("2 phases : A au chrono"))){
				return international ? "274.5.3" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("2 phases : C"))){
				return international ? "274.5.5" : "8.2 A & B";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("2 manches : A sans chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("2 manches : A sans chrono"))){
				return international ? "273.3.2" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("2 manches : A au chrono"))){
				return international ? "273.3.3" : "8.2 A & B";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("2 manches : A au chrono"))){
			if(testScalePart2.equalsIgnoreCase(Tools.getString("2 manches : A sans chrono"))){
				return international ? "273.3.1" : "8.2 A & B";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("2 manches : A au chrono"))){
				return international ? "273.3.4" : "8.2 A & B";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Difficultés progressives"))){
			// Single-phase scales expect an empty second label. It is compared directly with ""
			// and not through `Tools.getString`.
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "269" : "2.2 B 5";
			} else if(testScalePart2.equalsIgnoreCase(Tools.getString("Avec Joker"))){
				return international ? "269" : "2.2 B 5";
			}
        }
        
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Derby"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "277" : "2.2 B 9";
			}
        }

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Epreuve relais"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "268" : "2.2 B 4";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Epreuve à l'américaine"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "268.4" : "2.2 B 4";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Epreuve par équipes"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "265" : "2.2 B 2";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Choisissez vos points"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "270" : "2.2 B 6";
			}
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Choisissez votre itinéraire"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "271" : "2.2 B 7";
			}
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Prix du champion"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "272" : "2.2 B 8";
			}
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Puissance"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "262.2" : "2.2 B 1";
			}
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Six barres"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "262.3" : "2.2 B 1";
			}
		}
		
		if(testScalePart1.equalsIgnoreCase(Tools.getString("Epreuve de combinaisons"))){
			if(testScalePart2.equalsIgnoreCase("")){
				return international ? "278" : "2.2 B 10";
			}
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("C"))){
			if(testScalePart2.equalsIgnoreCase("")){
                return international ? "239" : "8.2 A & C";
            }
		}

		if(testScalePart1.equalsIgnoreCase(Tools.getString("Club"))){
			if(testScalePart2.equalsIgnoreCase("")){
				// The international code for "Club" is an empty string, the same value that means
				// "no match".
				return international ?  "" : "8.2 D";
			}
        }
        
        //Même article sans barrage ou avec manche gagnante
        if(testScalePart1.equalsIgnoreCase(Tools.getString("Super 10"))){
			if(testScalePart2.equalsIgnoreCase("") || testScalePart2.equalsIgnoreCase(Tools.getString("Avec manche gagnante"))){
				return international ? "275" : "8.2 A & B";
			}
		}

		
		// Reached for any pair not covered above.
		return "";

	}


    public List<Layer> getLayers(){
        // Read-only view: callers must go through `addLayer`, `removeLayer` and the `move…`
        // methods to change the order.
        return Collections.unmodifiableList(layers);
    }

    public void addLayer(Layer layer){
        layers.add(layer);
    }
    
    public void addLayer(int index, Layer layer){
        // Index 0 is the bottom of the stack, because painting and hit-testing both walk the list
        // in order.
        layers.add(index, layer);
    }

    public void removeLayer(Layer layer){
        layers.remove(layer);
    }

    public SheetItem getExclusiveSheetItem(){
        return exclusiveSheetItem;
    }

    public void enterExclusiveMode(SheetItem sheetItem){
        // Entry needs a non-null item, a controller, and the controller's permission. If any of
        // these is missing, the call is silently ignored.
        if(sheetItem != null && sheetController != null && sheetController.isSheetCanEnterExclusiveMode()){
            // Only a different previous item leaves edit mode. Re-entering with the same item
            // keeps it editable and fires the event again.
            if(exclusiveSheetItem != null && exclusiveSheetItem != sheetItem){
                exclusiveSheetItem.setInEditMode(false);
            }
            sheetItem.setInEditMode(true);
            exclusiveSheetItem = sheetItem;
            // Has no location or input event, so listeners receive nulls for both.
            fireSheetEvent(SheetEventType.ENTERED_EXCLUSIVE_MODE, null, null);
        }
    }

    public void exitExclusiveMode(){
        if(exclusiveSheetItem != null){
            exclusiveSheetItem.setInEditMode(false);
            exclusiveSheetItem = null;
            // Fired only when an item actually left the mode; the call does nothing when no item
            // was exclusive.
            fireSheetEvent(SheetEventType.EXITED_EXCLUSIVE_MODE, null, null);
        }
    }

    public void setDefaultCursor(Cursor defaultCursor){
        this.defaultCursor = defaultCursor;
    }

    public Cursor getDefaultCursor(){
        return defaultCursor;
    }

    public void setCursor(Cursor cursor){
        if(sheetPane != null){
            sheetPane.setCursor(cursor);
        }
    }

    public SheetPane getSheetPane(){
        return sheetPane;
    }

    public Cursor getCursor(){
        // Returns null while no pane is attached, in line with `setCursor`, which then does
        // nothing.
        return sheetPane == null ? null : sheetPane.getCursor();
    }

    public void setSheetPane(SheetPane sheetPane){
        // Detaches from the previous pane first, so that it no longer forwards events to this
        // sheet.
        if(this.sheetPane != null){
            this.sheetPane.removeKeyListener(this);
            this.sheetPane.removeMouseListener(this);
            this.sheetPane.removeMouseMotionListener(this);
        }
        this.sheetPane = sheetPane;
        if(sheetPane != null){
            sheetPane.addKeyListener(this);
            sheetPane.addMouseListener(this);
            sheetPane.addMouseMotionListener(this);
        }
        // Runs even when the pane is null; the helper then does nothing.
        updateSheetPanePreferredSize();
    }

    private void updateSheetPanePreferredSize(){
        if(sheetPane != null){
            // The preferred size is the sheet's millimetre size converted to pixels, so the scroll
            // area follows `setWidth`, `setHeight` and `setScale`.
            sheetPane.setPreferredSize(Tools.millimetreToPixel(width, height, scale));
        }
    }

    private void paintBackground(Graphics2D g){

        //Remplissage du fond
        Rectangle clipBounds = g.getClipBounds();
        g.setColor(backgroundColor);
        // Filled one pixel beyond the clip on each axis, so no unpainted edge is left.
        g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width + 1, clipBounds.height + 1);


        /*
        * Affichage de la grille par zone
        */
        if(gridVisible){
            
            // Lines are drawn from clip edge to clip edge; the grid is never wider than the
            // current clip.
            int minX = clipBounds.x;
            int minY = clipBounds.y;
            int maxX = clipBounds.x + clipBounds.width;
            int maxY = clipBounds.y + clipBounds.height;
            // Starting one whole offset below zero lines the grid up with the offset. For
            // xGridOffset 2500: ceil(2.5)=3, so i runs from -3000 to width-3000 in 1000 mm steps,
            // and the drawn positions i+2500 run from -500 to width-500, keeping the 500 mm phase
            // across the sheet.
            double startX=-1000.0 * Math.ceil(xGridOffset / 1000.0);
            double endX=width - 1000.0 * Math.ceil(xGridOffset / 1000.0);
            double startY=-1000.0 * Math.ceil(yGridOffset / 1000.0);
            double endY=height - 1000.0 * Math.ceil(yGridOffset / 1000.0);         

            /*
            * Grille fine
            */
            if(Tools.millimetreToPixel(1000.0,scale) >= 3){

                //Lignes verticales
                g.setColor(gridColor);
                // This fine 1000 mm grid is drawn only when one step measures at least 3 pixels at
                // the current scale, so dense lines are skipped when zoomed out.
                for(double i = startX; i <= endX; i += 1000.0){
                    int j = Tools.millimetreToPixel(i + xGridOffset, scale);
                    g.drawLine(j, minY, j, maxY);
                }
                //Lignes horizontales
                for(double i = startY; i <= endY; i += 1000.0){
                    int j = Tools.millimetreToPixel(i + yGridOffset, scale);
                    g.drawLine(minX, j, maxX, j);
                }
            }
            

            /*
            * Grille épaisse
            */
            startX=-10000.0 * Math.ceil(xGridOffset / 10000.0);
            // Same alignment as above, for the 10000 mm main grid. Unlike the fine grid, it is
            // drawn at every scale.
            endX=width - 10000.0 * Math.ceil(xGridOffset / 10000.0);
            startY=-10000.0 * Math.ceil(yGridOffset / 10000.0);
            endY=height - 10000.0 * Math.ceil(yGridOffset / 10000.0);

            //Lignes verticales
            g.setColor(mainGridColor);
            // For a negative offset such as -2500: ceil(-0.25) is -0.0, so i starts at 0, and the
            // lines fall at -2500, 7500, 17500 and so on.
            for(double i = startX; i <= endX; i += 10000.0){
                int j = Tools.millimetreToPixel(i+xGridOffset,scale);
                g.drawLine(j, minY, j, maxY);
            }
            //Lignes horizontales
            g.setColor(mainGridColor);
            for(double i = startY; i <= endY; i += 10000.0){
                int j = Tools.millimetreToPixel(i+yGridOffset,scale);
                g.drawLine(minX, j, maxX, j);
            }

        
            /*
            * Lignes centrales
            */
            int yZero = Tools.millimetreToPixel(yGridOffset,scale);
            int xZero = Tools.millimetreToPixel(xGridOffset,scale);
            // The axis lines mark the offset origin, and they are drawn last so they lie over both
            // grids.
            g.setColor(zeroGridColor);
            g.drawLine(minX, yZero, maxX, yZero);
            g.drawLine(xZero, minY, xZero, maxY);
            
        }

    }

    public List<SheetItem> getSheetItemsAt(Point2D point, boolean print){
        // A point is turned into a 1×1 mm rectangle so that the rectangle query's layer filter can
        // be reused.
        return getSheetItemsAt(new Rectangle2D.Double(point.getX(), point.getY(), 1, 1), print);
    }

    public SheetItem getTopLevelSheetItemAt(Point2D point, boolean print){
        // The candidates come from the bounding boxes, so each one is then checked precisely with
        // `pointIsInside`.
        List<SheetItem> items = getSheetItemsAt(point, print);
        // Reversing the list puts the top layer's last item first, so the item painted on top wins
        // the hit test.
        Collections.reverse(items);
        for(SheetItem item : items){
            if(item.pointIsInside(point, scale)){
                return item;
            }
        }
        return null;
    }

    public List<SheetItem> getSheetItemsAt(Rectangle2D rectangle, boolean print){
        List<SheetItem> items = new LinkedList<SheetItem>();
        for(Layer layer : layers){
            // Read as (visible and on screen) or (printable and printing); the two flags are
            // independent per layer.
            if(layer.isVisible() && !print || layer.isPrintable() && print){
                items.addAll(layer.getSheetItemsAt(rectangle));
            }
        }
        return items;
    }

    private void paintSheetItem(Graphics2D g, SheetItem sheetItem, boolean print, AffineTransform printTransform){
        // The transform is reset before every item, so an item's translate and rotate do not carry
        // over to the next one, and coordinates start from the graphics origin.
        g.setTransform(new AffineTransform());
        g.translate(Tools.millimetreToPixel(sheetItem.getX(), scale), Tools.millimetreToPixel(sheetItem.getY(), scale));
        g.rotate(sheetItem.getRotation());
        g.setColor(Color.BLACK);
        // Each item starts with the default stroke and black paint, so changes made by the
        // previous item do not leak into it.
        g.setStroke(defaultStroke);
        g.setPaint(Color.BLACK);
        sheetItem.paint(g, scale, print, printTransform);
    }

    private void paintSheetItemsAt(Graphics2D g, Rectangle2D rectangle, boolean print, AffineTransform printTransform){
        for(SheetItem sheetItem : getSheetItemsAt(rectangle, print)){
            // Equivalent to `print || exclusiveSheetItem == null || exclusiveSheetItem !=
            // sheetItem`. When printing, the exclusive item is painted in its normal layer
            // position.
            if(sheetItem.isVisible() && (print || exclusiveSheetItem == null || (exclusiveSheetItem != null
                    && exclusiveSheetItem != sheetItem))){
                paintSheetItem(g, sheetItem, print, printTransform);
            }
        }
        // On screen the exclusive item is drawn after everything else so it stays on top. It is
        // drawn only if its bounding box meets the region, and even if its layer is hidden.
        if(!print && exclusiveSheetItem != null && exclusiveSheetItem.getBouncingBox().intersects(rectangle)){
            paintSheetItem(g, exclusiveSheetItem, print, printTransform);
        }
    }

    public void repaint(double x, double y, double w, double h){
        // Draws into the offscreen buffer and then asks the pane to copy the same pixel area. For
        // example, `setWidth` growing from 100000 to 120000 mm repaints just the strip from x =
        // 100000 with a width of 20000.
        Graphics2D g = (Graphics2D)offscreenImageBuffer.getGraphics();
        // The region grows by the millimetre length of 2 pixels on every side, so that antialiased
        // edges and rounding at the border are also redrawn.
        double clipEnlarge = Tools.pixelToMillimetre(2, scale);
        x -= clipEnlarge;
        y -= clipEnlarge;
        w += clipEnlarge * 2;
        h += clipEnlarge * 2;
        Rectangle clipRectangle = new Rectangle(
            Tools.millimetreToPixel(x, scale),
            Tools.millimetreToPixel(y, scale),
            Tools.millimetreToPixel(w, scale),
            Tools.millimetreToPixel(h, scale)
        );
        // The clip keeps the background fill and the grid inside the enlarged region, because
        // `paintBackground` reads its extent from the clip.
        g.setClip(clipRectangle);
        repaint(g, x, y, w, h, false, null);
        g.dispose();
        if(sheetPane != null){
            // Only the changed pixel rectangle is scheduled for refresh on the pane.
            sheetPane.repaint(clipRectangle);
        }
    }

    public void repaint(Graphics2D g, double x, double y, double w, double h, boolean print, AffineTransform printTransform){
        // Shared by screen and print painting. Items take whatever stroke the caller's graphics
        // had at this point.
        defaultStroke = g.getStroke();
        // Printing always uses quality level 3; the screen uses the configured `renderingQuality`.
        GraphicsUtils.applyRenderingQuality(g, print ? 3 : renderingQuality);
        // The background and grid are drawn on screen in every case, but in print only when the
        // grid is printable; otherwise the page keeps its own background.
        if(!print || print && gridPrintable){
            paintBackground(g);
        }
        paintSheetItemsAt(g, new Rectangle2D.Double(x, y, w, h), print, printTransform);
    }

    private void setOffscreenImageBufferSize(double newWidth, double newHeight){
        int w = Tools.millimetreToPixel(newWidth, scale);
        int h = Tools.millimetreToPixel(newHeight, scale);
        Image oldOffscreenImageBuffer = offscreenImageBuffer;
        // A new buffer is made only when the pixel size changes, so calling `setScale` with the
        // same scale keeps the current image.
        if(oldOffscreenImageBuffer == null || (w != oldOffscreenImageBuffer.getWidth(null)
                || h != oldOffscreenImageBuffer.getHeight(null))){
            offscreenImageBuffer = GraphicsUtils.createCompatibleImage(w, h);
            if(offscreenImageBuffer != null){
                Graphics2D g = (Graphics2D)offscreenImageBuffer.getGraphics();
                if(oldOffscreenImageBuffer != null){
                    // The old content is copied to the top-left corner, so the overlapping area
                    // still shows something until the caller repaints it.
                    g.drawImage(oldOffscreenImageBuffer, 0, 0, null);
                }
                g.dispose();
            }
        }
    }

    public void repaint(Rectangle2D r){
        repaint(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void repaint(){
        // Repaints the full sheet in millimetres; it is used after changes that affect every
        // pixel, such as scale or grid colours.
        repaint(0, 0, width, height);
    }

    public Image getOffscreenImageBuffer(){
        return offscreenImageBuffer;
    }

    public void setScale(double scale){
        // The order matters: the buffer must have its new size before the preferred size is
        // updated, the listeners are told, and the sheet is repainted into the buffer.
        this.scale = scale;
        setOffscreenImageBufferSize(width, height);
        updateSheetPanePreferredSize();
        fireBoundsUpdated();
        repaint();
    }

    public void setScaleForPrinting(double scale){
        // Changes only the factor used during print rendering. There is no buffer resize, listener
        // call or repaint, so the caller must restore the screen scale through `setScale`
        // afterwards.
        this.scale = scale;
    }

    public double getScale(){
        return scale;
    }

    public void setWidth(double width){
        // Values below 1 mm, including zero and negatives, are raised to 1, so the pixel
        // conversions never work on an empty sheet.
        if(width < 1){
            width = 1;
        }
        double oldWidth = this.width;
        this.width = width;
        setOffscreenImageBufferSize(width, height);
        updateSheetPanePreferredSize();
        fireBoundsUpdated();
        // Only a newly exposed strip is painted. When the sheet shrinks, nothing is repainted,
        // because the buffer was already resized.
        if(oldWidth < width){
            repaint(oldWidth, 0, width - oldWidth, height);
        }
    }

    public void setHeight(double height){
        if(height < 1){
            height = 1;
        }
        double oldHeight = this.height;
        this.height = height;
        setOffscreenImageBufferSize(width, height);
        updateSheetPanePreferredSize();
        fireBoundsUpdated();
        // Same rule as `setWidth`, along the vertical axis.
        if(oldHeight < height){
            repaint(0, oldHeight, width, height - oldHeight);
        }
    }

    public double getWidth(){
        return width;
    }

    public double getHeight(){
        return height;
    }

    public int getRenderingQuality(){
        return renderingQuality;
    }
    
    public void setBackgroundColor(Color backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    public void setRenderingQuality(int renderingQuality){
        this.renderingQuality = renderingQuality;
    }

    public Color getBackgroundColor(){
        return backgroundColor;
    }

    public void fireSheetEvent(SheetEventType type, Point2D location, InputEvent inputEvent){
        SheetEvent event = new SheetEvent(type, location, inputEvent);
        // Every mouse and key event goes to the controller through this single call, which decides
        // what the event does.
        sheetController.sheetEvent(event);
    }

    public SheetController getSheetController(){
        return sheetController;
    }

    @Override
    public void mouseClicked(MouseEvent e){
        // The pane pixel point is divided down to sheet millimetres with the scale in force at the
        // time of the event.
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_CLICKED, locationOnSheet, e);
    }

    @Override
    public void mousePressed(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_PRESSED, locationOnSheet, e);
    }

    @Override
    public void mouseReleased(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_RELEASED, locationOnSheet, e);
    }

    @Override
    public void mouseEntered(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_ENTERED, locationOnSheet, e);
    }

    @Override
    public void mouseExited(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_EXITED, locationOnSheet, e);
    }

    @Override
    public void mouseDragged(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_DRAGGED, locationOnSheet, e);
    }

    @Override
    public void mouseMoved(MouseEvent e){
        Point2D locationOnSheet = Tools.pixelToMillimetre(e.getPoint(), scale);
        fireSheetEvent(SheetEventType.MOUSE_MOVED, locationOnSheet, e);
    }

    @Override
    public void keyTyped(KeyEvent e){
        // Key events carry no position, so their location is null.
        fireSheetEvent(SheetEventType.KEY_TYPED, null, e);
    }

    @Override
    public void keyPressed(KeyEvent e){
        fireSheetEvent(SheetEventType.KEY_PRESSED, null, e);
    }

    @Override
    public void keyReleased(KeyEvent e){
        fireSheetEvent(SheetEventType.KEY_RELEASED, null, e);
    }

    public Rectangle2D getPrintableBounds(){
        // Starts as null, so the first printable item's box seeds the union. With no items in
        // printable layers, the method returns null.
        Rectangle2D r = null;
        for(Layer layer : layers){
            if(layer.isPrintable()){
                for(SheetItem sheetItem : layer.getSheetItems()){
                    if(r == null){
                        r = sheetItem.getBoucingBoxForPrinting();
                    }else{
                        r = r.createUnion(sheetItem.getBoucingBoxForPrinting());
                    }
                }
            }
        }
        // Clips the union to the sheet rectangle. An item box lying wholly outside the sheet gives
        // an empty intersection instead of null.
        return r != null ? r.createIntersection(new Rectangle2D.Double(0, 0, width, height)) : null;
    }

    public void moveFront(Layer layer){
        if(layers.contains(layer)){
            layers.remove(layer);
            // After the removal, index `size()` is the end of the list, so the layer becomes the
            // topmost.
            layers.add(layers.size(), layer);
        }
    }

    public void moveBack(Layer layer){
        if(layers.contains(layer)){
            layers.remove(layer);
            layers.add(0, layer);
        }
    }

    public void moveForwards(Layer layer){
        if(layers.contains(layer)){
            int index = layers.indexOf(layer);
            // Swaps with the next layer up unless the layer is already on top. For example, index
            // 2 in six layers moves to 3, and index 5 stays at 5.
            if(index >= 0 && index < layers.size() - 1){
                layers.remove(layer);
                layers.add(index + 1, layer);
            }
        }
    }

    public void moveBackwards(Layer layer){
        if(layers.contains(layer)){
            int index = layers.indexOf(layer);
            // The bottom layer at index 0 stays in place; any other layer moves down by one.
            if(index > 0){
                layers.remove(layer);
                layers.add(index - 1, layer);
            }
        }
    }


    /*
    * Cette méthode retourne le temps accordé calculé de la première phase
    */
    public double getAllowedTimePart1(){

        //Si c'est un C, le temps accordé est de 0
        if(getTestScalePart1().equals("C")){
            // A "C" scale has no allowed time, so 0 is returned. The title block then skips that
            // row, since it prints only values above 0.
            return 0;
        }
    
        // Computed from the stored millimetre distance and mm-per-minute speed; the actual formula
        // is in `Tools`.
        return Tools.computeAllowedTime(testDistancePart1, testSpeed);
    }

    /*
    * Cette méthode retourne le temps accordé calculé de la seconde phase
    */
    public double getAllowedTimePart2(){
        
        return Tools.computeAllowedTime(testDistancePart2, testSpeed);
    }

    /*
    * Cette méthode retourne le temps limite de la première phase
    */
    public double getLimitTimePart1(){

        //Si c'est un C, le temps limite dépend de la distance
        if(getTestScalePart1().equals("C")){
            // A "C" first phase takes its limit from the distance alone: under 600000 mm it gets
            // 120, otherwise 180. For example, 450000 gives 120.
            if(testDistancePart1 < 600000){
                return 120;
            }else{
                return 180;
            }
        }else{
            // Other scales derive the limit from the allowed time of the same phase.
            return Tools.computeLimitTime(getAllowedTimePart1());
        }
        
    }
    
    /*
    * Cette méthode retourne le temps limite de la seconde phase
    */
    public double getLimitTimePart2(){
        return Tools.computeLimitTime(getAllowedTimePart2());
    }

    @Override
    public void storeState(Hashtable state){
        // All values go into a single map under "data_Sheet", so `restoreState` can find them with
        // one lookup.
        Map data = new HashMap();
        state.put("data_Sheet", data);
        data.put("width", width);
        data.put("height", height);
        // The layer list is copied, so later reordering or adding of layers does not change this
        // snapshot. The `Layer` objects themselves are the same instances.
        data.put("layers", new ArrayList<Layer>(layers));
        data.put("iconColor", iconColor);
        data.put("xGridOffset", xGridOffset);
        data.put("yGridOffset", yGridOffset);
        data.put("gridVisible", gridVisible);
        data.put("gridPrintable", gridPrintable);
        data.put("defaultFenceBarHeight", defaultFenceBarHeight);
        data.put("defaultFenceCandelabraSpacing", defaultFenceCandelabraSpacing);
        data.put("testLocation", testLocation);
        data.put("testDateTime", testDateTime);
        data.put("testNumber", testNumber);
        data.put("testType", testType);
        data.put("testCategory", testCategory);
        data.put("testIndice", testIndice);
        data.put("testScalePart1", testScalePart1);
        data.put("testScalePart2", testScalePart2);
        data.put("testSpeed", testSpeed);
        data.put("testPrice", testPrice);
        data.put("testDamFenceList", testDamFenceList);
        data.put("testDistancePart1", testDistancePart1);
        data.put("testDistancePart2", testDistancePart2);
        data.put("testArticle",testArticle);
        data.put("gridContrast",gridContrast);
        data.put("comment",comment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restoreState(Hashtable state){
        // Expects a map written by `storeState`. If a numeric or boolean entry is missing,
        // unboxing it throws `NullPointerException`.
        Map data = (Map)state.get("data_Sheet");
        if(data != null){
            width  = (Double)data.get("width");
            height = (Double)data.get("height");
            layers = (List<Layer>)data.get("layers");
            // Uses the setter so that the cached icon is dropped and rebuilt in the restored
            // colour.
            setIconColor((Color)data.get("iconColor"));
            xGridOffset  = (Double)data.get("xGridOffset");
            yGridOffset = (Double)data.get("yGridOffset");
            gridVisible = (Boolean)data.get("gridVisible");
            gridPrintable = (Boolean)data.get("gridPrintable");
            defaultFenceBarHeight = (Double)data.get("defaultFenceBarHeight");
            defaultFenceCandelabraSpacing = (Double)data.get("defaultFenceCandelabraSpacing");
            testLocation = (String)data.get("testLocation");
            testDateTime = (Date)data.get("testDateTime");
            testNumber = (String)data.get("testNumber");
            testType = (String)data.get("testType");
            testCategory = (String)data.get("testCategory");
            testIndice = (String)data.get("testIndice");
            testScalePart1 = (String)data.get("testScalePart1");
            testScalePart2 = (String)data.get("testScalePart2");
            testSpeed = (Double)data.get("testSpeed");
            testPrice = (String)data.get("testPrice");
            testDamFenceList = (String)data.get("testDamFenceList");
            testDistancePart1 = (Double)data.get("testDistancePart1");
            testDistancePart2 = (Double)data.get("testDistancePart2");
            testArticle = (String)data.get("testArticle");
            // Uses the setter so that the grid colours match the restored level; this call also
            // repaints the sheet.
            setGridContrast((Integer)data.get("gridContrast"));
            comment = (String)data.get("comment");
            // Tells the listeners about the restored size and offsets, which were assigned
            // directly without going through their setters.
            fireBoundsUpdated();
        }
    }

    /*
    * Cette méthode créé une copie de la feuille
    */
    public Sheet createCopy(Set<Integer> tagsToCopy, Document document){
        // The new sheet gets a new controller for the given document, and its constructor creates
        // the default layers that are filled below.
        Sheet newSheet = new Sheet(new SheetController(document));
        // Sheet-level values are copied by `Tools.copyObjectProperties` before the layers are
        // filled.
        Tools.copyObjectProperties(newSheet, this);
        for(Layer layer : getLayers()){
            // A null `tagsToCopy` copies every layer. Otherwise, only layers whose tag is in the
            // set are copied.
            if(tagsToCopy == null || (tagsToCopy != null && tagsToCopy.contains(layer.getTag()))){
                // A layer whose tag has no match in the new sheet is skipped together with its
                // items.
                Layer newLayer = newSheet.findLayerByTag(layer.getTag());
                if(newLayer != null){
                    Tools.copyObjectProperties(newLayer, layer);
                    newLayer.setSheet(newSheet);
                    for(SheetItem sheetItem : layer.getSheetItems()){
                        // Each item is duplicated with `createCopy` and given the new layer, so
                        // the two sheets do not share item objects.
                        SheetItem newSheetItem = sheetItem.createCopy();
                        newSheetItem.setLayer(newLayer);
                        newLayer.addSheetItem(newSheetItem);
                    }
                }
            }
        }
        return newSheet;
    }

    public Layer findLayerByTag(int tag){
        for(Layer layer : layers){
            if(tag == layer.getTag()){
                return layer;
            }
        }
        return null;
    }

	/**
	 * Cette méthode imprime le plan et son cartouche
	 */
    public void print(Graphics2D g, Rectangle2D pageBounds, Rectangle2D imageableBounds, double dpi){
        // The title block thickness and margins are fixed factors multiplied by `dpi` and halved.
        // The first value is used when the block runs across the top, the second when it runs down
        // the right side.
        double titleBlockSizeHorizontaly = 1.57480315 * dpi / 2.0;
        double titleBlockSizeVerticaly   = 2.36220472 * dpi / 2.0;
        double titleBlockMargins         = 0.0787401575 * dpi / 2.0;
        double groundImageDpi            = dpi;
        // The ground image is square, with its pixel side set by a fixed factor times the print
        // dpi. The controller may return a smaller image or null.
        int groundImageSize              = (int)Math.round(8.26771654 * groundImageDpi);
        // If the controller returns null, nothing at all is printed.
        BufferedImage groundImage        = sheetController.printSheetContentToImage(groundImageSize, groundImageSize);
        if(groundImage != null){

            Rectangle2D titleBlockBounds = null;
            Rectangle2D groundImageBounds = null;

            //Calcul des zones d'impression pour le plan et son cartouche
            if(groundImage.getWidth() > groundImage.getHeight()){
                // For a wider-than-tall image, the title block becomes a strip across the top and
                // the image takes the remaining height below it.
                titleBlockBounds = new Rectangle2D.Double(
                    imageableBounds.getX(),
                    imageableBounds.getY(),
                    imageableBounds.getWidth(),
                    titleBlockSizeHorizontaly
                );
                groundImageBounds = new Rectangle2D.Double(
                    imageableBounds.getX(),
                    imageableBounds.getY() + titleBlockSizeHorizontaly,
                    imageableBounds.getWidth(),
                    imageableBounds.getHeight() - titleBlockSizeHorizontaly
                );
            }else{
                // Otherwise, the title block becomes a column on the right and the image takes the
                // remaining width.
                titleBlockBounds = new Rectangle2D.Double(
                    imageableBounds.getMaxX() - titleBlockSizeVerticaly,
                    imageableBounds.getY(),
                    titleBlockSizeVerticaly,
                    imageableBounds.getHeight()
                );
                groundImageBounds = new Rectangle2D.Double(
                    imageableBounds.getX(),
                    imageableBounds.getY(),
                    imageableBounds.getWidth() - titleBlockSizeVerticaly,
                    imageableBounds.getHeight()
                );
            }

            //Calcul de la taille de l'image du plan en conservant ses proportions
            double groundImageWidth = groundImage.getWidth();
            double groundImageHeight = groundImage.getHeight();
            double maxGroundImageWidth = groundImageBounds.getWidth();
            double maxGroundImageHeight = groundImageBounds.getHeight();
            // Fits the image to its area while keeping its proportions. For a 2000×1000 image in a
            // 600×250 area, the width-first fit gives 600×300, which is too tall, so it falls back
            // to 500×250.
            double groundImageRatio = groundImageWidth / groundImageHeight;
            groundImageWidth = maxGroundImageWidth;
            groundImageHeight = maxGroundImageWidth / groundImageRatio;
            // The height is checked only after fitting to the width. At most one of the two
            // fallbacks applies.
            if(groundImageHeight > maxGroundImageHeight){
                groundImageWidth  = maxGroundImageHeight * groundImageRatio;
                groundImageHeight = maxGroundImageHeight;
            }

            //Calcul des cases du titre
            Rectangle2D[] titleBlockPartBounds = new Rectangle2D[5];
            // The block is cut into five equal cells along its longer side: side by side in a top
            // strip, stacked in a right column.
            if(titleBlockBounds.getWidth() > titleBlockBounds.getHeight()){
                for(int i = 0; i < titleBlockPartBounds.length; ++i){
                    titleBlockPartBounds[i] = new Rectangle2D.Double(
                        titleBlockBounds.getX() + i * (titleBlockBounds.getWidth() / 5), 
                        titleBlockBounds.getY(), 
                        titleBlockBounds.getWidth() / 5, 
                        titleBlockBounds.getHeight()
                    );
                }
            }else{
                for(int i = 0; i < titleBlockPartBounds.length; ++i){
                    titleBlockPartBounds[i] = new Rectangle2D.Double(
                        titleBlockBounds.getX(), 
                        titleBlockBounds.getY() + i * (titleBlockBounds.getHeight() / 5), 
                        titleBlockBounds.getWidth(), 
                        titleBlockBounds.getHeight() / 5
                    );
                }
            }
        
            //Affichage du plan et de son cartouche
            printGroundImage(g, groundImage, groundImageWidth, groundImageHeight, groundImageBounds, dpi);
            // The ground image is drawn first, and each cell then sets its own clip before
            // painting, so no cell draws over the neighbouring areas.
            printTitleBlockPart1(g, titleBlockPartBounds[0], titleBlockMargins, dpi);
            printTitleBlockPart2(g, titleBlockPartBounds[1], titleBlockMargins, dpi);
            printTitleBlockPart3(g, titleBlockPartBounds[2], titleBlockMargins, dpi);
            printTitleBlockPart4(g, titleBlockPartBounds[3], titleBlockMargins, dpi);
            // The fifth cell stays blank when no partner logo has been set.
            if(logoPartenaire!= null )printTitleBlockPart5(g, titleBlockPartBounds[4], titleBlockMargins, dpi);
        }
    }


	/**
	 * Cette méthode imprime le logo du partenaire
	 * @param g
	 * @param bounds
	 * @param titleBlockMargins
	 * @param dpi
	 */
    private void printTitleBlockPart5(Graphics2D g, Rectangle2D bounds, double titleBlockMargins, double dpi){
        // The clip left here stays on the graphics after the method returns.
        g.setClip(bounds);
        double x = bounds.getX() + titleBlockMargins;
        double y = bounds.getY() + titleBlockMargins;
        double w = bounds.getWidth() - titleBlockMargins * 2;

        //Affichage du Logo
        BufferedImage logoImage = GraphicsUtils.toBufferedImage(logoPartenaire);
        // The scale for each axis is the inner cell size divided by the logo's pixel size.
        double iSx= (bounds.getWidth() - titleBlockMargins * 2) / logoPartenaire.getWidth();
        double iSy= (bounds.getHeight() - titleBlockMargins * 2) / logoPartenaire.getHeight();
        // The smaller of the two factors keeps the whole logo inside the cell. For example, a
        // 100×50 interior and a 200×50 logo give 0.5 and 1, so 0.5 is used and the logo is drawn
        // at 100×25.
        double imageScale = iSx < iSy ? iSx : iSy;

        AffineTransform transform = new AffineTransform();
        transform.translate(x, y);
        transform.scale(imageScale, imageScale);
        g.drawImage(logoImage, transform, null);
    }

	/**
	 * Cette méthode imprime la quatrième partie du cartouche à propos du barrage: barème, obstacles, distance, temps, commentaire
	 * @param g
	 * @param bounds
	 * @param titleBlockMargins
	 * @param dpi
	 */
    private void printTitleBlockPart4(Graphics2D g, Rectangle2D bounds, double titleBlockMargins, double dpi){
        g.setClip(bounds);
        double x = bounds.getX() + titleBlockMargins;
        double y = bounds.getY() + titleBlockMargins;
        double w = bounds.getWidth() - titleBlockMargins * 2;
        // Six rows of label/value pairs. Rows whose value is empty or not positive are left null;
        // the full-width rows use only the first column.
        GraphicTextUtils.TableCell[][] cells = new GraphicTextUtils.TableCell[6][2];

        //Barème
        if(getTestScalePart2().length() > 0){
            // The label column is right-aligned and the value column left-aligned, each half of
            // the inner width, so pairs meet at the centre line.
            cells[0][0]= new GraphicTextUtils.TableCell(Tools.getString("BARÈME_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[0][1]= new GraphicTextUtils.TableCell(getTestScalePart2(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Liste des obstacles compris dans le barrage
        if(getTestDamFenceList().length() > 0){
            cells[1][0]= new GraphicTextUtils.TableCell(getTestDamFenceList(), w, 0, new Font("SansSerif", Font.ITALIC, 12), Color.RED, HorizontalAlignment.CENTER);
        }

        //Distance du barrage
        if(getTestDistancePart2() > 0){
            cells[2][0]= new GraphicTextUtils.TableCell(Tools.getString("DISTANCE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[2][1]= new GraphicTextUtils.TableCell(Tools.round(getTestDistancePart2() / 1000.0, 1) + "m", w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Temps accordé du barrage
        if(getAllowedTimePart2() > 0){
            cells[3][0]= new GraphicTextUtils.TableCell(Tools.getString("TEMPS_ACCORDÉ_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[3][1]= new GraphicTextUtils.TableCell((int)Tools.round(getAllowedTimePart2()) + "s", w / 2, 0, new Font("SansSerif", Font.ITALIC, 12), Color.BLUE, HorizontalAlignment.LEFT);
        }

        //Temps limite du barrage
        if(getLimitTimePart2() > 0){
            cells[4][0]= new GraphicTextUtils.TableCell(Tools.getString("TEMPS_LIMITE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[4][1]= new GraphicTextUtils.TableCell((int)Tools.round(getLimitTimePart2()) + "s", w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Commentaire
        if(getComment().length() > 0){
            cells[5][0]= new GraphicTextUtils.TableCell(getComment(), w, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.CENTER);
        }
            
        // The table starts at the inner top-left corner of the cell. The two integer arguments are
        // passed as they are to `GraphicTextUtils.renderTable`.
        GraphicTextUtils.renderTable(g, x, y, 0, 5, cells);
    }	


	/**
	 * Cette méthode imprime la troisième partie du cartouche: barème, article, distance et temps de la première phase
	 * @param g
	 * @param bounds
	 * @param titleBlockMargins
	 * @param dpi
	 */
    private void printTitleBlockPart3(Graphics2D g, Rectangle2D bounds, double titleBlockMargins, double dpi){
        g.setClip(bounds);
        double x = bounds.getX() + titleBlockMargins;
        double y = bounds.getY() + titleBlockMargins;
        double w = bounds.getWidth() - titleBlockMargins * 2;
        // Five first-phase rows. As in the other cells, a row is filled only when its value is
        // present or positive.
        GraphicTextUtils.TableCell[][] cells = new GraphicTextUtils.TableCell[5][2];
        
        //Barème
        if(getTestScalePart1().length() > 0){
            cells[0][0]= new GraphicTextUtils.TableCell(Tools.getString("BARÈME_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[0][1]= new GraphicTextUtils.TableCell(getTestScalePart1(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Numero d'article
        if(getTestArticle().length() > 0){
            cells[1][0]= new GraphicTextUtils.TableCell(Tools.getString("ARTICLE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[1][1]= new GraphicTextUtils.TableCell(getTestArticle(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Distance
        if(getTestDistancePart1() > 0){
            cells[2][0]= new GraphicTextUtils.TableCell(Tools.getString("DISTANCE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[2][1]= new GraphicTextUtils.TableCell(Tools.round(getTestDistancePart1() / 1000.0, 1) + "m", w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Temps accordé
        if(getAllowedTimePart1() > 0){
            cells[3][0]= new GraphicTextUtils.TableCell(Tools.getString("TEMPS_ACCORDÉ_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[3][1]= new GraphicTextUtils.TableCell((int)Tools.round(getAllowedTimePart1()) + "s", bounds.getWidth() / 2, 0, new Font("SansSerif", Font.ITALIC, 12), Color.BLUE, HorizontalAlignment.LEFT);
        }

        //Temps limite
        if(getLimitTimePart1() > 0){
            cells[4][0]= new GraphicTextUtils.TableCell(Tools.getString("TEMPS_LIMITE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[4][1]= new GraphicTextUtils.TableCell((int)Tools.round(getLimitTimePart1()) + "s", bounds.getWidth() / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }
            
        // Same table call as the other data cells, starting inside the margins.
        GraphicTextUtils.renderTable(g, x, y, 0, 5, cells);
    }

	/**
	 * Cette méthode imprime la 2eme partie du cartouche à propos de l'épreuve: hauteur, vitesse, type..
	 * @param g
	 * @param bounds
	 * @param titleBlockMargins
	 * @param dpi
	 */
    private void printTitleBlockPart2(Graphics2D g, Rectangle2D bounds, double titleBlockMargins, double dpi){
        g.setClip(bounds);
        double x = bounds.getX() + titleBlockMargins;
        double y = bounds.getY() + titleBlockMargins;
        double w = bounds.getWidth() - titleBlockMargins * 2;
        // Five rows describing the event. The bar height and speed rows appear when those values
        // are above 0; with their defaults of 3500 and 350000, both show.
        GraphicTextUtils.TableCell[][] cells = new GraphicTextUtils.TableCell[5][2];
        
        //Type
        if(getTestType().length() > 0){
            cells[0][0]= new GraphicTextUtils.TableCell(Tools.getString("TYPE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[0][1]= new GraphicTextUtils.TableCell(getTestType(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Categorie
        if(getTestCategory().length() > 0){
            cells[1][0]= new GraphicTextUtils.TableCell(Tools.getString("CATÉGORIE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[1][1]= new GraphicTextUtils.TableCell(getTestCategory(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Indice
        if(getTestIndice().length() > 0){
            cells[2][0]= new GraphicTextUtils.TableCell(Tools.getString("INDICE_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            cells[2][1]= new GraphicTextUtils.TableCell(getTestIndice(), w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Hauteur des barres
        if(getDefaultFenceBarHeight() > 0){
            cells[3][0]= new GraphicTextUtils.TableCell(Tools.getString("HAUTEUR_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            // The height is stored in millimetres; 3500 prints as 3.5m after dividing by 1000 and
            // rounding to three decimals.
            cells[3][1]= new GraphicTextUtils.TableCell(Tools.round(getDefaultFenceBarHeight() / 1000.0, 3) + "m", w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Vitesse de l'épreuve
        if(getTestSpeed() > 0){
            cells[4][0]= new GraphicTextUtils.TableCell(Tools.getString("VITESSE EPR_:"), w / 2, 0, new Font("SansSerif", Font.BOLD, 10), Color.BLACK, HorizontalAlignment.RIGHT);
            // The speed is divided by 1000 and rounded to a whole number, so 350000 mm/min prints
            // as 350m/m.
            cells[4][1]= new GraphicTextUtils.TableCell((long)Tools.round(getTestSpeed() / 1000.0) + "m/m", w / 2, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }
            
        GraphicTextUtils.renderTable(g, x, y, 0, 5, cells);
    }

	/**
	 * Cette méthode imprime la 1ere partie du cartouche: logo, lieu, numéro, date et prix de l'épreuve
	 * @param g
	 * @param bounds
	 * @param titleBlockMargins
	 * @param dpi
	 */
    private void printTitleBlockPart1(Graphics2D g, Rectangle2D bounds, double titleBlockMargins, double dpi){
        g.setClip(bounds);
        double x = bounds.getX() + titleBlockMargins;
        double y = bounds.getY() + titleBlockMargins;
        double w = bounds.getWidth() - titleBlockMargins * 2;

        //Affichage du Logo
        BufferedImage logoImage = GraphicsUtils.toBufferedImage(Tools.getRessourceImage("impression-logo.png"));
        // The bundled logo is scaled so that its drawn height is the fixed value `17.0078740128`,
        // whatever its pixel height.
        double imageScale = 17.0078740128 / logoImage.getHeight();
        AffineTransform transform = new AffineTransform();
        transform.translate(x, y);
        transform.scale(imageScale, imageScale);
        g.drawImage(logoImage, transform, null);

        // Moves `y` down by the logo's drawn height, so the text table starts just below the logo.
        y += logoImage.getHeight() * imageScale;
        // One column with four full-width rows: location, test number, date and time, and price.
        GraphicTextUtils.TableCell[][] cells = new GraphicTextUtils.TableCell[4][2];

        //Lieu
        if(getTestLocation().length() > 0){
            cells[0][0]= new GraphicTextUtils.TableCell(getTestLocation(), w, 0, new Font("SansSerif", Font.BOLD, 18), Color.RED, HorizontalAlignment.LEFT);
        }

        //Numéro de l'épreuve
        if(getTestNumber().length() > 0){
            cells[1][0]= new GraphicTextUtils.TableCell(Tools.getString("EPREUVE_N°") + getTestNumber(), w, 0, new Font("SansSerif", Font.BOLD, 9), Color.BLACK, HorizontalAlignment.LEFT);
        }

        //Date et heure
        if(getTestDateTime() != null){
            // The date pattern comes from `Tools.getString`, so the printed format follows the
            // lookup for that key; the row is skipped when the date is null.
            cells[2][0]= new GraphicTextUtils.TableCell(
                Tools.getString("LE") + " " + new SimpleDateFormat(Tools.getString("DD/MM/YYYY_A_HH:MM")).format(getTestDateTime()), 
                w, 
                0, 
                new Font("SansSerif", Font.PLAIN, 9), 
                Color.BLACK, 
                HorizontalAlignment.LEFT
            );
        }

        //Prix de l'épreuve
        if(getTestPrice().length() > 0){
            cells[3][0]= new GraphicTextUtils.TableCell(Tools.getString("PRIX_:") + " " + getTestPrice(), w, 0, new Font("SansSerif", Font.PLAIN, 10), Color.BLACK, HorizontalAlignment.LEFT);
        }
            
        // The text starts under the logo within this cell's margins.
        GraphicTextUtils.renderTable(g, x, y, 0, 0, cells);
    }

	/**
	 * Cette méthode imprime l'image du plan centrée dans sa zone
	 * @param g
	 * @param groundImage
	 * @param groundImageWidth
	 * @param groundImageHeight
	 * @param bounds
	 * @param dpi
	 */		
    private void printGroundImage(Graphics2D g, BufferedImage groundImage, double groundImageWidth, double groundImageHeight, Rectangle2D bounds, double dpi){
        AffineTransform transform = new AffineTransform();
        // Centres the fitted image in its area by offsetting each axis by half of the space left
        // over. For example, an area starting at x = 10 and 600 wide, with a 500-wide image, gives
        // x = 60.
        transform.translate(
            bounds.getX() + (bounds.getWidth() - groundImageWidth) / 2, 
            bounds.getY() + (bounds.getHeight() - groundImageHeight) / 2
        );
        // One uniform factor, the fitted width over the pixel width, scales both axes, because
        // `print` already kept the aspect ratio.
        double groundImageScale = groundImageWidth / groundImage.getWidth();
        transform.scale(groundImageScale, groundImageScale);
        g.drawImage(groundImage, transform, null);
    }

    public Map saveToMapData() throws Exception{
        // Unlike `storeState`, this map holds converted values: the colour, date and logo go
        // through `Tools` serialisers, and each layer contributes its own map.
        Map data = new HashMap();
        data.put("width", width);
        data.put("height", height);
        // The colour is written as the result of `Tools.serializePaint`; `loadFromMapData` reads
        // this entry as a `String` and passes it to `unserializePaint`.
        data.put("iconColor", Tools.serializePaint(iconColor));
        data.put("xGridOffset", xGridOffset);
        data.put("yGridOffset", yGridOffset);
        data.put("gridVisible", gridVisible);
        data.put("gridPrintable", gridPrintable);
        data.put("defaultFenceBarHeight", defaultFenceBarHeight);
        data.put("defaultFenceCandelabraSpacing", defaultFenceCandelabraSpacing);
        // Collects the layers in stacking order, with the bottom layer first.
        List layerData = new LinkedList();
        for(Layer layer : layers){
            layerData.add(layer.saveToMapData());
        }
        data.put("layers", layerData);
        data.put("testLocation", testLocation);
        data.put("testDateTime", Tools.serializeDate(testDateTime));
        data.put("testNumber", testNumber);
        data.put("testType", testType);
        data.put("testCategory", testCategory);
        data.put("testIndice", testIndice);
        data.put("testScalePart1", testScalePart1);
        data.put("testScalePart2", testScalePart2);
        data.put("testSpeed", testSpeed);
        data.put("testPrice", testPrice);
        data.put("testDamFenceList", testDamFenceList);
        data.put("testDistancePart1", testDistancePart1);
        data.put("testDistancePart2", testDistancePart2);
        data.put("testArticle",testArticle);
        data.put("gridContrast",gridContrast);
        data.put("comment",comment);

        // The key is written only when a logo is set; the loader checks for null before reading
        // it.
        if(logoPartenaire != null){
            data.put("logoPartenaire", Tools.serializeImage(logoPartenaire));
        }

        return data;
    }

    @SuppressWarnings("unchecked")
    public static void loadFromMapData(Document document, Map data) throws Exception{
        // Builds a new sheet, applies each stored value through its setter, adds the sheet to the
        // document, and then loads the layers into it.
        Sheet sheet = new Sheet(new SheetController(document));
        // Going through the setters applies their side effects, such as clamping, buffer resizing,
        // listener notification and repainting.
        sheet.setWidth((Double)data.get("width"));
        sheet.setHeight((Double)data.get("height"));
        sheet.setIconColor((Color)Tools.unserializePaint((String)data.get("iconColor")));
        // The rendering quality comes from the current `Configuration`, not from the saved data.
        sheet.setRenderingQuality(Configuration.getRenderingQuality());
        sheet.setXGridOffset((Double)data.get("xGridOffset"));
        sheet.setYGridOffset((Double)data.get("yGridOffset"));
        sheet.setDefaultFenceBarHeight((Double)data.get("defaultFenceBarHeight"));
        sheet.setDefaultFenceCandelabraSpacing((Double)data.get("defaultFenceCandelabraSpacing"));
        sheet.setGridVisible((Boolean)data.get("gridVisible"));
        sheet.setGridPrintable((Boolean)data.get("gridPrintable"));
        sheet.setTestLocation((String)data.get("testLocation"));
        sheet.setTestDateTime(Tools.unserializeDate((String)data.get("testDateTime")));
        // `toString` accepts a test number stored as any type, not only as a `String`.
        sheet.setTestNumber(data.get("testNumber").toString());
        sheet.setTestType((String)data.get("testType"));
        sheet.setTestCategory((String)data.get("testCategory"));
        sheet.setTestIndice((String)data.get("testIndice"));
        sheet.setTestScalePart1((String)data.get("testScalePart1"));
        sheet.setTestScalePart2((String)data.get("testScalePart2"));
        sheet.setTestSpeed((Double)data.get("testSpeed"));
        sheet.setTestPrice((String)data.get("testPrice"));
        sheet.setTestDamFenceList((String)data.get("testDamFenceList"));
        sheet.setTestDistancePart1((Double)data.get("testDistancePart1"));
        sheet.setTestDistancePart2((Double)data.get("testDistancePart2"));
        sheet.setTestArticle((String)data.get("testArticle"));
        // Optional key. Parsing its string form accepts the value whether it was stored as a
        // number or as text.
        if(data.get("gridContrast") != null){sheet.setGridContrast(Integer.parseInt(data.get("gridContrast").toString()));}
        if(data.get("comment") != null){sheet.setComment((String)data.get("comment"));}

        if(data.get("logoPartenaire") != null){
            sheet.setLogoPartenaire(Tools.unserializeImage((String)data.get("logoPartenaire")));
        }
        
        // The sheet joins the document before its layers are loaded, so the loading code can
        // already reach a sheet that belongs to its document.
        document.addSheet(sheet);
        // The "layers" entry is read as a `Map`, and each value is handed with this sheet to
        // `Layer.loadFromMapData`.
        for(Map layerData : (Collection<Map>)(((Map)data.get("layers")).values())){
            Layer.loadFromMapData(sheet, layerData);
        }
    }

    @Override
    public String toString(){
        // Builds a label such as "1 - Vitesse - 3.5" followed by the localised "M". The bar height
        // is converted from millimetres to metres and rounded to two decimals.
        return getTestNumber() + " - " + getTestType() + " - " + Tools.round(getDefaultFenceBarHeight() / 1000.0, 2) + Tools.getString("M");
    }

}
