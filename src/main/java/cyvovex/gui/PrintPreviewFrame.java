package cyvovex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import cyvovex.controller.Controller;
import cyvovex.document.Document;
import cyvovex.gui.components.JZoomImagePanel;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GBC;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Aperçu avant impression : la page de chaque terrain du document, telle que l'impression
 * la dessine, une page à la fois.
 */
public class PrintPreviewFrame extends ModalDialog
{
	/** La page est dessinée deux fois plus grande qu'à l'écran, puis réduite : l'aperçu est plus net. */
	private static final int RENDERING_SCALE = 2;
	
	private List<Sheet> sheets;
	private PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();
	private int pageIndex;
	
	private JZoomImagePanel jzipPage = new JZoomImagePanel(null,1f/RENDERING_SCALE);
	private JLabel jlPage = new JLabel();
	private JButton jbPrevious = new JButton(Tools.getString("PRÉCÉDENT"));
	private JButton jbNext = new JButton(Tools.getString("SUIVANT"));
	
	public PrintPreviewFrame(Document document)
	{
		super(null);
		
		sheets = new ArrayList<Sheet>(document.getSheets());
		
		jbPrevious.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPage(pageIndex-1);
			}
		});
		jbNext.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPage(pageIndex+1);
			}
		});
		JButton jbClose = new JButton(Tools.getString("FERMER"));
		jbClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		// La page, sur un fond gris, à la taille de la page même sans terrain :
		jzipPage.setPreferredSize(new Dimension((int)Math.round(pageFormat.getWidth()),(int)Math.round(pageFormat.getHeight())));
		jzipPage.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		JPanel jpPageBackground = new JPanel(new GridBagLayout());
		jpPageBackground.setBackground(Color.LIGHT_GRAY);
		jpPageBackground.add(jzipPage,new GBC(0,0).setInsets(10,10,10,10));
		
		JPanel jpNavigation = new JPanel(new GridBagLayout());
		jpNavigation.add(jbPrevious,new GBC(0,0));
		jpNavigation.add(jlPage,new GBC(1,0).setInsets(0,12,0,12));
		jpNavigation.add(jbNext,new GBC(2,0));
		
		JPanel jpContent = new JPanel(new GridBagLayout());
		jpContent.add(jpNavigation,new GBC(0,0).setInsets(8,8,8,8));
		jpContent.add(new JScrollPane(jpPageBackground),new GBC(0,1).setFill(GBC.BOTH).setWeight(1,1));
		jpContent.add(jbClose,new GBC(0,2).setAnchor(GBC.EAST).setInsets(8,8,8,8));
		setContentPane(jpContent);
		
		showPage(0);
		
		initializeDefaultActions(jbClose);
		setTitle(Tools.getString("APERÇU_AVANT_IMPRESSION"));
		pack();
		
		// Pas plus grand que l'écran : la page défile
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		setSize(Math.min(getWidth(),screen.width),Math.min(getHeight(),screen.height));
	}
	
	/** Affiche la page du terrain d'indice donné (aucune page si le document n'a pas de terrain). */
	private void showPage(int index)
	{
		pageIndex = index;
		if(sheets.isEmpty())
		{
			jlPage.setText(" ");
			jzipPage.setImage(null);
		}
		else
		{
			Sheet sheet = sheets.get(index);
			jlPage.setText(Tools.getString("PAGE")+" "+(index+1)+" / "+sheets.size()+" : "+sheet.toString());
			jzipPage.setImage(createPageImage(sheet));
		}
		jbPrevious.setEnabled(index > 0);
		jbNext.setEnabled(index < sheets.size()-1);
	}
	
	/** Dessine la page d'un terrain comme l'impression, sur une image blanche. */
	private BufferedImage createPageImage(Sheet sheet)
	{
		int width = (int)Math.ceil(pageFormat.getWidth()*RENDERING_SCALE);
		int height = (int)Math.ceil(pageFormat.getHeight()*RENDERING_SCALE);
		BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,width,height);
		GraphicsUtils.applyRenderingQuality(g,3);
		g.scale(RENDERING_SCALE,RENDERING_SCALE);
		Controller.getInstance().printSheetPage(sheet,g,pageFormat);
		g.dispose();
		return(image);
	}
}
