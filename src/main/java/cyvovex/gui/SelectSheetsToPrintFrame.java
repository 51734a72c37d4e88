package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cyvovex.document.Document;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de choix des terrains à imprimer : une case à cocher par terrain du
 * document, toutes cochées au départ.
 */
public class SelectSheetsToPrintFrame extends ModalDialog
{
	private List<Sheet> sheets;
	private List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
	
	public SelectSheetsToPrintFrame(Document document)
	{
		super(null);
		
		sheets = new ArrayList<Sheet>(document.getSheets());
		
		JButton jbOk = new JButton(Tools.getString("OK"));
		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setModalDialogState(ModalDialogState.OK);
				dispose();
			}
		});
		JButton jbCancel = new JButton(Tools.getString("ANNULER"));
		jbCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		JPanel jpButtons = new JPanel();
		jpButtons.add(jbOk);
		jpButtons.add(jbCancel);
		
		JPanel jpContent = new JPanel(new GridBagLayout());
		jpContent.add(new JLabel(Tools.getString("TERRAINS_À_IMPRIMER_:")),new GBC(0,0).setAnchor(GBC.WEST).setInsets(12,12,4,12));
		int y = 1;
		for(Sheet sheet:sheets)
		{
			JCheckBox jcbSheet = new JCheckBox(sheet.toString(),true);
			checkBoxes.add(jcbSheet);
			jpContent.add(jcbSheet,new GBC(0,y++).setAnchor(GBC.WEST).setInsets(0,20,0,12));
		}
		jpContent.add(jpButtons,new GBC(0,y).setAnchor(GBC.EAST).setInsets(8,8,8,8));
		setContentPane(jpContent);
		
		initializeDefaultActions(jbOk);
		setTitle(Tools.getString("IMPRIMER"));
		setResizable(false);
		pack();
	}
	
	/** Les terrains cochés, dans l'ordre du document. */
	public List<Sheet> getSelectedSheets()
	{
		List<Sheet> selectedSheets = new ArrayList<Sheet>();
		for(int i=0;i<sheets.size();i++)
		{
			if(checkBoxes.get(i).isSelected())
				selectedSheets.add(sheets.get(i));
		}
		return(selectedSheets);
	}
}
