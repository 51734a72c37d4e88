/*
 * A modal Swing form that creates or edits the settings of a Sheet: workspace size, default bar
 * height and spacing, icon colour, test details, distances and speed, contrast sliders, font
 * sizes, a comment and a partner logo. The constructor builds the widgets through initComponents.
 * It then fills them from the given Sheet, or from Configuration defaults and the current document
 * when the sheet is null. Last, it adds listeners that keep the two time labels in step with the
 * distances and the speed. Lengths and speed are kept in the Sheet at 1000 times the number shown,
 * so the constructor divides by 1000 and the public getters multiply back. OK records
 * ModalDialogState.OK before disposing, Cancel only disposes, and the getters read straight from
 * the widgets or fields.
 */
package cyvovex.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Configuration;
import cyvovex.tools.GraphicsUtils;
import cyvovex.tools.Tools;

/**
 * Each value the dialog returns is read from a widget, except the logo and the international flag,
 * which are plain fields. None of the shown methods writes anything back into a Sheet.
 */
public class EditSheetFrame extends ModalDialog 
{
    /**
     * Passed to Sheet.getArticleForTestScale when the article is rebuilt, and returned by
     * getIsinternational.
     */
    private boolean isinternational = false;
    /**
     * The full-size logo, either taken from the sheet or loaded from disk; the label only ever
     * shows a scaled copy. A null value means no logo. displayLogo dereferences it, so it must be
     * set to a non-null image before displayLogo is called.
     */
    private BufferedImage logoPartenaire = null;
    /**
     * Both font-size boxes hold the same fixed strings, "8" to "72". getfontsize and getfontsize1
     * return the selected string unchanged, so the document receives text, not numbers.
     */
    private javax.swing.JComboBox jcbFontSize;
    private javax.swing.JComboBox jcbDistanceFontSize;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel88;
    private javax.swing.JLabel jLabel89;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelLogoPartenaire;
    private javax.swing.JLabel jLibelle;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelAction;
    private javax.swing.JPanel jPanelLogoPartenaire;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton jbAnnuler;
    private javax.swing.JButton jbColor;
    private javax.swing.JButton jbOk;
    private javax.swing.JTextField jtfTestCategory;
    private javax.swing.JTextField jtfTestIndice;
    private javax.swing.JTextField jtfTestScalePart1;
    private javax.swing.JTextField jtfTestScalePart2;
    private javax.swing.JTextField jtfTestType;
    /**
     * These italic labels sit to the right of the distance spinners. updateTimeLabels rewrites
     * them with HTML time text.
     */
    private javax.swing.JLabel jlTimePart1;
    private javax.swing.JLabel jlTimePart2;
    /**
     * The length and speed spinners show the sheet's stored value divided by 1000. The matching
     * getters multiply by 1000 again, so a round trip without edits gives back the stored value.
     */
    private javax.swing.JSpinner jsDefaultBarHeight;
    private javax.swing.JSpinner jsDefaultCandelabraSpacing;
    /**
     * The grid contrast slider runs from 0 to 4 and is read back as an int by getTestGridContrast.
     */
    private javax.swing.JSlider jsGridContrast;
    /**
     * jsHeight and jsWidth use Long models from 1 to 300. This matches the long that Math.round
     * returns when the constructor loads them.
     */
    private javax.swing.JSpinner jsHeight;
    private javax.swing.JTextField jtfTestNumber;
    /**
     * The point slider runs from 0 to 15000. Its value is returned as-is by getPointContrast.
     */
    private javax.swing.JSlider jsPointContrast;
    private javax.swing.JSpinner jsTestDateTime;
    private javax.swing.JSpinner jsTestDistancePart1;
    private javax.swing.JSpinner jsTestDistancePart2;
    private javax.swing.JPanel jPanelForm;
    private javax.swing.JSpinner jsTestSpeed;
    private javax.swing.JSpinner jsWidth;
    private javax.swing.JTextArea jtfComment;
    private javax.swing.JTextField jtfTestArticle;
    private javax.swing.JTextField jtfTestDamFenceList;
    private javax.swing.JTextField jtfTestLocation;
    private javax.swing.JTextField jtfTestPrice;
    
    
    
