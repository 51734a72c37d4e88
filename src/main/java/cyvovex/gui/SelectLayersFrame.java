package cyvovex.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import cyvovex.sheetmanager.Layer;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Boite de dialogue de choix des calques d'un terrain : une case à cocher par calque, dans
 * l'ordre de la liste des calques de la fenêtre principale, toutes cochées au départ.
 */
public class SelectLayersFrame extends ModalDialog
{
	private List<Layer> layers;
	private List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
	
	/**
	 * @param sheet le terrain dont on choisit les calques
	 * @param title titre de la boite
	 * @param message texte au-dessus des cases
	 */
	protected SelectLayersFrame(Sheet sheet, String title, String message)
	{
		super(null);
		
		// Le calque du dessus en premier, comme dans la fenêtre principale :
		layers = new ArrayList<Layer>(sheet.getLayers());
		Collections.reverse(layers);
		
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
		jpContent.add(new JLabel(message),new GBC(0,0).setAnchor(GBC.WEST).setInsets(12,12,4,12));
		int y = 1;
		for(Layer layer:layers)
		{
			JCheckBox jcbLayer = new JCheckBox(layer.getTitle(),true);
			checkBoxes.add(jcbLayer);
			jpContent.add(jcbLayer,new GBC(0,y++).setAnchor(GBC.WEST).setInsets(0,20,0,12));
		}
		jpContent.add(jpButtons,new GBC(0,y).setAnchor(GBC.EAST).setInsets(8,8,8,8));
		setContentPane(jpContent);
		
		initializeDefaultActions(jbOk);
		setTitle(title);
		setResizable(false);
		pack();
	}
	
	/** Les étiquettes des calques cochés. */
	public Set<Integer> getSelectedTags()
	{
		Set<Integer> tags = new HashSet<Integer>();
		for(int i=0;i<layers.size();i++)
		{
			if(checkBoxes.get(i).isSelected())
				tags.add(layers.get(i).getTag());
		}
		return(tags);
	}
}
