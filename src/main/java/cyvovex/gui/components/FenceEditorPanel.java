/*
 * Provides a Swing editor for a single obstacle. It shows a toolbar of move and remove buttons, a
 * distance spinner beside a preview image, a combo box of six obstacle types, and a parameters
 * area whose content depends on the chosen type. Choosing a type makes updateParamsPanel replace
 * the parameters area with the matching inner panel and redraw the preview from a fresh instance
 * of that class. Each inner panel fills its spinners from the edited obstacle when the classes
 * match, otherwise from the current sheet's defaults, and also writes into the shared outer
 * distance spinner. getFence asks that inner panel to build a new obstacle from the spinners,
 * multiplying each shown value by 1000. The obstacle passed to the constructor is only read
 * through getters and is never changed.
 */
package cyvovex.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;

import cyvovex.controller.Controller;
import cyvovex.sheetitems.subitems.BarFence;
import cyvovex.sheetitems.subitems.Fence;
import cyvovex.sheetitems.subitems.OxerBarFence;
import cyvovex.sheetitems.subitems.RiverFence;
import cyvovex.sheetitems.subitems.SpaBarFence;
import cyvovex.sheetitems.subitems.TalusFence;
import cyvovex.sheetitems.subitems.VerticalBarFence;
import cyvovex.sheetitems.subitems.WallFence;
import cyvovex.tools.GBC;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * La classe <code>FenceEditorPanel</code> correspond au panneau de saisie d'un
 * obstacle.
 * 
 */
public class FenceEditorPanel extends JPanel {
    // ATTRIBUTS

    private Fence fence;
    /**
     * Toolbar buttons. This class attaches no listeners to them, so what moving or removing does
     * is wired by callers through the accessors further down.
     */
    private JButton jbMoveLeft;
    private JButton jbMoveRight;
    private JButton jbRemove;
    /**
     * Holds only FenceTypeItem entries and is not editable. Its selection decides which inner
     * panel updateParamsPanel shows and which class is drawn in the preview.
     */
    private JComboBox jcbFences;
    /**
     * Distance spinner shared by every inner panel. Each inner panel constructor writes its
     * obstacle's distance divided by 1000 into it, and each inner getFence reads it back
     * multiplied by 1000.
     */
    private JSpinner jsDistance;
    /**
     * Holds at most one component, the inner panel for the selected type. getFence reads it at
     * index 0.
     */
    private JPanel jpParams;
    /**
     * Shows the preview image that updateParamsPanel renders each time the type changes.
     */
    private JImagePanel jipFencePreview;
    private JPanel jpDistance;
    /**
     * Class last handled by the combo listener. It stays null until the first action event,
     * because the constructor's own updateParamsPanel call never sets it, so the first event
     * always rebuilds the parameters.
     */
    private Class<? extends Fence> lastSelectedFenceClass;

    /** La largeur de l'image d'aperçu de l'obstacle. */
    private static final int FENCE_PREVIEW_WIDTH = 100;

    /** La hauteur de l'image d'aperçu de l'obstacle. */
    private static final int FENCE_PREVIEW_HEIGHT = 100;

    // CONSTRUCTEUR