    /**
     * The sheet may be null. Null opens the form for a new sheet with defaults; otherwise every
     * widget is loaded from the sheet's own values and the title switches to the edit text.
     */
    public EditSheetFrame(Sheet sheet) 
    {
        super(null);
        initComponents();
        initializeDefaultActions(jbOk);
        
        // JSpinner.DateEditor only accepts a spinner whose model is a SpinnerDateModel.
        // initComponents sets that model, so this line must come after initComponents.
        jsTestDateTime.setEditor(new JSpinner.DateEditor(jsTestDateTime, "dd/MM/yyyy HH:mm"));
                
        // In both modes, the current document's font sizes seed the two boxes. A null stored size
        // falls back to "10", the item initComponents selects by default in the main box.
        String fontS1;
        if (Controller.getInstance().getCurrentDocument().getfontsize()== null)
        {
             fontS1="10";
        }
        else 
        {
            fontS1=Controller.getInstance().getCurrentDocument().getfontsize();
        }
        
        String fontS2;
        if (Controller.getInstance().getCurrentDocument().getfontsize1()== null)
        {
             fontS2="10";
        }
        else 
        {
            fontS2=Controller.getInstance().getCurrentDocument().getfontsize1();
        }
        // A stored point contrast of 0 counts as unset and is replaced by Sheet.POINTS_CONTRAST.
        // Any other value is read again and kept as it is.
        int pointContrast = Controller.getInstance().getCurrentDocument().getPointcontrast();
        if (pointContrast == 0)
        {
             pointContrast = Sheet.POINTS_CONTRAST;
        }
        else 
        {
            pointContrast =Controller.getInstance().getCurrentDocument().getPointcontrast();
        }
        
        
        // A non-null sheet means edit mode: every widget below is loaded from that sheet.
        if (sheet != null) {
            // Example: a stored width of 60000 gives Math.round(60.0) = 60 in the spinner, and
            // getSheetWidth later returns 60 * 1000 = 60000.0. Rounding drops fractions, so 60400
            // shows as 60 and comes back as 60000.0.
            jsWidth.setValue(Math.round(sheet.getWidth() / 1000.0) );
            jsHeight.setValue(Math.round(sheet.getHeight() / 1000.0));
            
            // Bar height and candelabra spacing keep their fractions, because these spinners hold
            // doubles. For example, 1250 shows as 1.25 and comes back as 1250.0.
            jsDefaultBarHeight.setValue(sheet.getDefaultFenceBarHeight() / 1000.0);
            jsDefaultCandelabraSpacing.setValue(sheet.getDefaultFenceCandelabraSpacing() / 1000.0);
            
            // The button background is where the chosen colour is kept, and getSheetIconColor
            // reads it back. The 16x16 icon shows the same colour as a filled swatch.
            jbColor.setBackground(sheet.getIconColor());
            jbColor.setIcon(buildIcon(16,16,sheet.getIconColor()));
            
            jtfTestLocation.setText(sheet.getTestLocation());
            // The date spinner takes the sheet's Date directly. Its editor shows it as
            // day/month/year hours:minutes.
            jsTestDateTime.setValue(sheet.getTestDateTime());
            
            jtfTestNumber.setText(sheet.getTestNumber());
            jtfTestType.setText(sheet.getTestType());
            jtfTestCategory.setText(sheet.getTestCategory());
            jtfTestIndice.setText(sheet.getTestIndice());
            jtfTestScalePart1.setText(sheet.getTestScalePart1());
            jtfTestScalePart2.setText(sheet.getTestScalePart2());
            // Speed is scaled the same way as lengths: a stored 350000 shows as 350.0.
            jsTestSpeed.setValue(sheet.getTestSpeed() / 1000.0);
            jtfTestPrice.setText(sheet.getTestPrice());
            jtfTestDamFenceList.setText(sheet.getTestDamFenceList());
            
            jsTestDistancePart1.setValue(sheet.getTestDistancePart1() / 1000.0);
            jsTestDistancePart2.setValue(sheet.getTestDistancePart2() / 1000.0);
            jtfTestArticle.setText(sheet.getTestArticle());
            // Grid contrast is set straight onto the 0 to 4 slider, without scaling.
            jsGridContrast.setValue(sheet.getGridContrast());
            jtfComment.setText(sheet.getComment());
            
            
            // On a non-editable combo box, setSelectedItem ignores a string that is not in the
            // list. An unlisted stored size therefore leaves the box on its previous item: "10"
            // for the font size, and "8", the model's first item, for the distance font size.
            jcbFontSize.setSelectedItem(fontS1);
            jcbDistanceFontSize.setSelectedItem(fontS2);
            jsPointContrast.setValue(pointContrast);
            
            
            // A sheet logo is copied in and shown only when it is non-null. Otherwise the label
            // keeps its browse text and logoPartenaire stays null. displayLogo reads the label's
            // current size, which pack() in initComponents has already set.
            final BufferedImage logoTemp = sheet.getLogoPartenaire();
            if (logoTemp != null) {
                logoPartenaire = logoTemp;
                displayLogo();
            }
            
            setTitle(Tools.getString("MODIFIER_UN_TERRAIN"));
        } else {
            // New sheet: the workspace and fence defaults come from Configuration in the same
            // stored scale, and are divided by 1000 as in the edit branch.
            jsWidth.setValue(Math.round(Configuration.getDefaultGroundWidth() / 1000.0) );
            jsHeight.setValue(Math.round(Configuration.getDefaultGroundHeight() / 1000.0));
            
            jsDefaultBarHeight.setValue(Configuration.getDefaultFenceBarHeight() / 1000.0);
            jsDefaultCandelabraSpacing.setValue(Configuration.getDefaultFenceCandelabraSpacing() / 1000.0);
            
            jbColor.setBackground(Color.BLACK);
            jbColor.setIcon(buildIcon(16,16,Color.BLACK));
            
            // Most test fields start empty. The exceptions are test number "1", speed 350, both
            // distances 0, normal grid contrast, and the current date and time.
            jtfTestLocation.setText("");
            jsTestDateTime.setValue(new Date());
            
            jtfTestNumber.setText("1");
            jtfTestType.setText("");
            jtfTestCategory.setText("");
            jtfTestIndice.setText("");
            jtfTestScalePart1.setText("");
            jtfTestScalePart2.setText("");
            // This 350 becomes 350000.0 when getTestSpeed reads it, the same scale as a loaded
            // sheet speed.
            jsTestSpeed.setValue(350);
            jtfTestPrice.setText("");
            jtfTestDamFenceList.setText("");
            
            jsTestDistancePart1.setValue(0);
            jsTestDistancePart2.setValue(0);
            
            jtfTestArticle.setText("");
            jsGridContrast.setValue(Sheet.GRID_CONTRAST_NORMAL);
            jtfComment.setText("");
            
            jcbFontSize.setSelectedItem("10");
            jcbDistanceFontSize.setSelectedItem("10");
            jsPointContrast.setValue(Sheet.POINTS_CONTRAST);
            
            // These last settings decide what the boxes and the slider finally show: the current
            // document's values, with the fallbacks worked out above.
            jcbFontSize.setSelectedItem(fontS1);
            jcbDistanceFontSize.setSelectedItem(fontS2);
            jsPointContrast.setValue(pointContrast);
            
            
            // The title is set again here, matching the default initComponents already gave it.
            setTitle(Tools.getString("AJOUTER_UN_NOUVEAU_TERRAIN"));
        }
        
        // One explicit refresh fills both time labels for the values just loaded. It replaces the
        // placeholder text that initComponents put there.
        updateTimeLabels();

         // The listeners are added only after the widgets are filled, so loading the values does
         // not fire them. After this, any change to either distance or to the speed recomputes
         // both labels.
         jsTestDistancePart1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                updateTimeLabels();
            }
        });

        jsTestDistancePart2.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                updateTimeLabels();
            }
        });

        jsTestSpeed.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                updateTimeLabels();
            }
        });
    }
    
    		/**
    		 * Returns the point slider's int value, in the 0 to 15000 range set in initComponents.
    		 */
    		public int getPointContrast() {
		return jsPointContrast.getValue();
    		}

    /**
     * Fills a w by h ARGB image with a single colour and wraps it in an ImageIcon. The graphics
     * context is disposed once the fill is done. Used for the 16x16 swatch on the colour button.
     */
    private Icon buildIcon(final int w, final int h, final Color color) {
        final BufferedImage image = new BufferedImage(w,h, BufferedImage.TYPE_4BYTE_ABGR);
        final Graphics2D g = (Graphics2D)image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return new ImageIcon(image);
    }
                                                        
	/**
	 * The allowed time for each part comes from Tools.computeAllowedTime, given that part's
	 * distance and the speed in their stored scale. The limit time comes from
	 * Tools.computeLimitTime applied to the allowed time. All four are computed even when the
	 * scale C branch below ignores them.
	 */
	private void updateTimeLabels() {
		final double allowedTimePart1 =  Tools.computeAllowedTime(getTestDistancePart1(), getTestSpeed());
		final double allowedTimePart2 =  Tools.computeAllowedTime(getTestDistancePart2(), getTestSpeed());
		final double limitTimePart1 = Tools.computeLimitTime(allowedTimePart1);
		final double limitTimePart2 = Tools.computeLimitTime(allowedTimePart2);
                
                
                 // Scale "C": only a fixed time limit, depending on the first part distance
                 if (jtfTestScalePart1.getText().equals(Tools.getString("C"))) {
                     
                     // Scale C applies only when the first-part scale text equals the localized
                     // "C" exactly; there is no trimming or case folding. Example: a distance
                     // spinner at 600 gives 600000.0, so the limit is 180s; at 550 it gives
                     // 550000.0, so the limit is 120s. The second-part label is cleared in both
                     // cases.
                     if ( getTestDistancePart1() >= 600000.0) {
                       final double limitTime = 180;
                       // JLabel renders text that starts with <html> as HTML, which is what lets
                       // the seconds appear in bold.
                       jlTimePart1.setText("<html>"+Tools.getString("TEMPS_LIMITE_:")+" <b>"+(int)Tools.round(limitTime)+"s</b></html>");
                       jlTimePart2.setText("");
                      }else {
                       final double limitTime = 120;
                       jlTimePart1.setText("<html>"+Tools.getString("TEMPS_LIMITE_:")+" <b>"+(int)Tools.round(limitTime)+"s</b></html>");
                       jlTimePart2.setText("");
                      }
                     
                     
                   
                 } else
                 {
		// A part shows its allowed and limit times only when both are above zero. Otherwise its
		// label is blanked, so an unset part leaves no stale text behind.
		if (allowedTimePart1 > 0.0 && limitTimePart1 > 0.0) {
			jlTimePart1.setText("<html>"+Tools.getString("TEMPS_ACCORDÉ_:")+" <b>"+(int)Tools.round(allowedTimePart1)+"s</b> - "+Tools.getString("TEMPS_LIMITE_:")+" <b>"+(int)Tools.round(limitTimePart1)+"s</b></html>");
		} else {
			jlTimePart1.setText("");
		}
		
		// Part two is checked on its own. One part can show times while the other stays blank.
		if (allowedTimePart2 > 0.0 && limitTimePart2 > 0.0) {
			jlTimePart2.setText("<html>"+Tools.getString("TEMPS_ACCORDÉ_:")+" <b>"+(int)Tools.round(allowedTimePart2)+"s</b> - "+Tools.getString("TEMPS_LIMITE_:")+" <b>"+(int)Tools.round(limitTimePart2)+"s</b></html>");
		} else {
			jlTimePart2.setText("");
		}
                 }
	}
	
	/**
	 * Refreshes the time labels, then replaces the article field with the text
	 * Sheet.getArticleForTestScale builds from both scale fields and the international flag. Any
	 * article typed by hand is overwritten.
	 */
	private void updateTestArticle() {
            updateTimeLabels();
            final String article = Sheet.getArticleForTestScale(getTestScalePart1(), getTestScalePart2(), isinternational);
            jtfTestArticle.setText(article);
	}
        
        /**
         * Fits the logo inside the label while keeping its aspect ratio. The ratio is width over
         * height. If label width divided by the ratio fits within the label height, width sets the
         * scale; otherwise height does. Example: a 400x200 logo gives 2.0, and in a 190x124 label
         * 190/2 = 95 < 124, so it scales to 190x95. A 100x200 logo gives 0.5, and 190/0.5 = 380 is
         * not below 124, so it scales to 62x124.
         */
        private void displayLogo() {
            final float logoPartenaireScale = (float)logoPartenaire.getWidth() / (float)logoPartenaire.getHeight();
            Image scaleDownLogo;
            if (jLabelLogoPartenaire.getWidth() / logoPartenaireScale < jLabelLogoPartenaire.getHeight()) {
                scaleDownLogo = logoPartenaire.getScaledInstance(jLabelLogoPartenaire.getWidth(), (int)(jLabelLogoPartenaire.getWidth() / logoPartenaireScale), Image.SCALE_SMOOTH);
            } else {
                scaleDownLogo = logoPartenaire.getScaledInstance((int)(jLabelLogoPartenaire.getHeight() * logoPartenaireScale), jLabelLogoPartenaire.getHeight(), Image.SCALE_SMOOTH);
            }
            
            // The icon wraps the scaled image only; logoPartenaire keeps the full-size original
            // for getLogoPartenaire.
            final ImageIcon icon = new ImageIcon(scaleDownLogo);

            // Clearing the text leaves just the image. A non-null icon is what the click handler
            // takes to mean that a logo is present.
            jLabelLogoPartenaire.setText("");
            jLabelLogoPartenaire.setIcon(icon);
            // revalidate and repaint make the new icon appear at once, without waiting for another
            // layout pass.
            jLabelLogoPartenaire.revalidate();
            jLabelLogoPartenaire.repaint();
        }
        
        /**
         * Opens a file chooser limited by Tools.getImageFileFilter; cancelling it changes nothing.
         * The loaded image is assigned to logoPartenaire before the null check. A null result
         * shows an error message instead of displaying anything.
         */
        private void chooseLogo() {
            final JFileChooser jfc = new JFileChooser();
            jfc.setFileFilter(Tools.getImageFileFilter());
            if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                logoPartenaire = GraphicsUtils.toBufferedImage(Tools.getImageFromDisk(jfc.getSelectedFile()));
                if (logoPartenaire == null) {
                    JOptionPane.showMessageDialog(this, Tools.getString("IMPOSSIBLE_DE_CHARGER_CETTE_IMAGE."), Tools.getString("ERREUR..."), JOptionPane.ERROR_MESSAGE);
                } else {
                    displayLogo();
                }
            }
        }
        
        /**
         * Drops the image and restores the browse text with no icon, so the next click on the
         * label opens the chooser again.
         */
        private void deleteLogo() {
            logoPartenaire = null;
            jLabelLogoPartenaire.setIcon(null);
            jLabelLogoPartenaire.setText(Tools.getString("PARCOURIR..."));
            jLabelLogoPartenaire.revalidate();
            jLabelLogoPartenaire.repaint();
        }
    
    /**
     * jsWidth holds a Long, so the value is parsed from its text rather than cast. The same parse
     * also works for the Double spinners below. Example: 60 gives 60000.0.
     */
    public double getSheetWidth() {
        return Double.parseDouble(jsWidth.getModel().getValue().toString()) * 1000.0;
    }
    
    public double getSheetHeight() {
        return Double.parseDouble(jsHeight.getModel().getValue().toString()) * 1000.0;
    }
    
    /**
     * Example: a spinner showing 1.25 gives 1250.0.
     */
    public double getDefaultBarHeight() {
        return Double.parseDouble(jsDefaultBarHeight.getModel().getValue().toString()) * 1000.0;
    }
    
    public double getDefaultCandelabraSpacing() {
        return Double.parseDouble(jsDefaultCandelabraSpacing.getModel().getValue().toString()) * 1000.0;
    }
    
    /**
     * Returns the button background, set either by the constructor or by the colour chooser.
     */
    public Color getSheetIconColor() {
        return jbColor.getBackground();
    }
    
    public String getTestLocation() {
        return jtfTestLocation.getText();
    }
    
    /**
     * A SpinnerDateModel always holds a Date, so this cast matches the model set in
     * initComponents.
     */
    public Date getTestDateTime() {
        return (Date)jsTestDateTime.getValue();
    }
    
    public String getTestNumber() {
        return jtfTestNumber.getText();
    }

    public String getTestType() {
        return jtfTestType.getText();
    }
    
    public String getTestCategory() {
        return jtfTestCategory.getText();
    }
    
    public String getTestIndice() {
        return jtfTestIndice.getText();
    }
    
    public String getTestScalePart1() {
        return jtfTestScalePart1.getText();
    }

    public String getTestScalePart2() {
        return jtfTestScalePart2.getText();
    }
    
    /**
     * Example: 350 in the spinner gives 350000.0, the scale that updateTimeLabels passes to
     * Tools.computeAllowedTime.
     */
    public double getTestSpeed() {
        return Double.parseDouble(jsTestSpeed.getValue().toString()) * 1000.0;
    }
    
    public String getTestPrice() {
        return jtfTestPrice.getText();
    }
    
    public boolean getIsinternational() {
        return isinternational;
    }
    
    public String getTestDamFenceList() {
        return jtfTestDamFenceList.getText();
    }
    
    /**
     * Example: 600 gives 600000.0, which is exactly the threshold updateTimeLabels uses for scale
     * C.
     */
    public double getTestDistancePart1() {
        return Double.parseDouble(jsTestDistancePart1.getValue().toString()) * 1000.0;
    }
    
    public double getTestDistancePart2() {
        return Double.parseDouble(jsTestDistancePart2.getValue().toString()) * 1000.0;
    }
    
    /**
     * The grid contrast slider's value, from 0 up to the maximum of 4 set in initComponents.
     */
    public int getTestGridContrast() {
        return jsGridContrast.getValue();
    }
    
    public String getTestArticle() {
        return jtfTestArticle.getText();
    }
    
    public String getComment() {
        return jtfComment.getText();
    }
    
    /**
     * Returns the full-size image, not the scaled icon, or null when no logo is set.
     */
    public BufferedImage getLogoPartenaire() {
        return logoPartenaire;
    }
    /**
     * Returns the selected size string, or "10" when nothing is selected, the same fallback the
     * constructor uses for a null document value.
     */
    public String getfontsize() {
        if (jcbFontSize.getSelectedItem()!=null)
          return (String)jcbFontSize.getSelectedItem();
        else return "10";
    }
     /**
      * Same rule as getfontsize, applied to the distance and dimension font box.
      */
     public String getfontsize1() {
        if (jcbDistanceFontSize.getSelectedItem()!=null)
          return (String)jcbDistanceFontSize.getSelectedItem();
        else return "10";
    }
    
    /**
     * With no sheet, the dialog opens in new-sheet mode with default values.
     */
    public EditSheetFrame() {
        this(null);
    }
    
     
    /**
     * Creates every widget, places them in a GridBagLayout form inside a scroll pane, then packs
     * the dialog. Components added without a gridx go straight after the one added before them, so
     * in those rows the order of the add calls sets the columns. Unused row numbers, such as 13 to
     * 15, take no space.
     */
    private void initComponents() 
    {
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanelForm = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jtfTestLocation = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jsTestDateTime = new javax.swing.JSpinner();
        jLabel13 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jtfTestNumber = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jtfTestArticle = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jtfTestDamFenceList = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jtfTestPrice = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        jsTestDistancePart1 = new javax.swing.JSpinner();
        jLabel24 = new javax.swing.JLabel();
        jlTimePart1 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jsTestDistancePart2 = new javax.swing.JSpinner();
        jLabel23 = new javax.swing.JLabel();
        jlTimePart2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jsDefaultBarHeight = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jsTestSpeed = new javax.swing.JSpinner();
        jLabel19 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jsHeight = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jsWidth = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jsDefaultCandelabraSpacing = new javax.swing.JSpinner();
        jLabel9 = new javax.swing.JLabel();
        jLabel88 = new javax.swing.JLabel();
        jcbFontSize = new javax.swing.JComboBox<>();
        jLabel89 = new javax.swing.JLabel();
        jcbDistanceFontSize = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jbColor = new javax.swing.JButton();
        jLabel45 = new javax.swing.JLabel();
        jsGridContrast = new javax.swing.JSlider();
        jLabel30 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLibelle = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jsPointContrast = new javax.swing.JSlider();
        jLabel26 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jtfComment = new javax.swing.JTextArea();
        jLabel32 = new javax.swing.JLabel();
        jPanelLogoPartenaire = new javax.swing.JPanel();
        jLabelLogoPartenaire = new javax.swing.JLabel();
        jPanelAction = new javax.swing.JPanel();
        jbOk = new javax.swing.JButton();
        jbAnnuler = new javax.swing.JButton();
        jtfTestType = new javax.swing.JTextField();
        jtfTestCategory = new javax.swing.JTextField();
        jtfTestIndice = new javax.swing.JTextField();
        jtfTestScalePart1 = new javax.swing.JTextField();
        jtfTestScalePart2 = new javax.swing.JTextField();

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Closing the window disposes the dialog without setting OK, just like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Tools.getString("AJOUTER_UN_NOUVEAU_TERRAIN"));

        setIconImage(Configuration.getApplicationIcon());

        jPanelForm.setLayout(new java.awt.GridBagLayout());

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel11.setText(Tools.getString("LIEU_:"));
        // Each component gets a fresh GridBagConstraints, so no setting from one cell carries over
        // to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestLocation, gridBagConstraints);

        jLabel10.setText(Tools.getString("DATE_ET_HEURE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel10, gridBagConstraints);

        // The date model must be in place here so that the constructor's DateEditor accepts the
        // spinner.
        jsTestDateTime.setModel(new javax.swing.SpinnerDateModel());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsTestDateTime, gridBagConstraints);

        jLabel13.setText(Tools.getString("TYPE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel13, gridBagConstraints);

        jLabel12.setText(Tools.getString("NUMÉRO_D'ÉPREUVE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestNumber, gridBagConstraints);

        jLabel14.setText(Tools.getString("CATÉGORIE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel14, gridBagConstraints);

        jLabel15.setText(Tools.getString("INDICE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel15, gridBagConstraints);

        jLabel16.setText(Tools.getString("BARÈME_(1ÈRE_PARTIE)_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel16, gridBagConstraints);

        jLabel17.setText(Tools.getString("BARÈME_(2ÈME_PARTIE)_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel17, gridBagConstraints);

        jLabel25.setText(Tools.getString("ARTICLE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel25, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestArticle, gridBagConstraints);

        jLabel20.setText(Tools.getString("OBSTACLES_BARRAGE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel20, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestDamFenceList, gridBagConstraints);

        jLabel1.setText(Tools.getString("PRIX_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestPrice, gridBagConstraints);

        jLabel21.setText(Tools.getString("DISTANCE_(1ÈRE_PARTIE)_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel21, gridBagConstraints);

        // The distance spinners hold unbounded doubles that start at 0 and step by 10.
        jsTestDistancePart1.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(10.0d)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsTestDistancePart1, gridBagConstraints);

        jLabel24.setText(Tools.getString("M"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel24, gridBagConstraints);

        // The placeholder texts are replaced by updateTimeLabels at the end of the constructor.
        jlTimePart1.setFont(jlTimePart1.getFont().deriveFont(jlTimePart1.getFont().getStyle() | java.awt.Font.ITALIC));
        jlTimePart1.setText("jLabel25");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jlTimePart1, gridBagConstraints);

        jLabel22.setText(Tools.getString("DISTANCE_(2ÈME_PARTIE)_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel22, gridBagConstraints);

        jsTestDistancePart2.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(10.0d)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsTestDistancePart2, gridBagConstraints);

        jLabel23.setText(Tools.getString("M"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel23, gridBagConstraints);

        jlTimePart2.setFont(jlTimePart2.getFont().deriveFont(jlTimePart2.getFont().getStyle() | java.awt.Font.ITALIC));
        jlTimePart2.setText("jLabel26");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jlTimePart2, gridBagConstraints);

        jLabel6.setText(Tools.getString("HAUTEUR_DE_L'ÉPREUVE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel6, gridBagConstraints);

        // Bar height steps by 0.05, speed by 5 and candelabra spacing by 0.5. All three are
        // unbounded doubles.
        jsDefaultBarHeight.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(0.05d)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsDefaultBarHeight, gridBagConstraints);

        jLabel8.setText(Tools.getString("M"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel8, gridBagConstraints);

        jLabel18.setText(Tools.getString("VITESSE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel18, gridBagConstraints);

        jsTestSpeed.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(5.0d)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsTestSpeed, gridBagConstraints);

        jLabel19.setText(Tools.getString("M/MIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel19, gridBagConstraints);

        jLabel2.setText(Tools.getString("DIMENSIONS_ESPACE_DE_TRAVAIL_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel2, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Height is added to the small panel before width, so the pair reads height x width. Both
        // are Longs from 1 to 300, stepping by 10.
        jsHeight.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(1L), Long.valueOf(1L), Long.valueOf(300L), Long.valueOf(10L)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jsHeight, gridBagConstraints);

        jLabel3.setText("x");
        jPanel2.add(jLabel3, new java.awt.GridBagConstraints());

        jsWidth.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(1L), Long.valueOf(1L), Long.valueOf(300L), Long.valueOf(10L)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jsWidth, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jPanel2, gridBagConstraints);

        jLabel4.setText("m");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel4, gridBagConstraints);

        jLabel7.setText(Tools.getString("LONGUEUR_DES_BARRES_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel7, gridBagConstraints);

        jsDefaultCandelabraSpacing.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(0.5d)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jsDefaultCandelabraSpacing, gridBagConstraints);

        jLabel9.setText(Tools.getString("M"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel9, gridBagConstraints);

        jLabel88.setText(Tools.getString("TAILLE_POLICE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel88, gridBagConstraints);

        // Index 2 is "10", the fallback used by the constructor and by getfontsize. The distance
        // box below sets no index, so its model starts on its first item, "8".
        jcbFontSize.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" }));
        jcbFontSize.setSelectedIndex(2);
        jcbFontSize.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jcbFontSize, gridBagConstraints);

        jLabel89.setText(Tools.getString("TAILLE_POLICE_DISTANCE_ET_COTES_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanelForm.add(jLabel89, gridBagConstraints);

        jcbDistanceFontSize.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" }));
        jcbDistanceFontSize.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jcbDistanceFontSize, gridBagConstraints);

        jLabel5.setText(Tools.getString("COULEUR_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel5, gridBagConstraints);

        jbColor.setBackground(new java.awt.Color(0, 0, 0));
        jbColor.setText(" ");
        // Clicking the colour button opens the chooser in jbColorActionPerformed.
        jbColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbColorActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jbColor, gridBagConstraints);

        jLabel45.setText(Tools.getString("CONTRAST_DE_LA_GRILLE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanelForm.add(jLabel45, gridBagConstraints);

        // Grid contrast runs from the default minimum of 0 up to 4 in steps of 1, snapping to
        // ticks while dragged. LEGER and FORT sit under its two ends.
        jsGridContrast.setMajorTickSpacing(1);
        jsGridContrast.setMaximum(4);
        jsGridContrast.setPaintTicks(true);
        jsGridContrast.setSnapToTicks(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanelForm.add(jsGridContrast, gridBagConstraints);

        jLabel30.setText(Tools.getString("LEGER"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel30, gridBagConstraints);

        jLabel31.setText(Tools.getString("FORT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanelForm.add(jLabel31, gridBagConstraints);

        jLibelle.setLabelFor(jsPointContrast);
        jLibelle.setText(Tools.getString("NOMBRE_DE_POINTS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelForm.add(jLibelle, gridBagConstraints);

        jLabel29.setLabelFor(jsPointContrast);
        jLabel29.setText(Tools.getString("SUR_TRAJECTOIRE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanelForm.add(jLabel29, gridBagConstraints);

        // The point slider spans 0 to 15000 with ticks every 1000. DENSE is placed under its left
        // end and RARE under its right end, on row 18.
        jsPointContrast.setMajorTickSpacing(1000);
        jsPointContrast.setMaximum(15000);
        jsPointContrast.setPaintTicks(true);
        jsPointContrast.setSnapToTicks(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 30;
        jPanelForm.add(jsPointContrast, gridBagConstraints);

        jLabel26.setText(Tools.getString("DENSE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelForm.add(jLabel26, gridBagConstraints);

        jLabel28.setText(Tools.getString("RARE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanelForm.add(jLabel28, gridBagConstraints);

        jLabel27.setText(Tools.getString("COMMENTAIRE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel27, gridBagConstraints);

        // Four rows by fifteen columns sets the comment area's preferred size; the scroll pane
        // handles longer text.
        jtfComment.setColumns(15);
        jtfComment.setRows(4);
        jtfComment.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jtfComment);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanelForm.add(jScrollPane1, gridBagConstraints);

        jLabel32.setText(Tools.getString("LOGO_PARTENAIRE_:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanelForm.add(jLabel32, gridBagConstraints);

        jPanelLogoPartenaire.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // A fixed preferred size gives displayLogo a known box to fit into. The label fills the
        // panel through BorderLayout.CENTER, less the etched border.
        jPanelLogoPartenaire.setPreferredSize(new java.awt.Dimension(193, 128));
        jPanelLogoPartenaire.setLayout(new java.awt.BorderLayout());

        jLabelLogoPartenaire.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelLogoPartenaire.setText(Tools.getString("PARCOURIR..."));
        // Every click on the label goes to jLabelLogoPartenaireMouseClicked. It either chooses or
        // deletes a logo, depending on whether an icon is shown.
        jLabelLogoPartenaire.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelLogoPartenaireMouseClicked(evt);
            }
        });
        jPanelLogoPartenaire.add(jLabelLogoPartenaire, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanelForm.add(jPanelLogoPartenaire, gridBagConstraints);

        jPanelAction.setLayout(new java.awt.GridBagLayout());

        // The OK button is the one handed to initializeDefaultActions in the constructor.
        jbOk.setText(Tools.getString("OK"));
        jbOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbOkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelAction.add(jbOk, gridBagConstraints);

        jbAnnuler.setText(Tools.getString("ANNULER"));
        jbAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbAnnulerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 0);
        jPanelAction.add(jbAnnuler, gridBagConstraints);

        // Row 50 keeps the button panel below every form row, whatever rows are added above it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 50;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanelForm.add(jPanelAction, gridBagConstraints);

        // The type, category, indice and scale fields get an explicit gridx and gridy, so being
        // added last does not change where they sit in the form.
        jtfTestType.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestType, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestCategory, gridBagConstraints);

        jtfTestIndice.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestIndice, gridBagConstraints);

        jtfTestScalePart1.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestScalePart1, gridBagConstraints);

        jtfTestScalePart2.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanelForm.add(jtfTestScalePart2, gridBagConstraints);

        jScrollPane2.setViewportView(jPanelForm);

        // The scroll pane fills the content pane, with a preferred size of 850x705 and room to
        // grow; a smaller window scrolls the form.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
        );

        // pack sizes the dialog and its children, which gives the logo label the size that
        // displayLogo later relies on.
        pack();
    }

    /**
     * Cancel disposes the dialog without touching its state, so the state is never set to OK on
     * this path.
     */
    private void jbAnnulerActionPerformed(final java.awt.event.ActionEvent evt) 
    {
        dispose();
    }

    /**
     * The state is set before dispose, so it already reads OK once the dialog closes.
     */
    private void jbOkActionPerformed(final java.awt.event.ActionEvent evt) 
    {
        setModalDialogState(ModalDialogState.OK);
        dispose();
    }

    /**
     * showDialog returns null when the user cancels, so the colour changes only on a real choice.
     * The button background and the swatch icon are always updated together.
     */
    private void jbColorActionPerformed(final java.awt.event.ActionEvent evt) 
    {
        final Color color = JColorChooser.showDialog(null,"",jbColor.getBackground());
        if (color != null) {
            jbColor.setBackground(color);
            jbColor.setIcon(buildIcon(16,16,color));
        }
    }

    /**
     * A null icon means no logo is shown, so a click opens the chooser. Otherwise a yes/no
     * confirmation comes before deletion, and any answer other than yes keeps the logo.
     */
    private void jLabelLogoPartenaireMouseClicked(final java.awt.event.MouseEvent evt) {
        if (jLabelLogoPartenaire.getIcon() == null) {
            chooseLogo();
        } else {
            if (JOptionPane.showConfirmDialog(null, Tools.getString("VOULEZ-VOUS_VRAIMENT_SUPPRIMER_LE_LOGO_?"), Tools.getString("CONFIRMATION..."), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                deleteLogo();
            }
        }
    }
}
