package cyvovex.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import cyvovex.gui.components.FenceEditorPanel;
import cyvovex.sheetitems.FenceSheetItem;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.tools.GBC;
import cyvovex.tools.Tools;

/**
 * Edition d'une combinaison d'obstacles : un panneau FenceEditorPanel par obstacle, côte à côte,
 * et la case "non sauté". Sert aussi à GroundFenceEditSheetItemFrame.
 */
public class FenceEditSheetItemFrame extends ModalDialog
{
	/** Nombre d'obstacles visibles sans faire défiler. */
	private static final int VISIBLE_FENCES = 3;
	
	private List<FenceEditorPanel> fenceEditorPanels = new ArrayList<FenceEditorPanel>();
	private JPanel jpFences;
	private JCheckBox jcbNotJumped;
	
	/**
	 * @param fenceSheetItem obstacle dont on modifie la combinaison, null pour une nouvelle
	 * combinaison
	 */
	public FenceEditSheetItemFrame(FenceSheetItem fenceSheetItem)
	{
		this(fenceSheetItem == null ? null : fenceSheetItem.getFences(),
				fenceSheetItem != null && fenceSheetItem.isNotJumped());
	}
	
	/**
	 * @param fences obstacles de la combinaison (ils ne sont pas modifiés), null ou vide pour une
	 * nouvelle combinaison d'un vertical
	 * @param notJumped état initial de la case "non sauté"
	 */
	protected FenceEditSheetItemFrame(List<Fence> fences, boolean notJumped)
	{
		super(null);
		
		// obstacles côte à côte
		jpFences = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		if(fences == null || fences.isEmpty())
		{
			// le panneau crée lui-même un vertical aux valeurs par défaut du terrain
			addFenceEditorPanel(null);
		}
		else
		{
			// FenceEditorPanel ne fait que lire l'obstacle : getFence() en construit un nouveau
			for(Fence fence : fences)
			{
				addFenceEditorPanel(fence);
			}
		}
		updateFenceEditorPanels();
		
		JScrollPane jspFences = new JScrollPane(jpFences,JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		Dimension fenceSize = fenceEditorPanels.get(0).getPreferredSize();
		jspFences.setPreferredSize(new Dimension(fenceSize.width*VISIBLE_FENCES + 4,
				fenceSize.height + jspFences.getHorizontalScrollBar().getPreferredSize().height + 4));
		jspFences.getHorizontalScrollBar().setUnitIncrement(20);
		
		JButton jbAddFence = new JButton(Tools.getString("AJOUTER_UN_OBSTACLE"));
		jbAddFence.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				final FenceEditorPanel fenceEditorPanel = addFenceEditorPanel(null);
				updateFenceEditorPanels();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						fenceEditorPanel.scrollRectToVisible(new Rectangle(fenceEditorPanel.getSize()));
					}
				});
			}
		});
		
		jcbNotJumped = new JCheckBox(Tools.getString("NON_SAUT\u00c9"),notJumped);
		
		JPanel content = new JPanel(new GridBagLayout());
		content.add(jbAddFence,new GBC(0,0).setAnchor(GBC.WEST).setInsets(8,8,4,8));
		content.add(jspFences,new GBC(0,1,2,1).setFill(GBC.BOTH).setWeight(1,1).setInsets(4,8,4,8));
		content.add(jcbNotJumped,new GBC(0,2).setAnchor(GBC.WEST).setWeight(1,0).setInsets(4,8,8,8));
		content.add(createOkCancelButtons(),new GBC(1,2).setInsets(4,0,8,8));
		setContentPane(content);
		
		setTitle(Tools.getString("OBSTACLES"));
		pack();
	}
	
	/**
	 * Ajoute à droite un panneau d'édition d'obstacle et branche ses boutons.
	 * @param fence obstacle affiché, null pour un vertical par défaut
	 */
	private FenceEditorPanel addFenceEditorPanel(Fence fence)
	{
		final FenceEditorPanel fenceEditorPanel = new FenceEditorPanel(fence);
		
		fenceEditorPanel.getJbRemove().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fenceEditorPanels.remove(fenceEditorPanel);
				updateFenceEditorPanels();
			}
		});
		fenceEditorPanel.getJbMoveLeft().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveFenceEditorPanel(fenceEditorPanel,-1);
			}
		});
		fenceEditorPanel.getJbMoveRight().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveFenceEditorPanel(fenceEditorPanel,1);
			}
		});
		
		fenceEditorPanels.add(fenceEditorPanel);
		return(fenceEditorPanel);
	}
	
	/** Echange un panneau avec son voisin de gauche (-1) ou de droite (1). */
	private void moveFenceEditorPanel(FenceEditorPanel fenceEditorPanel, int offset)
	{
		int index = fenceEditorPanels.indexOf(fenceEditorPanel);
		int newIndex = index + offset;
		if(newIndex >= 0 && newIndex < fenceEditorPanels.size())
		{
			fenceEditorPanels.set(index,fenceEditorPanels.get(newIndex));
			fenceEditorPanels.set(newIndex,fenceEditorPanel);
			updateFenceEditorPanels();
		}
	}
	
	/**
	 * Replace les panneaux dans l'ordre de la liste. Le premier obstacle n'a pas de distance au
	 * précédent ; on ne peut supprimer le dernier obstacle restant.
	 */
	private void updateFenceEditorPanels()
	{
		jpFences.removeAll();
		int count = fenceEditorPanels.size();
		for(int i = 0; i < count; i++)
		{
			FenceEditorPanel fenceEditorPanel = fenceEditorPanels.get(i);
			fenceEditorPanel.getJpDistance().setVisible(i > 0);
			fenceEditorPanel.getJbMoveLeft().setEnabled(i > 0);
			fenceEditorPanel.getJbMoveRight().setEnabled(i < count - 1);
			fenceEditorPanel.getJbRemove().setEnabled(count > 1);
			jpFences.add(fenceEditorPanel);
		}
		jpFences.revalidate();
		jpFences.repaint();
	}
	
	/** Obstacles saisis, de gauche à droite ; le premier est à la distance 0. */
	public List<Fence> getFences()
	{
		List<Fence> fences = new LinkedList<Fence>();
		for(FenceEditorPanel fenceEditorPanel : fenceEditorPanels)
		{
			fences.add(fenceEditorPanel.getFence());
		}
		// la distance du premier obstacle est masquée : il n'en a pas
		fences.get(0).setDistance(0);
		return(fences);
	}
	
	/** @return true si la case "non sauté" est cochée */
	public boolean getNotJumped()
	{
		return(jcbNotJumped.isSelected());
	}
}