    /**
     * Construction du panneau de saisie.
     */
    public FenceEditorPanel(Fence fence) {
        super();

        // May be null. It stays unchanged for the panel's lifetime and is handed to every inner
        // panel created, so switching away from the obstacle's own type and back shows its
        // original values again.
        this.fence = fence;

        // création des composants

        jbMoveLeft = new JButton(GraphicsUtils
                .createImageIcon("/cyvovex/gui/images/fence_move_left-16x16.png"));
        jbMoveLeft.setToolTipText(Tools
                .getString("D\u00c9CALER_L'OBSTACLE_\u00c0_GAUCHE"));

        jbMoveRight = new JButton(GraphicsUtils
                .createImageIcon("/cyvovex/gui/images/fence_move_right-16x16.png"));
        jbMoveRight.setToolTipText(Tools
                .getString("D\u00c9CALER_L'OBSTACLE_\u00c0_DROITE"));

        jbRemove = new JButton(GraphicsUtils
                .createImageIcon("/cyvovex/gui/images/fence_remove-16x16.png"));
        jbRemove.setToolTipText(Tools.getString("SUPPRIMER_L'OBSTACLE"));

        // barre d'outils
        JToolBar toolBar = new JToolBar();
        // Rollover draws button borders only under the mouse. A non-floatable toolbar cannot be
        // dragged out of this panel.
        toolBar.setRollover(true);
        toolBar.setFloatable(false);
        toolBar.add(jbMoveLeft);
        toolBar.add(jbMoveRight);
        toolBar.add(jbRemove);

        jipFencePreview = new JImagePanel();
        jipFencePreview.setAutoSize(true);
        jipFencePreview.setKeepAspect(true);
        jipFencePreview.setPreferredSize(new Dimension(FENCE_PREVIEW_WIDTH,
                FENCE_PREVIEW_HEIGHT));
        jipFencePreview.setBackground(SystemColor.window);

        jsDistance = new JSpinner();
        // Step 0.05 with no minimum or maximum, so negative distances are accepted. The Double
        // start value keeps the model numeric for the Double.parseDouble calls in the inner
        // getFence methods.
        jsDistance.setModel(new SpinnerNumberModel(Double.valueOf(0),
                null, null, Double.valueOf(0.05)));

        // With a null obstacle the spinner stays at 0 here. Either way, the updateParamsPanel call
        // at the end of the constructor creates an inner panel that overwrites this value with its
        // own obstacle's distance.
        if (fence != null) {
            jsDistance.setValue(fence.getDistance() / 1000);
        }
        Tools.setPreferedComponentWidth(jsDistance, 50);

        // Two rows: the distance picture spans both columns on top, then the spinner, which takes
        // all spare width, and its unit label beside it.
        jpDistance = new JPanel(new GridBagLayout());
        jpDistance.setBackground(SystemColor.window);
        // The distance picture is drawn at a fixed 100 by 18 preferred size on the window
        // background colour.
        JImagePanel imageDistance = new JImagePanel(GraphicsUtils.toBufferedImage(Tools.getGUIImage("fence_distance-100x18.png")));
        imageDistance.setBackground(SystemColor.window);
        imageDistance.setPreferredSize(new Dimension(100, 18));
        jpDistance
        .add(imageDistance, new GBC(0, 0, 2, 1).setAnchor(GBC.EAST));

        jpDistance
        .add(jsDistance, new GBC(0, 1).setWeight(1, 0).setAnchor(
                GBC.EAST).setInsets(0, 4, 0, 4));
        jpDistance.add(new JLabel(Tools.getString("M")), new GBC(1, 1)
                .setAnchor(GBC.EAST).setInsets(0, 0, 0, 4));
        
        // liste des obstacles
        jcbFences = new JComboBox(buildFenceList().toArray());
        // A label-less probe item selects the matching list entry, because FenceTypeItem.equals
        // compares only the class. An obstacle whose exact class is none of the six leaves the
        // first entry selected. This runs before the listener is added, so it triggers no rebuild.
        if (fence != null) {
            jcbFences.setSelectedItem(new FenceTypeItem(fence.getClass(), null));
        }
        jcbFences.addActionListener(new ActionListener() {

            // Fires on every combo action, including reselecting the entry already shown. The
            // class comparison below skips the rebuild when the type is unchanged.
            public void actionPerformed(ActionEvent e) {
                Object selectedFenceType = jcbFences.getSelectedItem();

                // on s'assure que c'est bien un obstacle qui est sélectionné
                if (selectedFenceType instanceof FenceTypeItem) {
                    // récupère la classe de l'obstacle sélectionné
                    Class<? extends Fence> fenceClass = ((FenceTypeItem) selectedFenceType).fenceClass;

                    // met à jour la liste des paramètres uniquement si la
                    // classe a changé
                    if (lastSelectedFenceClass == null
                            || !lastSelectedFenceClass.equals(fenceClass)) {
                        // la distance saisie ne dépend pas du type d'obstacle
                        Object distance = jsDistance.getValue();
                        // Inner panel constructors overwrite the shared distance spinner, so its
                        // value is saved just before the rebuild and restored right after. For
                        // example, 12.5 entered while the oxer panel is shown stays 12.5 after
                        // switching to the wall panel.
                        updateParamsPanel();
                        jsDistance.setValue(distance);

                        // mémorise la classe sélectionnée
                        lastSelectedFenceClass = fenceClass;
                    }

                }
            }

        });


        // Created after the combo box and its listener. The listener only reaches it on later user
        // actions, and the updateParamsPanel call at the end of the constructor fills it for the
        // first time.
        jpParams = new JPanel();

        // placements des composants dans le panneau
        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(250, 400));
        // Uses a 4-pixel line border in the control colour to set each editor apart from its
        // neighbours. The preferred size is a fixed 250 by 400.
        setBorder(BorderFactory.createLineBorder(SystemColor.control, 4));

        // ligne 1

        add(toolBar, new GBC(0, 0, 2, 1).setFill(GBC.HORIZONTAL).setWeight(1,
                0));

        // Row 0 holds the toolbar across both columns. Row 1 holds the distance controls on the
        // left and the preview on the right. Rows 2 and 3 span both columns. Row 3, the
        // parameters, is the only row with vertical weight, so any extra height goes there, with
        // content anchored to the top.
        add(jpDistance, new GBC(0, 1).setAnchor(GBC.EAST).setFill(GBC.VERTICAL));
        add(jipFencePreview, new GBC(1, 1).setFill(GBC.HORIZONTAL));
        // ligne 2
        add(jcbFences, new GBC(0, 2, 2, 1).setFill(GBC.HORIZONTAL).setWeight(
                1, 0));
        // ligne 3
        add(jpParams, new GBC(0, 3, 2, 1).setFill(GBC.HORIZONTAL)
                .setWeight(1, 1).setAnchor(GBC.NORTH));

