/*
 * Text box item that wraps a string inside the item's rectangle, taking into account margins,
 * border thickness and horizontal and vertical alignment. Painting turns the text into an
 * attributed string whose font is scaled by fontSize times the view scale. It then breaks that
 * string into lines with LineBreakMeasurer and caches each line's TextLayout and position. Changes
 * to text, font, size or colour drop both the attributed string and the layout cache, while
 * margins, alignment and item size drop only the layout; a new scale drops both at the next paint.
 * State is also copied into undo snapshots and into maps for saving.
 */
package cyvovex.sheetmanager.sheetitems;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.sheetitemsborders.SheetItemBorder;
import cyvovex.tools.HorizontalAlignment;
import cyvovex.tools.Tools;
import cyvovex.tools.VerticalAlignment;

public class TextSheetItem extends DefaultSheetItem {

  /**
   * One laid-out line and its baseline origin, in pixel coordinates centred on the item, since x
   * and y start from minus half the width and height.
   */
  private static class LayoutCacheItem {
    public float x;
    public float y;
    public TextLayout textLayout;

    public LayoutCacheItem(float x, float y, TextLayout textLayout) {
      this.x = x;
      this.y = y;
      this.textLayout = textLayout;
    }
  }
  /**
   * In the same unit as width and height; converted to pixels together with the border thickness
   * at paint time.
   */
  private double margins = 1000;
  private String text;
  private double fontSize = 1000;
  private Color textColor = Color.BLACK;
  private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
  private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;
  /**
   * The font is kept at size 1, so scaling by fontSize times scale gives the real size; for
   * example fontSize 3 at scale 4 yields 12-unit glyphs.
   */
  private Font font = new Font("SansSerif", Font.PLAIN, 1);
  private AttributedString attributedString;
  @SuppressWarnings("rawtypes")
  private List layoutCache;
  /**
   * Starts at 0, so the first paint at any non-zero scale rebuilds the attributed string.
   */
  private double previousScale = 0;

  public TextSheetItem() {
    this(null);
  }

  public TextSheetItem(Layer layer) {
    super(layer);
    setText("");
  }

  public void paintText(Graphics2D g, double scale) {
    // The bottom edge of the item in pixels; line placement stops before a line would cross it
    // minus the margins.
    int yMax = -Tools.millimetreToPixel(-getHeight() / 2, scale);
    int w = Tools.millimetreToPixel(getWidth(), scale);
    int h = Tools.millimetreToPixel(getHeight(), scale);
    SheetItemBorder border = getBorder();
    // The border thickness is added to the margins so text never overlaps the border.
    int realMargins = Tools.millimetreToPixel(margins + (border != null?border.getThickness():0), scale);
    // The attributed string bakes in the scaled font, so it must be rebuilt whenever the scale
    // changes, and the layout cache with it.
    if (attributedString == null || scale != previousScale) {
      AffineTransform at = new AffineTransform();
      at.scale(fontSize * scale, fontSize * scale);
      attributedString = Tools.convertStringToAttributedString(
              text,
              font.deriveFont(at),
              textColor);
      layoutCache = null;
      previousScale = scale;
    }
    if (layoutCache == null) {
      buildLayoutCache(g.getFontRenderContext(), w, h, realMargins, yMax);
    }
    for (Object object : layoutCache) {
      LayoutCacheItem item = (LayoutCacheItem) object;
      item.textLayout.draw(g, item.x, item.y);
    }
  }

  /**
   * Paints the layers in order, with later ones on top: background, border, text, and selection
   * handles only on screen.
   */
  @Override
  public void paint(Graphics2D g, double scale, boolean print, AffineTransform printTransform) {
    applyPrintTransform(g, printTransform);
    if (getBackground() != null) {
      paintBackground(g, scale);
    }
    if (getBorder() != null) {
      paintBorder(g, scale);
    }
    paintText(g, scale);
    if (isSelected() && !print) {
      paintSelectionElements(g, scale);
    }
  }
  
