package cyvovex.gui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panneau affichant une image : à sa taille réelle en haut à gauche, ou agrandie à la taille
 * du panneau (setAutoSize), en gardant si besoin ses proportions, centrée (setKeepAspect).
 */
public class JImagePanel extends JPanel
{
	private BufferedImage image;
	private boolean autoSize = false;
	private boolean keepAspect = false;
	
	/** Panneau sans image. */
	public JImagePanel()
	{
		this(null);
	}
	
	/** @param image image affichée, peut être null */
	public JImagePanel(BufferedImage image)
	{
		super();
		this.image = image;
	}
	
	/** Change l'image affichée et redessine le panneau. */
	public void setImage(BufferedImage image)
	{
		this.image = image;
		repaint();
	}
	
	/** @param autoSize true pour mettre l'image à la taille du panneau */
	public void setAutoSize(boolean autoSize)
	{
		this.autoSize = autoSize;
		repaint();
	}
	
	/** @param keepAspect true pour garder les proportions de l'image mise à la taille du panneau */
	public void setKeepAspect(boolean keepAspect)
	{
		this.keepAspect = keepAspect;
		repaint();
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		if(image == null)
		{
			return;
		}
		
		// zone disponible, bordure exclue
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;
		
		if(!autoSize)
		{
			g.drawImage(image,x,y,null);
			return;
		}
		
		if(keepAspect)
		{
			// le plus grand agrandissement qui tient dans le panneau, image centrée
			double scale = Math.min((double)w/image.getWidth(),(double)h/image.getHeight());
			int scaledWidth = (int)Math.round(image.getWidth()*scale);
			int scaledHeight = (int)Math.round(image.getHeight()*scale);
			x += (w - scaledWidth)/2;
			y += (h - scaledHeight)/2;
			w = scaledWidth;
			h = scaledHeight;
		}
		
		if(w > 0 && h > 0)
		{
			Graphics2D g2 = (Graphics2D)g.create();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(image,x,y,w,h,null);
			g2.dispose();
		}
	}
}
