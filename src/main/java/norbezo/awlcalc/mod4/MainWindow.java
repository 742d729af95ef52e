/*
 * Hosts four step panels as cards in a CardLayout stack with a tab strip below it, running either
 * as an applet or, through main, inside a plain Frame. init reads color strings from applet
 * parameters or system properties, then jbInit lays out tabs and cards and applies the parsed
 * colors through an IPColorManager. Tab selections reach tabMain_actionPerformed, which shows the
 * card whose name matches the selected index.
 */
package norbezo.awlcalc.mod4;

import norbezo.parser.HTMLTextFile;
import norbezo.tools.IPColorManager;
import norbezo.tools.IPFont;
import norbezo.tools.IPPanelHeavy;
import norbezo.tools.IPTabSet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class MainWindow extends Applet   {
    /**
     * Set to true by main before init runs; getParameter then reads system properties instead of
     * applet parameters.
     */
    boolean isStandalone = false;
    String backString;
    String foreString;
    String textString;
    String textBackString;
    String plotBkString;
    IPPanelHeavy pnlMain = new IPPanelHeavy();
    IPTabSet tabMain = new IPTabSet();
    PanelStep1 panelStep1 = new PanelStep1();
    PanelStep2 panelStep2 = new PanelStep2();
    PanelStep3 panelStep3 = new PanelStep3();
    PanelStep4 panelStep4 = new PanelStep4();
    CardLayout cardLayout1 = new CardLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    HTMLTextFile htmlTextFile;
    int stepNo;
    int totalSteps = 3;

    //Get a parameter value
    public String getParameter(String key, String def) {
        // In a browser, getParameter(key) is called and a null result, meaning the parameter is
        // absent, falls back to def; standalone, System.getProperty returns def itself when the
        // property is unset.
        return isStandalone ? System.getProperty(key, def) :
            (getParameter(key) != null ? getParameter(key) : def);
    }

    //Construct the applet
    public MainWindow() {
    }

    //Initialize the applet
    public void init() {
        // Each read has its own try so that one failure does not stop the remaining reads or
        // jbInit; a field whose read failed keeps its null value.
        try {
            backString = this.getParameter("backColor", "110, 110, 110");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            foreString = this.getParameter("foreColor", "190, 190, 190");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            textString = this.getParameter("textColor", "210, 210, 210");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            textBackString = this.getParameter("textBackColor", "210, 210, 210");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            plotBkString = this.getParameter("plotBkColor", "137, 40, 60");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        this.setLayout(borderLayout1);
        pnlMain.setLayout(cardLayout1);
        this.setFont(new Font("TimesRoman", Font.PLAIN, 14));
        this.setBackground(new Color(2, 128, 142));
        pnlMain.setDoubleBuffered(true);
        pnlMain.setMinimumSize(new Dimension(813, 317));
        pnlMain.setPreferredSize(new Dimension(813, 317));
        tabMain.setLabels(new String[] {"Step 1", "Step 2", "Step 3", "Step 4"});

        tabMain.setFont(IPFont.getFont("SansSerif", Font.BOLD, 12));
        tabMain.addActionListener(new TabActionListener());

        // The card names given here must match the strings passed to cardLayout1.show in
        // tabMain_actionPerformed.
        this.add(tabMain, BorderLayout.SOUTH);
        this.add(pnlMain, BorderLayout.CENTER);
        pnlMain.add(panelStep1, "panelStep1");
        pnlMain.add(panelStep2, "panelStep2");
        pnlMain.add(panelStep3, "panelStep3");
        pnlMain.add(panelStep4, "panelStep4");

        // Colors are applied last, after every child has been added, so updateColors(this) is
        // given the finished component tree; each color string must hold at least three integer
        // tokens, as parseColor requires.
        IPColorManager cMgr = new IPColorManager();
        cMgr.setBackground(parseColor(backString));
        cMgr.setForeground(parseColor(foreString));
        cMgr.setColor("TextBackground", parseColor(textBackString));
        cMgr.setColor("TextColor", parseColor(textString));
        cMgr.updateColors(this);
    }

  /**
   * Forwards tab events to tabMain_actionPerformed on the enclosing MainWindow instance.
   */
  class TabActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      tabMain_actionPerformed(e);
    }
  }

    //Main method
    public static void main(String[] args) {
        MainWindow applet = new MainWindow();
        // Must be set before init so that the color strings are read from system properties, for
        // example a backColor property, rather than from applet parameters.
        applet.isStandalone = true;
        Frame frame = new Frame();
        frame.setTitle("Applet Frame");
        frame.add(applet, BorderLayout.CENTER);
        // init and start are called by hand, as a browser would call them, before pack sizes the
        // frame from the preferred sizes jbInit set.
        applet.init();
        applet.start();
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }

    //Get Applet information
    public String getAppletInfo() {
        return "Applet Information";
    }

    //Get parameter info
    public String[][] getParameterInfo() {
        return null;
    }

    /**
     * Splits on commas and spaces; runs of delimiters yield no empty tokens, so "110, 110, 110"
     * gives {110, 110, 110}. The token "ALL", in any letter case, becomes -1; any other token must
     * parse as an int or NumberFormatException reaches the caller. The array length is the token
     * count, fixed before parsing starts.
     */
    int[] parserIt(String in) {
        int n;
        String s;

        StringTokenizer parser = new StringTokenizer(in, ", ");
        int retVal[] = new int[parser.countTokens()];
        n = 0;
        try {
            while (parser.hasMoreTokens()) {
                s = parser.nextToken();
                if (s.toUpperCase().compareTo("ALL") == 0) {
                    retVal[n] = -1;
                }
                else {
                    retVal[n] = Integer.parseInt(s);
                }
                n++;
            }
        }
        catch (NoSuchElementException e) {
        }
        return retVal;
    }

    /**
     * Uses the first three values as red, green and blue; fewer than three tokens throws
     * ArrayIndexOutOfBoundsException and extra tokens are ignored. The Color constructor accepts
     * each value only in 0..255, so an "ALL" token (-1) is rejected there.
     */
    Color parseColor(String colorName) {
        int c[] = parserIt(colorName);
        return new Color(c[0], c[1], c[2]);
    }

   /**
    * Maps tab index 0..3 to the card names used in jbInit; any other index leaves the current card
    * showing.
    */
   void tabMain_actionPerformed(ActionEvent e) {
       switch (tabMain.getSelectedIndex()) {
       case 0:
           cardLayout1.show(pnlMain, "panelStep1");
           break;
       case 1:
           cardLayout1.show(pnlMain, "panelStep2");
           break;
       case 2:
           cardLayout1.show(pnlMain, "panelStep3");
           break;
       case 3:
           cardLayout1.show(pnlMain, "panelStep4");
           break;
       default:
           break;

       }
   }
}