  @Override
  public void draw(Graphics2D g, double scale, boolean print, double x, double y) {
    if (getBackground() != null) {
      paintBackground(g, scale);
    }
    if (getBorder() != null) {
      paintBorder(g, scale);
    }
    paintText(g, scale);
    if (isSelected() && !print) {
      paintSelectionElements(g, scale);
    }
  }

  @SuppressWarnings("unchecked")
  private void buildLayoutCache(FontRenderContext fontRenderContext, float w, float h, float realMargins, float yMax) {
    // The cache is replaced even when nothing is laid out, so empty text or a non-positive
    // wrapping width leaves an empty list and draws nothing.
    layoutCache = new LinkedList();

    if (text.length() > 0) {
      LineBreakMeasurer measurer = new LineBreakMeasurer(
              attributedString.getIterator(),
              fontRenderContext);

      LinkedList<Integer> forcedLineBreakList = new LinkedList<Integer>();
      AttributedCharacterIterator aci = attributedString.getIterator();

      // Records the index of each newline, except one at index 0, as a forced line end for the
      // measurer.
      do {
        char c = aci.current();

        if (c == '\n') {
          int index = aci.getIndex();
          if (index > 0) {
            forcedLineBreakList.add(index);
          }
        }
      } while (aci.next() != CharacterIterator.DONE);


      float x = -w / 2f + realMargins;
      float y = -h / 2f + realMargins;
      float textHeight = y;
      float wrappingWidth = w - 2f * realMargins;
      if (wrappingWidth > 0) {
        int length = attributedString.getIterator().getEndIndex();
        while (measurer.getPosition() < length) {
          // Each layout is limited to the next pending newline, or to the end of the text when
          // none remain.
          int forcedLineBreak = forcedLineBreakList.size() > 0 ? forcedLineBreakList.peek() : length;
          
          TextLayout layout = measurer.nextLayout(wrappingWidth, forcedLineBreak, false);
          // The newline is consumed from the queue only once the measurer has reached it; a
          // wrapped line that stops earlier keeps it pending.
          if (measurer.getPosition() == forcedLineBreak && forcedLineBreakList.size() > 0) {
            forcedLineBreakList.pop();
          }
          y += layout.getAscent();

          float dx;
          if (horizontalAlignment == HorizontalAlignment.CENTER) {
            dx = (wrappingWidth - layout.getAdvance()) / 2;
          } else if (horizontalAlignment == HorizontalAlignment.RIGHT) {
            dx = wrappingWidth - layout.getAdvance();
          } else if (horizontalAlignment == HorizontalAlignment.LEFT) {
            dx = 0;
          } else
          {
            dx = layout.isLeftToRight()
                    ? 0
                    : wrappingWidth - layout.getAdvance();
          }

          float dy = layout.getDescent() + layout.getLeading();
          // Stops at the first line whose descent and leading would reach the bottom margin, so
          // overflowing text is cut off rather than drawn outside the box.
          if (y + dy >= yMax - realMargins) {
            break;
          }
          layoutCache.add(new LayoutCacheItem(x + dx, y, layout));
          y += dy;
        }
        
        // Total height used by the lines, measured from the top margin.
        textHeight = y - textHeight;

        if (verticalAlignment != VerticalAlignment.TOP) {
          // Shifts every line after layout. For example, with h=100, textHeight=40 and
          // realMargins=5, CENTER gives delta = 50 - 20 - 5 = 25, moving the first line's top from
          // -45 to -20 so the text spans -20 to 20; BOTTOM gives 50, so the text ends at 45.
          float delta = h - textHeight - 2f * realMargins;
          if (verticalAlignment == VerticalAlignment.CENTER) {
            delta = (h - textHeight) / 2f - realMargins;
          } else if (verticalAlignment == VerticalAlignment.BOTTOM) {
            delta = h - textHeight - 2f * realMargins;
          }

          for (Iterator it = layoutCache.iterator(); it.hasNext();) {
            LayoutCacheItem item = (LayoutCacheItem) it.next();
            item.y += delta;
          }
        }
      }
    }
  }

  public String getText() {
    return text;
  }

  public Color getTextColor() {
    return textColor;
  }