        // Fills the parameters area and the preview for the initially selected entry. It needs
        // jcbFences and jpParams to exist already, and its inner panel replaces the distance set
        // earlier in the constructor.
        updateParamsPanel();
    }

    /**
     * Accesseur du composant contenant la distance de l'obstacle.
     */
    public JPanel getJpDistance() {
        // Returns the live panel that groups the distance picture, spinner and unit label, so
        // callers can place or hide it.
        return jpDistance;
    }

    /**
     * Accesseur du bouton de suppression de l'obstacle.
     */
    public JButton getJbRemove() {
        // Returns the live button. Because this panel attaches no action to it, removal is
        // entirely up to the caller's listener.
        return jbRemove;
    }

    /**
     * Accesseur du bouton permettant de décaler l'obstacle vers la droite.
     */
    public JButton getJbMoveRight() {
        // Returns the live button for a caller to attach its move-right action.
        return jbMoveRight;
    }

    /**
     * Accesseur du bouton permettant de décaler l'obstacle vers la gauche.
     */
    public JButton getJbMoveLeft() {
        // Returns the live button for a caller to attach its move-left action.
        return jbMoveLeft;
    }

    public JSpinner getJsDistance() {
        // The same spinner every inner getFence reads, so a value set here becomes the built
        // obstacle's distance times 1000.
        return jsDistance;
    }

    /**
     * Construction de la liste des types des obstacles.
     */
    private List buildFenceList() {
        // création de la liste des types d'obstacles
        List fences = new LinkedList();

        // The order here fixes the combo box order and the default selection, which is the first
        // entry. The labels come from Tools.getString and are what FenceTypeItem.toString
        // displays. Adding a type needs an entry here plus a branch in updateParamsPanel.
        fences
        .add(new FenceTypeItem(VerticalBarFence.class, Tools
                .getString("VERTICAL")));
        fences.add(new FenceTypeItem(OxerBarFence.class, Tools
                .getString("OXER")));
        fences.add(new FenceTypeItem(SpaBarFence.class, Tools
                .getString("SPA")));
        fences.add(new FenceTypeItem(RiverFence.class, Tools
                .getString("RIVI\u00c8RE")));
        fences.add(new FenceTypeItem(TalusFence.class, Tools
                .getString("TALUS")));
        fences.add(new FenceTypeItem(WallFence.class, Tools.getString("MUR")));

        // Returned as a raw List, whose toArray feeds the JComboBox constructor.
        return fences;
    }

    /**
     * Met à jour la liste des paramètres affichée en fonction du type d'obstacle
     * sélectionné.
     */
    private void updateParamsPanel() {
        // supprimer les paramètres de l'ancien obstacle
        jpParams.removeAll();
        // The layout is reset on every call. The chosen inner panel goes in the EAST region, so it
        // keeps its preferred width against the right edge of the area.
        jpParams.setLayout(new BorderLayout());

        // panneau contenant les paramètres pour une classe donnée d'obstacle
        JPanel panel = null;

        // obtenir la classe de l'obstacle sélectionné
        Object selectedFenceType = jcbFences.getSelectedItem();

        // The list holds only FenceTypeItem entries for six classes, so exactly one branch below
        // sets panel. An unmatched class would leave panel null and the area empty.
        if (selectedFenceType instanceof FenceTypeItem) {
            // récupère la classe d'obstacle sélectionnée
            Class<? extends Fence> fenceClass = ((FenceTypeItem) selectedFenceType).fenceClass;

            // création du panneau contenant les paramètres en fonction de la
            // classe de l'obstacle
            if (fenceClass.equals(VerticalBarFence.class)) {
                // Each inner panel receives the original obstacle, not the values shown before the
                // switch. A panel uses the obstacle only when its class matches the panel's type;
                // otherwise it starts from the sheet's defaults.
                panel = new VerticalBarFencePanel(fence);
            } else if (fenceClass.equals(OxerBarFence.class)) {
                panel = new OxerBarFencePanel(fence);
            } else if (fenceClass.equals(SpaBarFence.class)) {
                panel = new SpaBarFencePanel(fence);
            } else if (fenceClass.equals(RiverFence.class)) {
                panel = new RiverFencePanel(fence);
            } else if (fenceClass.equals(TalusFence.class)) {
                panel = new TalusFencePanel(fence);
            } else if (fenceClass.equals(WallFence.class)) {
                panel = new WallFencePanel(fence);
            }

            // Création d'une image d'aperçu de l'obstacle sélectionné
            try {
                // A new default instance is drawn, not the edited obstacle, so the preview shows
                // the type's generic shape and does not follow the spinner values. newInstance
                // needs an accessible no-argument constructor. Any failure is handled by the catch
                // below.
                Fence fenceForPreview = fenceClass.newInstance();
                // Scale is the preview height divided by the instance's 2D height. For example, a
                // 2D height of 2000 gives 100 / 2000 = 0.05.
                double scale = (double) FENCE_PREVIEW_HEIGHT
                        / fenceForPreview.getHeight2D();
                // A 10-pixel margin is added on every side, so the image is 20 pixels wider and 20
                // taller than the scaled obstacle.
                int margins = 10;
                int w = Tools.millimetreToPixel(fenceForPreview.getWidth2D(),
                        scale)
                        + margins * 2;
                int h = Tools.millimetreToPixel(fenceForPreview.getHeight2D(),
                        scale)
                        + margins * 2;
                BufferedImage previewImage = GraphicsUtils
                        .createCompatibleImage(w, h);
                // Draws onto the image's own graphics context, which is released once drawing is
                // done.
                Graphics2D g = (Graphics2D) previewImage.getGraphics();
                GraphicsUtils.applyRenderingQuality(g, 3);
                // Fills the whole image white first, so areas the obstacle does not cover are
                // white in the preview.
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, w, h);

                // The 10-pixel margin is converted back to model units at the same scale and
                // passed as both of the last two arguments. This matches the margin added to w and
                // h.
                fenceForPreview.draw(g, scale, true, Tools
                        .pixelToMillimetre(margins, scale), Tools
                        .pixelToMillimetre(margins, scale));
                g.dispose();

                // Replacing the image is the only step that changes the preview, so it stays as it
                // was if anything above fails.
                jipFencePreview.setImage(previewImage);
            } catch (Exception ex) {
                // On any failure the trace is printed and the previous preview stays. The
                // parameters panel chosen above is still added below.
                ex.printStackTrace();
            }
        }

        // ajout du panneau contenant les paramètres
        if (panel != null) {
            // A null panel leaves the area empty.
            jpParams.add(panel, BorderLayout.EAST);
        }

        // Re-runs layout after the contents are swapped, so the new panel gets sized and placed.
        jpParams.revalidate();
    }

    /**
     * Retourne une instance d'obstacle d'après les paramètres saisis.
     */
    public Fence getFence() {
        // Builds a new obstacle from the current inputs rather than returning the one given to the
        // constructor. It relies on updateParamsPanel having put an inner panel at index 0 of
        // jpParams, which the six list entries ensure.
        Fence fence = null;

        // extrait le premier composant ajouté au panneau contenant les
        // paramètres
        // correspond au JPanel définissant les paramètres qui sera une
        // instance de VerticalBarFencePanel, OxerBarFencePanel,
        // SpaBarFencePanel, RiverFencePanel, TalusFencePanel ou
        // WallFencePanel
        Component component = jpParams.getComponent(0);

        // si ce composant implémente l'interface FencePanel qui indique que le
        // composant possède le paramètre fence
        if (component instanceof FencePanel) {
            // All six inner panels implement FencePanel, so this branch produces the result. Any
            // other component would make the method return null.
            fence = ((FencePanel) component).getFence();
        }

        return fence;
    }

    // CLASSES INTERNES

    /**
     * La classe <code>FenceTypeItem</code> défini un type d'obstacle.
     * 
     */
    private class FenceTypeItem {
        // ATTRIBUTS

        /**
         * Le libellé de l'obstacle.
         */
        public String label;

        /**
         * La classe de l'obstacle.
         */
        public Class<? extends Fence> fenceClass;

        // CONSTRUCTEUR

        /**
         * Constructeur.
         * 
         * @param fenceClass
         *            La classe de l'obstacle.
         * @param label
         *            Le libellé de l'obstacle.
         */
        public FenceTypeItem(Class<? extends Fence> fenceClass, String label) {
            super();

            // The label is null for the probe item made in the constructor. That item is used only
            // for matching and is never displayed.
            this.label = label;
            this.fenceClass = fenceClass;
        }

        // REDEFINITION DE METHODES

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#toString()
         */
        public String toString() {
            // This text is what the combo box shows for the entry.
            return label;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            // Equality is exact class identity and ignores the label, which lets a label-less
            // probe select a list entry. A subclass of a listed type never matches.
            if (obj != null && obj instanceof FenceTypeItem) {
                FenceTypeItem other = (FenceTypeItem) obj;
                return fenceClass == other.fenceClass;
            } else {
                return false;
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            // Hashes only the class, consistent with equals.
            return fenceClass.hashCode();
        }
    }

    /**
     * Panneau de saisie pour un obstacle barré verticalement.
     */
    private class VerticalBarFencePanel extends JPanel implements FencePanel {
        // ATTRIBUTS

        /** La hauteur de la barre. */
        public JSpinner jsBarHeight;

        /** La largeur des candélabres. */
        public JSpinner jsCandelabraSpacing;

        /** L'obstacle est-il muni d'un bidet ? */
        public JCheckBox jcbWithBidet;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public VerticalBarFencePanel(Fence fence) {
            // As a non-static inner class, it reads and writes the outer jsDistance as well as its
            // own controls.
            jsBarHeight = new JSpinner();
            jsCandelabraSpacing = new JSpinner();
            jcbWithBidet = new JCheckBox();

            setLayout(new GridBagLayout());

            // longueur de la barre
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            // The spinner beside the bar-length label holds the candelabra spacing. It steps by
            // 0.5 and has no bounds.
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LONGUEUR_DE_BARRE_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // hauteur de la barre
            Tools.setPreferedComponentWidth(jsBarHeight, 50);
            // Bar height steps by 0.05 and has no bounds.
            jsBarHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_DE_BARRE_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsBarHeight, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // bidet
            add(jcbWithBidet, new GBC(0, 2).setWeight(1, 0).setAnchor(GBC.EAST));
            // The checkbox sits in column 0, which has all the horizontal weight and an east
            // anchor. That pushes it against its label, which spans columns 1 and 2.
            add(new JLabel(Tools.getString("AVEC_BIDET")),
                    new GBC(1, 2, 2, 1).setAnchor(GBC.WEST)
                    .setInsets(2, 4, 2, 4));

            // Initialisation des paramètres

            BarFence tempFence = null;

            // Reuses the given obstacle only when it is a VerticalBarFence. Otherwise a new one
            // takes the current sheet's default bar height and candelabra spacing, so Controller
            // must return a current editing sheet at this point.
            if (fence != null && fence instanceof VerticalBarFence) {
                tempFence = (BarFence) fence;
            } else {
                tempFence = new VerticalBarFence();
                tempFence.setBarHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceCandelabraSpacing());
            }


            if (tempFence != null) {
                // Stored values are shown divided by 1000. The last line overwrites the outer
                // distance spinner, which is why the combo listener saves and restores that value
                // around a rebuild.
                jsBarHeight.setValue(tempFence.getBarHeight() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                jcbWithBidet.setSelected(tempFence.isWithBidet());
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }

        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {
            // Always builds a new VerticalBarFence. Each spinner value is parsed from its text
            // form and multiplied by 1000; for example, 1.25 becomes 1250.0. The bidet flag is
            // copied straight from the checkbox.
            BarFence tempFence = new VerticalBarFence();
            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setBarHeight(Double.parseDouble(jsBarHeight.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);
            tempFence.setWithBidet(jcbWithBidet.isSelected());
            return tempFence;
        }
    }

    /**
     * Panneau de saisie pour un obstacle barré (type oxer).
     */
    private class OxerBarFencePanel extends JPanel implements FencePanel {

        // ATTRIBUTS
        /** La hauteur de la barre. */
        public JSpinner jsBarHeight;

        /** La largeur des candélabres. */
        public JSpinner jsCandelabraSpacing;

        /** La largeur de l'obstacle. */
        public JSpinner jsWidth;

        /** L'obstacle est-il muni d'un bidet ? */
        public JCheckBox jcbWithBidet;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public OxerBarFencePanel(Fence fence) {
            jsBarHeight = new JSpinner();
            jsCandelabraSpacing = new JSpinner();
            // Adds a width spinner to the vertical panel's inputs, stored as a bar distance after
            // subtracting two bar diameters.
            jsWidth = new JSpinner();
            jcbWithBidet = new JCheckBox();

            setLayout(new GridBagLayout());

            // longueur de la barre
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LONGUEUR_DE_BARRE_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // hauteur de la barre
            Tools.setPreferedComponentWidth(jsBarHeight, 50);
            jsBarHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_DE_BARRE_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsBarHeight, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // largeur de l'oxer
            Tools.setPreferedComponentWidth(jsWidth, 50);
            // Width is the overall depth: the bar distance plus two bar diameters, as getFence
            // inverts it.
            jsWidth.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("LARGEUR_:")), new GBC(0, 2)
                    .setAnchor(GBC.EAST));
            add(jsWidth, new GBC(1, 2).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 2).setAnchor(GBC.EAST));

            // bidet
            add(jcbWithBidet, new GBC(0, 3).setWeight(1, 0).setAnchor(GBC.EAST));
            add(new JLabel(Tools.getString("AVEC_BIDET")),
                    new GBC(1, 3, 2, 1).setAnchor(GBC.WEST)
                    .setInsets(2, 4, 2, 4));

            // Initialisation des paramètres

            BarFence tempFence = null;

            // Only an OxerBarFence is reused. Otherwise the defaults are the sheet's bar height
            // and candelabra spacing, plus a bar distance chosen so that bar distance plus two
            // diameters equals bar height plus 100.
            if (fence != null && fence instanceof OxerBarFence) {
                tempFence = (BarFence) fence;
            } else {
                tempFence = new VerticalBarFence();
                tempFence.setBarHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceCandelabraSpacing());
                tempFence.setBarDistance(tempFence.getBarHeight() + 100 - tempFence.getBarDiameter() * 2);
            }

            if (tempFence != null) {
                jsBarHeight.setValue(tempFence.getBarHeight() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                // The width shown is bar distance plus two diameters, divided by 1000. With the
                // defaults above this reduces to (bar height + 100) / 1000, for example (1200 +
                // 100) / 1000 for a bar height of 1200.
                jsWidth.setValue((tempFence.getBarDistance() + (tempFence.getBarDiameter()*2))/ 1000);
                jcbWithBidet.setSelected(tempFence.isWithBidet());
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }

        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {

            // Returns a new OxerBarFence. Its own default bar diameter is used to convert the
            // width back, since the diameter has no input here.
            BarFence tempFence = new OxerBarFence();

            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setBarHeight(Double.parseDouble(jsBarHeight.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);

            // Inverse of the display formula: bar distance = width × 1000 − 2 × diameter. A width
            // of 1.3 gives 1300 − 2 × diameter, so reopening shows 1.3 again as long as the
            // diameter is unchanged.
            tempFence.setBarDistance(Double.parseDouble(jsWidth.getValue().toString()) * 1000 - (tempFence.getBarDiameter() * 2));

            tempFence.setWithBidet(jcbWithBidet.isSelected());

            return tempFence;
        }
    }

    /**
     * Panneau de saisie pour un obstacle barré en éventail.
     */
    private class SpaBarFencePanel extends JPanel implements FencePanel {

        // ATTRIBUTS
        /** La hauteur de la barre. */
        public JSpinner jsBarHeight;

        /** La largeur des candélabres. */
        public JSpinner jsCandelabraSpacing;

        /** La largeur de l'obstacle. */
        public JSpinner jsWidth;

        /** L'obstacle est-il muni d'un bidet ? */
        public JCheckBox jcbWithBidet;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public SpaBarFencePanel(Fence fence) {
            jsBarHeight = new JSpinner();
            jsCandelabraSpacing = new JSpinner();
            // Width here spans three bars and the two equal gaps between them.
            jsWidth = new JSpinner();
            jcbWithBidet = new JCheckBox();

            setLayout(new GridBagLayout());

            // longueur de la barre
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LONGUEUR_DE_BARRE_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // hauteur de la barre
            Tools.setPreferedComponentWidth(jsBarHeight, 50);
            jsBarHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_DE_BARRE_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsBarHeight, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // largeur de l'obstacle
            Tools.setPreferedComponentWidth(jsWidth, 50);
            // The width steps by 0.1, coarser than the oxer width's 0.05.
            jsWidth.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.1)));
            add(new JLabel(Tools.getString("LARGEUR_:")),
                    new GBC(0, 2).setAnchor(GBC.EAST));
            add(jsWidth, new GBC(1, 2).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 2).setAnchor(GBC.EAST));

            // bidet
            add(jcbWithBidet, new GBC(0, 3).setWeight(1, 0).setAnchor(GBC.EAST));
            add(new JLabel(Tools.getString("AVEC_BIDET")),
                    new GBC(1, 3, 2, 1).setAnchor(GBC.WEST)
                    .setInsets(2, 4, 2, 4));

            // Initialisation des paramètres

            BarFence tempFence = null;

            // Only a SpaBarFence is reused. Otherwise the sheet defaults apply, with bar distance
            // = (bar height + 200 − 3 × diameter) / 2, so two gaps plus three diameters equal bar
            // height plus 200.
            if (fence != null && fence instanceof SpaBarFence) {
                tempFence = (BarFence) fence;
            } else {
                tempFence = new SpaBarFence();
                tempFence.setBarHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceCandelabraSpacing());
                tempFence.setBarDistance((tempFence.getBarHeight() + 200 - (tempFence.getBarDiameter()*3))/2);
            }

            if (tempFence != null) {
                jsBarHeight.setValue(tempFence.getBarHeight() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                // The width shown is two bar distances plus three diameters, divided by 1000. With
                // the defaults above it is (bar height + 200) / 1000, for example (1200 + 200) /
                // 1000.
                jsWidth.setValue((tempFence.getBarDistance()*2 + (tempFence.getBarDiameter()*3))/ 1000);
                jcbWithBidet.setSelected(tempFence.isWithBidet());
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }
        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {

            BarFence tempFence = new SpaBarFence();

            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setBarHeight(Double.parseDouble(jsBarHeight.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);

            // Inverse of the display formula, using the new SpaBarFence's default diameter. For
            // example, a width of 1.4 gives (1400 − 3 × diameter) / 2 for each gap.
            tempFence.setBarDistance((Double.parseDouble(jsWidth.getValue()
                    .toString()) * 1000 - tempFence.getBarDiameter() * 3) / 2);

            tempFence.setWithBidet(jcbWithBidet.isSelected());

            return tempFence;
        }
    }

    /**
     * Panneau de saisie pour une rivière.
     */
    private class RiverFencePanel extends JPanel implements FencePanel {

        // ATTRIBUTS
        /** La longueur de l'obstacle. */
        public JSpinner jsCandelabraSpacing;

        /** La largeur de la rivière. */
        public JSpinner jsLength;

        /** La rivière est-elle barrée ? */
        public JCheckBox jcbCrossedOut;

        /** La hauteur de la barre. */
        public JSpinner jsBarHeight;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public RiverFencePanel(Fence fence) {
            // Labels and fields cross over: the spinner under the length label edits candelabra
            // spacing, and the one under the width label edits the river's length value.
            jsCandelabraSpacing = new JSpinner();
            jsLength = new JSpinner();
            jcbCrossedOut = new JCheckBox();
            jsBarHeight = new JSpinner();

            setLayout(new GridBagLayout());

            // longueur de la rivière
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            // Steps by 0.5 and has no bounds.
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LONGUEUR_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // largeur de la rivière
            Tools.setPreferedComponentWidth(jsLength, 50);
            // Steps by 0.1 and has no bounds.
            jsLength.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.1)));
            add(new JLabel(Tools.getString("LARGEUR_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsLength, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // rivière barrée ?
            add(jcbCrossedOut, new GBC(0, 2).setWeight(1, 0).setAnchor(GBC.EAST));
            add(new JLabel(Tools.getString("BARR\u00c9")),
                    new GBC(1, 2, 2, 1).setAnchor(GBC.WEST)
                    .setInsets(2, 4, 2, 4));

            // hauteur de la barre
            Tools.setPreferedComponentWidth(jsBarHeight, 50);
            // The bar height stays editable whether or not the crossed-out box is ticked. Both
            // values are written to the obstacle in getFence.
            jsBarHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_DE_BARRE_:")),
                    new GBC(0, 3).setAnchor(GBC.EAST));
            add(jsBarHeight, new GBC(1, 3).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 3).setAnchor(GBC.EAST));

            // Initialisation des paramètres

            RiverFence tempFence = null;

            if (fence != null && fence instanceof RiverFence) {
                tempFence = (RiverFence) fence;
            } else {
                // A new river takes the sheet's default bar height but a fixed candelabra spacing
                // of 5000, shown as 5000 / 1000. Its length is whatever a new RiverFence holds.
                tempFence = new RiverFence();
                tempFence.setBarHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(5000);
            }

            if (tempFence != null) {
                jsLength.setValue(tempFence.getLength() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                jcbCrossedOut.setSelected(tempFence.isCrossedOut());
                jsBarHeight.setValue(tempFence.getBarHeight() / 1000);
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }


        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {
            // Builds a new RiverFence from all five inputs. Each numeric input is multiplied by
            // 1000; for example, a length of 4.5 becomes 4500.0.
            RiverFence tempFence = new RiverFence();
            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setLength(Double.parseDouble(jsLength.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);
            tempFence.setCrossedOut(jcbCrossedOut.isSelected());
            tempFence.setBarHeight(Double.parseDouble(jsBarHeight.getValue()
                    .toString()) * 1000);
            return tempFence;
        }
    }

    /**
     * Panneau de saisie pour un talus.
     */
    private class TalusFencePanel extends JPanel implements FencePanel {

        // ATTRIBUTS
        /** La longueur de l'obstacle. */
        public JSpinner jsCandelabraSpacing;

        /** La largeur du talus. */
        public JSpinner jsLength;

        /** La hauteur du talus. */
        public JSpinner jsTalusHeight;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public TalusFencePanel(Fence fence) {
            jsCandelabraSpacing = new JSpinner();
            jsLength = new JSpinner();
            // This panel has no bar inputs; it edits spacing, length and talus height.
            jsTalusHeight = new JSpinner();

            setLayout(new GridBagLayout());

            // longueur du talus
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            // Unlike the bar panels, the first spinner steps by 0.1 and the width spinner by 0.5.
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.1)));
            add(new JLabel(Tools.getString("LONGUEUR_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // largeur du talus
            Tools.setPreferedComponentWidth(jsLength, 50);
            jsLength.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LARGEUR_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsLength, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // hauteur du talus
            Tools.setPreferedComponentWidth(jsTalusHeight, 50);
            jsTalusHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_:")),
                    new GBC(0, 2).setAnchor(GBC.EAST));
            add(jsTalusHeight, new GBC(1, 2).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 2).setAnchor(GBC.EAST));


            // Initialisation des paramètres

            TalusFence tempFence = null;

            if (fence != null && fence instanceof TalusFence) {
                tempFence = (TalusFence) fence;
            } else {
                tempFence = new TalusFence();
                // With no talus to reuse, the talus height takes the sheet's default bar height
                // and the spacing takes the sheet's default candelabra spacing. The length is
                // whatever a new TalusFence holds.
                tempFence.setTalusHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceCandelabraSpacing());
            }

            if (tempFence != null) {
                jsLength.setValue(tempFence.getLength() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                jsTalusHeight.setValue(tempFence.getTalusHeight() / 1000);
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }

        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {
            // Builds a new TalusFence. Each spinner is multiplied by 1000; for example, a height
            // of 0.8 becomes 800.0.
            TalusFence tempFence = new TalusFence();
            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setLength(Double.parseDouble(jsLength.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);
            tempFence.setTalusHeight(Double.parseDouble(jsTalusHeight.getValue()
                    .toString()) * 1000);
            return tempFence;
        }
    }

    /**
     * Panneau de saisie pour un mur
     */
    private class WallFencePanel extends JPanel implements FencePanel {

        // ATTRIBUTS
        /** La longueur de l'obstacle. */
        public JSpinner jsCandelabraSpacing;

        /** La largeur du mur. */
        public JSpinner jsLength;

        /** La hauteur du mur. */
        public JSpinner jsWallHeight;

        // CONSTRUCTEUR
        /**
         * Construction du panneau de saisie.
         */
        public WallFencePanel(Fence fence) {
            jsCandelabraSpacing = new JSpinner();
            jsLength = new JSpinner();
            // Mirrors the talus panel, with a wall height in place of the talus height.
            jsWallHeight = new JSpinner();

            setLayout(new GridBagLayout());

            // longueur du mur
            Tools.setPreferedComponentWidth(jsCandelabraSpacing, 50);
            // The same steps as the talus panel: 0.1 for spacing and 0.5 for width.
            jsCandelabraSpacing.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.1)));
            add(new JLabel(Tools.getString("LONGUEUR_:")),
                    new GBC(0, 0).setAnchor(GBC.EAST));
            add(jsCandelabraSpacing, new GBC(1, 0).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 0).setAnchor(GBC.EAST));

            // largeur du mur
            Tools.setPreferedComponentWidth(jsLength, 50);
            jsLength.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.5)));
            add(new JLabel(Tools.getString("LARGEUR_:")),
                    new GBC(0, 1).setAnchor(GBC.EAST));
            add(jsLength, new GBC(1, 1).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 1).setAnchor(GBC.EAST));

            // hauteur du mur
            Tools.setPreferedComponentWidth(jsWallHeight, 50);
            jsWallHeight.setModel(new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(0.05)));
            add(new JLabel(Tools.getString("HAUTEUR_:")),
                    new GBC(0, 2).setAnchor(GBC.EAST));
            add(jsWallHeight, new GBC(1, 2).setInsets(2, 4, 2, 4));
            add(new JLabel(Tools.getString("M")),
                    new GBC(2, 2).setAnchor(GBC.EAST));


            // Initialisation des paramètres

            WallFence tempFence = null;

            if (fence != null && fence instanceof WallFence) {
                tempFence = (WallFence) fence;
            } else {
                tempFence = new WallFence();
                // With no wall to reuse, the wall height takes the sheet's default bar height and
                // the spacing takes the sheet's default candelabra spacing.
                tempFence.setWallHeight(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceBarHeight());
                tempFence.setCandelabraSpacing(Controller.getInstance().getCurrentEditingSheet().getDefaultFenceCandelabraSpacing());
            }

            if (tempFence != null) {
                jsLength.setValue(tempFence.getLength() / 1000);
                jsCandelabraSpacing.setValue(tempFence.getCandelabraSpacing() / 1000);
                jsWallHeight.setValue(tempFence.getWallHeight() / 1000);
                jsDistance.setValue(tempFence.getDistance() / 1000);
            }

        }

        // METHODES PUBLIQUES
        /**
         * Construit un obstacle d'après les paramètres saisis.
         */
        public Fence getFence() {
            // Builds a new WallFence from the shared distance and the three spinners, each
            // multiplied by 1000.
            WallFence tempFence = new WallFence();
            tempFence.setDistance(Double.parseDouble(jsDistance.getValue()
                    .toString()) * 1000);
            tempFence.setLength(Double.parseDouble(jsLength.getValue()
                    .toString()) * 1000);
            tempFence.setCandelabraSpacing(Double.parseDouble(jsCandelabraSpacing.getValue()
                    .toString()) * 1000);
            tempFence.setWallHeight(Double.parseDouble(jsWallHeight.getValue()
                    .toString()) * 1000);
            return tempFence;
        }
    }

    /**
     * <code>FencePanel</code> représente l'interface que doit implémenter un
     * panneau de paramètres d'un obstacle donné.
     * 
     */
    private interface FencePanel {
        /**
         * Le panneau doit retourner un obstacle d'après les paramètres saisis.
         */
        public Fence getFence();
    }
}
