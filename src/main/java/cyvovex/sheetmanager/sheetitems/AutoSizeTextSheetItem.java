/*
 * Text box whose width and height follow its text. Each change of text, font, font size, margins
 * or colour recomputes the size from font metrics plus margins and border, and the inherited
 * setWidth and setHeight are turned into no-ops. Painting lays out the lines once into a cache of
 * pixel positions and reuses it until the scale changes or a layout setter clears it. State is
 * saved two ways: storeState and restoreState keep live objects in a Hashtable, while
 * saveToMapData and loadFromMapData use strings and numbers.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.HorizontalAlignment;
import cyvovex.tools.Tools;

import org.apache.commons.lang.StringUtils;

/**
 * Auto size (width/height) text box
 */
public class AutoSizeTextSheetItem extends DefaultSheetItem {

    /**
     * Blank space between border and text on each side, in the sheet units passed to
     * Tools.millimetreToPixel.
     */
    private double margins = 1000;
    private String text;
    /**
     * Scale factor applied to the 1-point font, so glyphs measure fontSize sheet units before the
     * view scale is applied.
     */
    private double fontSize = 1000;
    private Color textColor = Color.BLACK;
    /**
     * Always held at size 1; the real size comes from an affine transform built from fontSize.
     */
    private Font font = new Font(
                Font.SANS_SERIF,
                Font.PLAIN,
                1);

    //alignments
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
    /**
     * Scale of the cached layout; any other scale rebuilds it.
     */
    private double oldScale = 0; //used for text caches
    /**
     * One laid-out line: baseline position in pixels relative to the item centre, trimmed text,
     * and the scaled font.
     */
    private class LineCacheItem {
        public int x,y;
        public String text;
        public Font font;

