package cyvovex.sheetmanager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Composant affichant un terrain dans son onglet : il montre l'image tampon du terrain et lui
 * transmet la souris et le clavier.
 */
public class SheetPane extends JPanel
{
	private Sheet sheet;
	
	public SheetPane(Sheet sheet)
	{
		this.sheet = sheet;
		setFocusable(true);
		
		// Le terrain prend le clavier quand on clique dessus :
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				requestFocusInWindow();
			}
		});
		
		sheet.setSheetPane(this);
	}
	
	public Sheet getSheet()
	{
		return(sheet);
	}
	
	/** Le terrain donne sa taille à l'échelle courante : les barres de défilement et tout le composant suivent. */
	public void setPreferredSize(Dimension preferredSize)
	{
		super.setPreferredSize(preferredSize);
		revalidate();
		repaint();
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(sheet.getOffscreenImageBuffer(),0,0,null);
	}
}
