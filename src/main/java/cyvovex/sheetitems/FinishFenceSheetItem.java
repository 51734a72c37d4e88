package cyvovex.sheetitems;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;

import cyvovex.gui.actions.sheetcontextualmenu.CandelabraSpacingStartFinishFenceSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.LocationSheetItemAction;
import cyvovex.gui.actions.sheetcontextualmenu.RotationSheetItemAction;
import cyvovex.sheetitems.subitems.BarFence;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.VerticalBarFence;
import cyvovex.sheetmanager.Sheet;
import cyvovex.sheetmanager.sheetitems.SheetItem;
import cyvovex.sheetmanager.sheetitems.SheetItemEvent;
import cyvovex.tools.Tools;

/**
 * Cloture
 */
public class FinishFenceSheetItem extends FenceSheetItem
{
    /**
    * Initialise un nouvel objet graphique
    */
    public FinishFenceSheetItem ()
    {
        this(0,0);
    }

    /**
    * Initialise un nouvel objet graphique à une position de sa coordonnee x et de sa coordonnee y
    * @param x La coordonnee x de l'objet graphique
    * @param y La coordonnee y de l'objet graphique
    */
    public FinishFenceSheetItem (double x, double y)
    {
        super(x, y);
        // The fences inherited from the superclass constructor are replaced by a single vertical
        // bar fence.
        List<Fence> fences = new LinkedList<Fence>();

        BarFence fence1 = new VerticalBarFence();
        fence1.setDistance (0.0);
        // One bar with zero height and zero spacing, at a candelabra spacing of 5000. The item
        // width comes out as 2000 plus that fence's width.
        fence1.setBarCount (1);
        fence1.setCandelabraSpacing (5000.0);
        fence1.setBarDiameter(100.0);
        fence1.setBarHeight(0.0);
        fence1.setBarDistance(0.0);
        fence1.setRingBarColor (Color.RED);
        fence1.setBarColor (Color.WHITE);
        fences.add (fence1);
        setFences (fences);
    }

    /**
     * Cree une copie de l'objet
     * @return La copie de l'objet
     */
    @Override
    public SheetItem createCopy ()
    {
        FinishFenceSheetItem sheetItem = new FinishFenceSheetItem (getX(),getY());
        Tools.copyObjectProperties (sheetItem,this);

        List<Fence> newFences = new LinkedList<Fence>();

        // The fences field is private to the parent, so the list is read through getFences and set
        // back through setFences. setFences also resizes the copy.
        for ( Fence fence : getFences() )
            newFences.add (Tools.cloneObject (fence));

        sheetItem.setFences (newFences);

        return sheetItem;
    }

    /**
     * Donne le menu contextuel du dessin
     */
    @Override
    public List<JMenuItem> getContextualMenuItems()
    {
        List<JMenuItem> items = new LinkedList<JMenuItem>();

        items.add(new JMenuItem(new LocationSheetItemAction()));
        items.add(new JMenuItem(new RotationSheetItemAction()));
        // The fence editor entry is left out and replaced by the candelabra spacing action.
        items.add(new JMenuItem(new CandelabraSpacingStartFinishFenceSheetItemAction()));
        return items;
    }

    /**
     * Un double clic gauche est ignore ; les autres clics sont transmis au parent
     */
    @Override
    public void mouseClicked (Sheet sheet,SheetItemEvent sheetItemEvent,MouseEvent e)
    {
        // A left double click is dropped here, so the parent's fence editor never opens. Other
        // clicks go through the parent, which passes them to DefaultSheetItem.
        if ( e.getButton() != MouseEvent.BUTTON1 || e.getClickCount() != 2 )
        {
            super.mouseClicked (sheet,sheetItemEvent,e);
        }
    }

}
