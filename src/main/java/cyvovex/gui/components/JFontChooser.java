package cyvovex.gui.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import cyvovex.gui.ModalDialog;
import cyvovex.gui.ModalDialogState;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Choix d'une police de caractères : famille, style et taille (en points), avec un aperçu.
 * showDialog() ouvre la boite de dialogue modale et renvoie 0 si l'utilisateur a validé.
 */
public class JFontChooser
{
	/** Police choisie, ou police initiale tant que rien n'a été validé. */
	private Font selectedFont = new Font(Font.SANS_SERIF,Font.PLAIN,12);
	
	/** @param font police proposée à l'ouverture, avec sa taille en points */
	public void setSelectedFont(Font font)
	{
		selectedFont = font;
	}
	
	/** @return police choisie (famille, style et taille en points) */
	public Font getSelectedFont()
	{
		return(selectedFont);
	}
	
	/**
	 * Ouvre la boite de dialogue et attend sa fermeture.
	 * @param parent composant dont la fenêtre possède la boite de dialogue, peut être null
	 * @return 0 si l'utilisateur a validé son choix, 1 sinon
	 */
	public int showDialog(Component parent)
	{
		final ModalDialog dialog = new ModalDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
		
		// familles installées ; la famille actuelle est ajoutée si elle n'y est pas
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		final JList<String> jlFamilies = new JList<String>(families);
		jlFamilies.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jlFamilies.setVisibleRowCount(10);
		jlFamilies.setSelectedValue(selectedFont.getFamily(),false);
		if(jlFamilies.getSelectedIndex() < 0)
		{
			String[] allFamilies = new String[families.length+1];
			allFamilies[0] = selectedFont.getFamily();
			System.arraycopy(families,0,allFamilies,1,families.length);
			jlFamilies.setListData(allFamilies);
			jlFamilies.setSelectedIndex(0);
		}
		JScrollPane jspFamilies = new JScrollPane(jlFamilies);
		jspFamilies.setPreferredSize(new Dimension(220,jspFamilies.getPreferredSize().height));
		
		// l'index du style est la valeur de Font : PLAIN, BOLD, ITALIC, BOLD|ITALIC
		final JComboBox<String> jcbStyle = new JComboBox<String>(new String[] { Tools.getString("NORMAL"),Tools.getString("GRAS"),
				Tools.getString("ITALIQUE"),Tools.getString("GRAS_ITALIQUE") });
		jcbStyle.setSelectedIndex(selectedFont.getStyle() & (Font.BOLD|Font.ITALIC));
		
		final JSpinner jsSize = new JSpinner(new SpinnerNumberModel(Integer.valueOf(Math.max(1,Math.round(selectedFont.getSize2D()))),Integer.valueOf(1),null,Integer.valueOf(1)));
		
		final JLabel jlPreview = new JLabel(Tools.getString("VOTRE TEXTE ICI"),JLabel.CENTER);
		jlPreview.setPreferredSize(new Dimension(300,80));
		JPanel jpPreview = new JPanel(new GridLayout(1,1));
		jpPreview.setBorder(BorderFactory.createTitledBorder(Tools.getString("APER\u00c7U")));
		jpPreview.add(jlPreview);
		
		// l'aperçu suit chaque changement : sa police est la police choisie
		final String initialFamily = selectedFont.getFamily();
		final Runnable updatePreview = new Runnable()
		{
			public void run()
			{
				String family = jlFamilies.getSelectedValue();
				jlPreview.setFont(new Font(family == null ? initialFamily : family,jcbStyle.getSelectedIndex(),
						((Number)jsSize.getValue()).intValue()));
			}
		};
		jlFamilies.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updatePreview.run();
			}
		});
		jcbStyle.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updatePreview.run();
			}
		});
		jsSize.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				updatePreview.run();
			}
		});
		updatePreview.run();
		
		JPanel content = new JPanel(new GridBagLayout());
		content.add(new JLabel(Tools.getString("POLICE_:")),new GBC(0,0).setAnchor(GBC.WEST).setInsets(12,12,2,8));
		content.add(jspFamilies,new GBC(0,1,1,5).setFill(GBC.BOTH).setWeight(1,1).setInsets(0,12,4,8));
		content.add(new JLabel(Tools.getString("STYLE_:")),new GBC(1,1).setAnchor(GBC.WEST).setInsets(0,0,2,12));
		content.add(jcbStyle,new GBC(1,2).setFill(GBC.HORIZONTAL).setInsets(0,0,8,12));
		content.add(new JLabel(Tools.getString("TAILLE_POLICE_:")),new GBC(1,3).setAnchor(GBC.WEST).setInsets(0,0,2,12));
		content.add(jsSize,new GBC(1,4).setFill(GBC.HORIZONTAL).setInsets(0,0,8,12));
		content.add(jpPreview,new GBC(0,6,2,1).setFill(GBC.BOTH).setInsets(4,12,4,12));
		content.add(dialog.createOkCancelButtons(),new GBC(0,7,2,1).setAnchor(GBC.EAST).setInsets(8,12,12,12));
		dialog.setContentPane(content);
		
		dialog.setTitle(Tools.getString("POLICE_DE_CARACT\u00c8RES"));
		dialog.pack();
		jlFamilies.ensureIndexIsVisible(jlFamilies.getSelectedIndex());
		
		if(dialog.showModalDialog() == ModalDialogState.OK)
		{
			selectedFont = jlPreview.getFont();
			return(0);
		}
		return(1);
	}
}