  public double getFontSize() {
    return fontSize;
  }

  public void setFontSize(double fontSize) {
    this.fontSize = fontSize;
    layoutCache = null;
    attributedString = null;
    fireModified();
  }

  public void setTextColor(Color textColor) {
    this.textColor = textColor;
    layoutCache = null;
    attributedString = null;
    fireModified();
  }

  public void setText(String text) {
    this.text = text;
    layoutCache = null;
    attributedString = null;
    fireModified();
  }

  public double getMargins() {
    return margins;
  }

  /**
   * Only the layout depends on margins; the attributed string is kept.
   */
  public void setMargins(double margins) {
    this.margins = margins;
    layoutCache = null;
    fireModified();
  }

  public void setFont(Font font) {
    // Always stored at size 1; the requested size is ignored, and only fontSize controls the
    // rendered size.
    this.font = font.deriveFont(1f);
    layoutCache = null;
    attributedString = null;
    fireModified();
  }

  public Font getFont() {
    return font;
  }

  public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
    layoutCache = null;
    fireModified();
  }

  public VerticalAlignment getVerticalAlignment() {
    return verticalAlignment;
  }

  public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
    layoutCache = null;
    fireModified();
  }

  public HorizontalAlignment getHorizontalAlignment() {
    return horizontalAlignment;
  }

  @Override
  public void setHeight(double height) {
    layoutCache = null;
    super.setHeight(height);
  }

  @Override
  public void setWidth(double width) {
    layoutCache = null;
    super.setWidth(width);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void storeState(@SuppressWarnings("rawtypes") Hashtable state) {
    super.storeState(state);
    Map map = new HashMap();
    state.put("data_TextSheetItem", map);
    // save data
    map.put("margins", margins);
    map.put("text", text);
    map.put("fontSize", fontSize);
    map.put("textColor", textColor);
    map.put("horizontalAlignment", horizontalAlignment);
    map.put("verticalAlignment", verticalAlignment);
    map.put("font", font);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void restoreState(@SuppressWarnings("rawtypes") Hashtable state) {
    // Fields are restored only when the snapshot contains this class's key. The caches are cleared
    // in every case so the next paint rebuilds from the restored values.
    super.restoreState(state);
    Map map = (Map) state.get("data_TextSheetItem");
    if (map != null) {
      margins = (Double) map.get("margins");
      text = (String) map.get("text");
      fontSize = (Double) map.get("fontSize");
      textColor = (Color) map.get("textColor");
      horizontalAlignment = (HorizontalAlignment) map.get("horizontalAlignment");
      verticalAlignment = (VerticalAlignment) map.get("verticalAlignment");
      font = (Font) map.get("font");
    }
    layoutCache = null;
    attributedString = null;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public Map saveToMapData() throws Exception {
    Map map = super.saveToMapData();
    map.put("margins", margins);
    map.put("text", text); 
    map.put("fontSize", fontSize);
    map.put("textColor", Tools.serializePaint(textColor));
    map.put("fontName", font.getName());
    map.put("fontStyle",  font.getStyle());
    map.put("horizontalAlignment", horizontalAlignment.toString());
    map.put("verticalAlignment", verticalAlignment.toString());
    
    return map;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void loadFromMapData(Layer layer, Map map) throws Exception {
    super.loadFromMapData(layer, map);
    // Each setter also fires a modification event. The font is rebuilt at size 1, and fontStyle is
    // parsed through toString so a number or a string both load. An unknown alignment name makes
    // valueOf throw.
    setMargins((Double)map.get("margins"));
    setText((String)map.get("text"));
    setTextColor((Color)Tools.unserializePaint((String)map.get("textColor")));
    setFont(new Font((String)map.get("fontName"), Integer.parseInt(map.get("fontStyle").toString()), 1));
    setFontSize((Double)map.get("fontSize"));
    setHorizontalAlignment(HorizontalAlignment.valueOf((String)map.get("horizontalAlignment")));
    setVerticalAlignment(VerticalAlignment.valueOf((String)map.get("verticalAlignment")));
    layoutCache = null;
    attributedString = null;
  }
}
