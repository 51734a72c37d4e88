package cyvovex.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/** Outils pour dessiner du texte : tableaux de cellules de texte, avec retour à la ligne. */
public class GraphicTextUtils
{
	/** Une cellule de texte d'un tableau. */
	public static class TableCell
	{
		private String text;
		private double width;
		private double height;
		private Font font;
		private Color color;
		private HorizontalAlignment alignment;
		
		/**
		 * @param text le texte de la cellule (les retours à la ligne sont respectés)
		 * @param width largeur de la cellule ; le texte y revient à la ligne
		 * @param height hauteur minimale de la cellule (0 : la hauteur du texte)
		 * @param font police du texte
		 * @param color couleur du texte
		 * @param alignment alignement horizontal du texte dans la cellule
		 */
		public TableCell(String text, double width, double height, Font font, Color color, HorizontalAlignment alignment)
		{
			this.text = text != null ? text : "";
			this.width = width;
			this.height = height;
			this.font = font;
			this.color = color;
			this.alignment = alignment;
		}
		
		/** Découpe le texte en lignes tenant dans la largeur de la cellule. */
		private List<TextLayout> layoutLines(FontRenderContext frc)
		{
			List<TextLayout> lines = new ArrayList<TextLayout>();
			for(String paragraph:text.split("\n",-1))
			{
				if(paragraph.length() == 0)
				{
					lines.add(new TextLayout(" ",font,frc));
					continue;
				}
				AttributedString attributedString = new AttributedString(paragraph);
				attributedString.addAttribute(TextAttribute.FONT,font);
				LineBreakMeasurer measurer = new LineBreakMeasurer(attributedString.getIterator(),frc);
				while(measurer.getPosition() < paragraph.length())
					lines.add(measurer.nextLayout((float)Math.max(1,width)));
			}
			return(lines);
		}
	}
	
	/**
	 * Dessine un tableau de cellules de texte, ligne par ligne. Une cellule null n'occupe pas de place ;
	 * une ligne sans aucune cellule est sautée.
	 * @param g le contexte graphique
	 * @param x abscisse du coin supérieur gauche du tableau
	 * @param y ordonnée du coin supérieur gauche du tableau
	 * @param columnSpacing espace entre deux cellules d'une ligne
	 * @param rowSpacing espace entre deux lignes
	 * @param cells les cellules, par ligne puis par colonne
	 * @return la hauteur du tableau dessiné
	 */
	public static double renderTable(Graphics2D g, double x, double y, double columnSpacing, double rowSpacing, TableCell[][] cells)
	{
		FontRenderContext frc = g.getFontRenderContext();
		double top = y;
		for(TableCell[] row:cells)
		{
			double rowHeight = -1;
			double cellX = x;
			for(TableCell cell:row)
			{
				if(cell == null)
					continue;
				
				double lineY = y;
				for(TextLayout line:cell.layoutLines(frc))
				{
					double lineX = cellX;
					if(cell.alignment == HorizontalAlignment.CENTER)
						lineX += (cell.width-line.getAdvance())/2;
					else if(cell.alignment == HorizontalAlignment.RIGHT)
						lineX += cell.width-line.getAdvance();
					
					lineY += line.getAscent();
					g.setColor(cell.color);
					line.draw(g,(float)lineX,(float)lineY);
					lineY += line.getDescent()+line.getLeading();
				}
				rowHeight = Math.max(rowHeight,Math.max(cell.height,lineY-y));
				cellX += cell.width+columnSpacing;
			}
			if(rowHeight >= 0)
				y += rowHeight+rowSpacing;
		}
		return(y-top);
	}
}
