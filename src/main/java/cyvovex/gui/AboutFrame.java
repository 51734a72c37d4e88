/*
 * Builds the modal "About" dialog: the application icon, its title in larger bold type and a
 * translated description, closed by one OK button that records the OK state before disposing of
 * the dialog.
 */
package cyvovex.gui;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cyvovex.tools.Configuration;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue « À propos » : l'icône, le nom et la description de l'application.
 */
public class AboutFrame extends ModalDialog
{
	public AboutFrame()
	{
		super(null);
		
		JLabel jlIcon = new JLabel(new ImageIcon(Configuration.getApplicationIcon()));
		JLabel jlTitle = new JLabel(Configuration.getApplicationTitle());
		// The title keeps the label's font but is bold and half as large again; a 12-point label
		// font, for example, becomes 18-point bold.
		jlTitle.setFont(jlTitle.getFont().deriveFont(Font.BOLD,jlTitle.getFont().getSize2D()*1.5f));
		JLabel jlDescription = new JLabel(Tools.getString("LOGICIEL_DE_DESSIN_DE_PLANS_DE_PARCOURS_DE_SAUT_D'OBSTACLES."));
		
		JButton jbOk = new JButton(Tools.getString("OK"));
		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setModalDialogState(ModalDialogState.OK);
				dispose();
			}
		});
		
		JPanel jpContent = new JPanel(new GridBagLayout());
		// The icon spans rows 0 and 1 at the top of column 0, so the title and description stack
		// beside it in column 1; the OK button below spans both columns.
		jpContent.add(jlIcon,new GBC(0,0,1,2).setAnchor(GBC.NORTH).setInsets(12,12,0,12));
		jpContent.add(jlTitle,new GBC(1,0).setAnchor(GBC.WEST).setInsets(12,0,4,12));
		jpContent.add(jlDescription,new GBC(1,1).setAnchor(GBC.WEST).setInsets(0,0,0,12));
		jpContent.add(jbOk,new GBC(0,2,2,1).setInsets(16,12,12,12));
		setContentPane(jpContent);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("À_PROPOS_DE")+" "+Configuration.getApplicationTitle());
		setResizable(false);
		pack();
	}
}