        public LineCacheItem(int x, int y, String text, Font font) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.font = font;
        }
    }
    /**
     * Null means paintText must rebuild the layout.
     */
    private List<LineCacheItem> lineCacheItems = null;

    public AutoSizeTextSheetItem() {
        this(null);
    }

    /**
     * Scaling is disabled so the size comes only from the text; with empty text and no border the
     * item starts at margins*2 by margins*2, that is 2000 by 2000.
     */
    public AutoSizeTextSheetItem(Layer layer) {
        super(layer);
        setCanBeHorizontalyScaled(false);
        setCanBeVerticalyScaled(false);
        setCanBeScaled(false);

        setText("");
        computeSize();
    }

    /**
     * set text horizontal alignment
     * @param horizontalAlignment 
     */
    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        // Alignment moves lines only sideways, so the size is not recomputed.
        this.horizontalAlignment = horizontalAlignment;

        //raz cache
        lineCacheItems = null;
        
        fireModified();
    }

    /**
     * @return the horizontalAlignment
     */
    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }
    
    /**
     * set font used for display
     */
    public void setFont(Font font) {

        //force 1pt text
        this.font = font.deriveFont(1f);

        //raz cache
        lineCacheItems = null;

        computeSize();
        fireModified();
    }

    /**
     * @return the font
     */
    public Font getFont() {
        return font;
    }
    
    /**
     * Dont allow to change size
     */
    @Override
    public void setWidth(double width) {
    }
    @Override
    public void setHeight(double height) {
    }

    /**
     * Display text
     * @param g2
     * @param scale
     */
    public void paintText(Graphics2D g2, double scale) {

        // The layout is rebuilt on the first paint, after a layout setter clears the cache, or
        // when the zoom changes.
        if(oldScale != scale
                || lineCacheItems == null) {
            oldScale = scale;

            lineCacheItems = new LinkedList<LineCacheItem>();

            //lay out each line and cache its position
            Font f1 = font.deriveFont(AffineTransform.getScaleInstance(fontSize*scale,fontSize*scale));
            g2.setFont(f1);
            FontMetrics fm = g2.getFontMetrics(f1);
            // Empty lines are kept, so "a\n\nb" gives three lines and the blank middle one still
            // moves y down by its height.
            String[] lines = StringUtils.splitPreserveAllTokens(text, '\n');

            double borderThickness = getBorder() != null ? getBorder().getThickness() : 0;
            // Coordinates are relative to the item centre, so the text area's top-left lies half a
            // width and half a height back, then in by border and margin.
            int x = Tools.millimetreToPixel(borderThickness + margins - getWidth()/2,scale);
            int y = Tools.millimetreToPixel(borderThickness + margins - getHeight()/2,scale);
            // Width of the text area in pixels, used to align each line.
            int w = Tools.millimetreToPixel(getWidth() - margins*2 - borderThickness*2, scale); //== containerWidth
            for(String s: lines) {
                Rectangle2D d = fm.getStringBounds(s.trim(),g2);
                int childX = 0;
                int childWidth = (int) Math.round(d.getWidth());
                switch (horizontalAlignment) {
                    case RIGHT:
                        childX = w - childWidth;
                        break;
                    case CENTER:
                        childX = (w - childWidth) / 2;
                        break;
                }
                //add line cache
                lineCacheItems.add(new LineCacheItem(x+childX,(int)Math.round(y - d.getY()),s.trim(),f1));
                // The compound assignment casts back to int, so each line's fractional height is
                // dropped as y advances.
                y += d.getHeight();
            }
        }

        //paint cache
        g2.setColor(textColor);        
        for(LineCacheItem c: lineCacheItems) {
            
            g2.setFont(c.font);
            g2.drawString(c.text, c.x, c.y);
        }

    }

    /**
     * Print item
     * @param g2
     * @param scale
     * @param print
     * @param printTransform
     */
    @Override
    public void paint(Graphics2D g2, double scale, boolean print, AffineTransform printTransform)
    {
        // The order is background, then border, then text; selection handles are drawn only on
        // screen, not when printing.
        applyPrintTransform(g2, printTransform);

        //background with border
        if(getBackground() != null)
            paintBackground(g2, scale);
        if(getBorder() != null)
            paintBorder(g2, scale);

        //text
        paintText(g2,scale);
        
        //selection square
        if(isSelected() && !print)
            paintSelectionElements(g2,scale);
    }

    /**
     * compute width & height between text and margins
     */
    private void computeSize() {
        double w = 0;
        double h = 0;

        //text size: width of the widest line, sum of line heights
        if(text.length() > 0) {
            // Text is measured on a 1x1 image's graphics at scale 1, which is enough to get font
            // metrics without a screen.
            BufferedImage i = GraphicsUtils.createCompatibleImage(1, 1);
            Graphics2D g2 =  (Graphics2D) i.getGraphics();
            Font f = font.deriveFont(AffineTransform.getScaleInstance(fontSize,fontSize));
            FontMetrics fm = g2.getFontMetrics(f);

            String[] lines = StringUtils.splitPreserveAllTokens(text, '\n');
            double insideWidth = 0;
            double insideHeight = 0;
              
            for(String s: lines) {
                Rectangle2D d = fm.getStringBounds(s.trim(),g2);
                insideWidth = Math.max(insideWidth,d.getWidth());
                insideHeight += d.getHeight();
            }

            g2.dispose();
            
            w += insideWidth;
            h += insideHeight;
        }

        w += margins*2;
        h += margins*2;

        //border
        SheetItemBorder b = getBorder();
        if(b != null) {
            w += b.getThickness()*2;
            h += b.getThickness()*2;
        }

        // Falls back to 1000, for example with empty text, zero margins and no border.
        if(w == 0)
            w = 1000;
        if(h == 0)
            h = 1000;

        //force size
        super.setWidth(w);
        super.setHeight(h);
    }
    
    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the textColor
     */
    public Color getTextColor() {
        return textColor;
    }

    /**
     * @return the fontSize
     */
    public double getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize the fontSize to set
     */
    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;

        // raz cache
        lineCacheItems = null;

        computeSize();
        fireModified();
    }

    /**
     * @param textColor the textColor to set
     */
    public void setTextColor(Color textColor) {
        this.textColor = textColor;

        computeSize();
        fireModified();
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        // Text must not be null, because computeSize calls text.length() on it.
        this.text = text;

        //raz cache
        lineCacheItems = null;
        
        computeSize();
        fireModified();
    }

    /**
     * @return the margins
     */
    public double getMargins() {
        return margins;
    }

    /**
     * @param margins the margins to set
     */
    public void setMargins(double margins) {
        this.margins = margins;
        //raz cache
        lineCacheItems = null;
        computeSize();
        fireModified();
    }

    //persistance

    @Override
    public void storeState(Hashtable p) {
        super.storeState(p);

        Map data = new HashMap();
        // Fields are stored under "data_AutoSizeTextSheetItem", next to whatever the superclass
        // puts in the same table.
        p.put("data_"+AutoSizeTextSheetItem.class.getSimpleName(), data);
        data.put("margins", margins);
        data.put("text", text);
        data.put("fontSize", fontSize);
        data.put("textColor", textColor);
        data.put("font", font);
        data.put("horizontalAlignment", horizontalAlignment);
    }

    @Override
    public void restoreState(Hashtable p) {
        super.restoreState(p);

        // With no such map the fields stay as they are; otherwise each key must be present with
        // its type, because the values are cast and unboxed directly.
        Map data = (Map) p.get("data_"+AutoSizeTextSheetItem.class.getSimpleName());
        if(data != null) {
            margins = (Double) data.get("margins");
            text = (String) data.get("text");
            fontSize = (Double) data.get("fontSize");
            textColor = (Color) data.get("textColor");
            // The font is restored as stored, without forcing size 1 as setFont does.
            font = (Font) data.get("font");
            horizontalAlignment = (HorizontalAlignment) data.get("horizontalAlignment");

            //raz cache
            lineCacheItems = null;
            
            // Unlike the setters, restoring recomputes the size but fires no modification.
            computeSize();
        }
    }

    /**
     * save this item to a map contening all relevent data need to reconstruct it later
     * @return
     */
    @Override
    public Map saveToMapData() throws Exception {
        // The font is saved only by name and style, because its size is always 1 and fontSize
        // carries the scale; colour and alignment are saved as strings.
        Map p = super.saveToMapData();

        p.put("margins", margins);
        p.put("text", text);
        p.put("fontSize", fontSize);
        p.put("textColor", Tools.serializePaint(textColor));
        p.put("fontName", (font.getName()));
        p.put("fontStyle", (font.getStyle()));
        p.put("horizontalAlignment", horizontalAlignment.toString());

        return p;
    }

    /**
     * reconstruct this item
     * @param layer
     * @param p
     */
    @Override
    public void loadFromMapData(Layer layer, Map p) throws Exception {
        super.loadFromMapData(layer, p);

        // Each setter recomputes the size and fires a modification; fontSize is set after the
        // font, so the final size uses both. The fontStyle value goes through toString, so it may
        // be stored as a number or a string.
        setMargins((Double)p.get("margins"));
        setText((String)p.get("text"));
        // The stored paint is cast to Color, so it must have been saved from a Color.
        setTextColor((Color) Tools.unserializePaint((String) p.get("textColor")));
        setFont(new Font((String)p.get("fontName"), Integer.parseInt(p.get("fontStyle").toString()), 1));
        setFontSize((Double)p.get("fontSize"));
        setHorizontalAlignment(HorizontalAlignment.valueOf((String)p.get("horizontalAlignment")));

        //raz cache (already done in setFont)
        lineCacheItems = null;

        computeSize();
    }

}
