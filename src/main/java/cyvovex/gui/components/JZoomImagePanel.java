/*
 * Shows an image scaled by a float factor, painted at the panel's top-left corner. Changing the
 * image or the scale rebuilds a smoothly scaled copy and sets the preferred size to that copy's
 * size, so an enclosing layout or scroll pane can follow.
 */
package cyvovex.gui.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class JZoomImagePanel extends JPanel
{	
	private Image image;
	private Image scaledImage;
	private float scale = 1;
	
	
	// Constructors
	public JZoomImagePanel()
	{
		this(null, 1);
	}

	public JZoomImagePanel(Image image, float scale)
	{
		this.image = image;
		this.scale = scale;
		update();
	}
	
	
	// Methods
	public void setImage(Image image)
	{
		this.image =image;
		update();
	}

	public void setScale(float scale)
	{
		this.scale = scale;
		update();
	}
	
	public float getScale()
	{
		return scale;
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		if (scaledImage != null) g.drawImage(scaledImage, 0, 0, scaledImage.getWidth(null), scaledImage.getHeight(null), this);
	}
	
	private void update()
	{
		// Sans image, rien à afficher
		if (image == null)
		{
			// With no image, the stale scaled copy is dropped so paintComponent draws nothing; the
			// preferred size keeps its last value.
			scaledImage = null;
			this.repaint();
			return;
		}
		
		// Each dimension is rounded separately: a 200x101 image at scale 1.5 gives 300x152.
		int scaledWidth = Math.round(image.getWidth(null) * scale);
		int scaledHeight = Math.round(image.getHeight(null) * scale);
		scaledImage = image.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
		this.repaint();
		setPreferredSize(new Dimension(scaledWidth, scaledHeight));
		// The new preferred size only affects layout after revalidate asks the container to lay
		// out again.
		revalidate();
	}
}
