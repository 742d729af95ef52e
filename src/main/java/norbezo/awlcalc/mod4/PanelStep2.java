/*
 * Builds an interactive panel that plots f(x) = 1 + |x − 2| and lets the user drag a handle along
 * the x axis to read off x, f(x), f'(x) and f''(x). jbInit places an HTML instruction page on the
 * left, a column of equation labels and value fields on the right, and the graph in the centre,
 * then calls resetAll to set the starting point. Each drag of the x-axis handle fires
 * graph1_blobMoved, which copies its x into the shared field x1 and calls updateBlobMove.
 * updateBlobMove derives y1 from getY, repositions all three blobs so the gray connectors join the
 * axes to the curve, and refreshes the text fields.
 */
package norbezo.awlcalc.mod4;

import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import norbezo.graph2d.BlobAdapter;
import norbezo.graph2d.BlobEvent;
import norbezo.graph2d.FunctionData;
import norbezo.graph2d.GraphConst;
import norbezo.graph2d.IPBlobConnector;
import norbezo.graph2d.IPEqMarker;
import norbezo.graph2d.IPFunctionPlot;
import norbezo.graph2d.IPGraph2d;
import norbezo.graph2d.IPImageBlob;
import norbezo.graph2d.IPShapeBlob;
import norbezo.graph2d.PlotPoint;
import norbezo.parser.IPHtmlPanel;
import norbezo.tools.FloatFormat;
import norbezo.tools.IPEqLabel;
import norbezo.tools.IPFont;
import norbezo.tools.IPLabel;
import norbezo.tools.IPPanelHeavy;
import norbezo.tools.IPScrollPane;
import norbezo.tools.border.EtchedBorder;
import norbezo.tools.border.ThinBevelBorder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class PanelStep2 extends IPPanelHeavy {
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  ThinBevelBorder thinBevelBorder1 = new ThinBevelBorder();
  EtchedBorder etchedBorder = new EtchedBorder();
  IPPanelHeavy pnlInstructions = new IPPanelHeavy();
  CardLayout cardLayout1 = new CardLayout();
  IPPanelHeavy pnlControls = new IPPanelHeavy();
  IPPanelHeavy pnlGraph = new IPPanelHeavy();
  IPGraph2d graph1 = new IPGraph2d();
    IPFunctionPlot g1Func1 = new IPFunctionPlot();
    /**
     * Supplies the plotted curve's y values through getY, so the drawn curve and the numeric
     * readouts come from the same formula.
     */
    FunctionData dataY = new YFunctionData();

    
    class YFunctionData extends FunctionData
    {
      /**
       * Called by the plot for sampled inputs. For y-of-x plots it writes getY(input) into value.y
       * and returns 0. For any other function type it leaves value untouched and returns 2.
       */
      public int getDataValue(int functionType, double input, PlotPoint value, IPFunctionPlot plot)
      {
        if (functionType == GraphConst.FUNC_Y_OF_X) {
          value.y = getY(input);
          return 0;
        }
        else
          return 2;
      }

    }
    
    /**
     * Labels appear only at the listed positions, with no label at 0 where the axes cross;
     * positions and strings are paired by index.
     */
    Hashtable xLabels =
        IPGraph2d.createLabelTable(
            new double[] {-10,-5,5,10},
            new String[] {"-10","-5","5","10"}
        );
    Hashtable yLabels =
        IPGraph2d.createLabelTable(
            new double[] {-5,5,10,15},
            new String[] {"-5","5","10","15"}
        );
    /**
     * x1 and y1 hold the current point on the curve. resetAll and graph1_blobMoved write them, and
     * updateBlobMove reads them.
     */
    double x0 = 1, y0 = -6, x1 = 0, y1 = 0;

    private double xMin = -2.0;
    private double xMax = 4.0;
    private double yMin = -2.0;
    private double yMax = 4.0;
    
    int curPage=0;

    Color plotBkColor = new Color(37,40,60);
    IPHtmlPanel htmlPage1 = new IPHtmlPanel();
    IPScrollPane scrollPane = new IPScrollPane();
    
    static final String[] pages = {"page2.html"};
    FloatFormat format2 = new FloatFormat(2,1);
    IPEqMarker mrkXTitle = new IPEqMarker();
    IPEqMarker mrkYTitle = new IPEqMarker();
    IPEqMarker mrkOrigin = new IPEqMarker();
    IPImageBlob blbVert1 = new IPImageBlob();
    IPShapeBlob blbFunc1 = new IPShapeBlob();
    IPImageBlob blbHor1 = new IPImageBlob();
    IPBlobConnector iPBlobConnector12 = new IPBlobConnector();
    IPBlobConnector iPBlobConnector11 = new IPBlobConnector();
    IPEqLabel lblX1 = new IPEqLabel();
    IPLabel fldX1 = new IPLabel();
    IPLabel fldF1 = new IPLabel();
    IPEqLabel lblF1 = new IPEqLabel();
    IPLabel fldF2 = new IPLabel();
    IPLabel fldF3 = new IPLabel();
    IPEqLabel lblF2 = new IPEqLabel();
    IPEqLabel lblF3 = new IPEqLabel();
    private Color fLineColor = Color.cyan;
    private Color tLineColor = Color.magenta;
    IPEqLabel iPEqLabel2 = new IPEqLabel();
    
    /**
     * Any exception from jbInit is printed and swallowed, so construction still returns, possibly
     * with a partly built panel.
     */
    public PanelStep2() {
    try  {
      jbInit();


    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    setLayout(borderLayout1);
    setFont(IPFont.getFont("TimesRoman",Font.PLAIN,14));
    pnlInstructions.setMinimumSize(new Dimension(180, 317));
    pnlInstructions.setPreferredSize(new Dimension(180, 317));
    pnlInstructions.setLayout(cardLayout1);
    pnlInstructions.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,13));
    pnlInstructions.setMargins(new Insets(4, 4, 4, 4));
    scrollPane.setBorder(thinBevelBorder1);
    htmlPage1.setBorder(thinBevelBorder1);
    htmlPage1.setFileBase(this);
    htmlPage1.setFileName("html/page2.html");
    htmlPage1.setImagePath("html");
    htmlPage1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        htmlPage1_actionPerformed(e);
      }
    });
    pnlControls.setDoubleBuffered(true);
    pnlControls.setMargins(new Insets(5, 0, 0, 0));
    pnlControls.setMinimumSize(new Dimension(80, 10));
    pnlControls.setPreferredSize(new Dimension(140, 10));
    pnlControls.setLayout(xYLayout1);
    pnlGraph.setDoubleBuffered(true);
    pnlGraph.setLayout(borderLayout2);
    mrkXTitle.setText("x~");
    mrkXTitle.setTextPosition(35);
    // Placed at x = 10.2, just past the x-axis maximum of 10, so the title sits beyond the end of
    // the axis.
    mrkXTitle.setXPos(10.2);
    mrkYTitle.setText("f ( x )");
    mrkYTitle.setTextPosition(18);
    mrkYTitle.setXPos(0.0);
    mrkOrigin.setYPos( -0.05);
    mrkOrigin.setText("0~");
    mrkOrigin.setTextPosition(49);
    mrkOrigin.setXPos(0.0);
    // Invisible y-axis anchor, moved only by updateBlobMove to (0, y1) so connector 12 can draw
    // the gray line from the y axis to the curve point.
    blbVert1.setImageName("reddiamond");
    blbVert1.setConstraint(GraphConst.CONSTRAIN_Y);
    blbVert1.setVisible(false);
    blbVert1.setGraph(graph1);
    blbVert1.setGroup(12);
    // Ties the function marker to g1Func1's curve, so a position given to it lies on the plotted
    // function.
    blbFunc1.setConstrainedPlot(g1Func1);
    blbHor1.setGroup(10);
    iPBlobConnector12.setGraph(graph1);
    iPBlobConnector12.setBlob1(blbVert1);
    iPBlobConnector12.setLineColor(Color.gray);
    iPBlobConnector11.setGraph(graph1);
    iPBlobConnector11.setBlob1(blbHor1);
    iPBlobConnector11.setLineColor(Color.gray);
    lblX1.setAlignment(19);
    lblX1.setMinimumSize(new Dimension(127, 20));
    lblX1.setItalicVariables(true);
    lblX1.setText("x~=`");
    fldF1.setAlignment(17);
    fldF1.setMinimumSize(new Dimension(127, 20));
    lblF1.setText("f`(`x` )~=`");
    iPEqLabel2.setAlignment(50);
    iPEqLabel2.setMinimumSize(new Dimension(127, 30));
    iPEqLabel2.setItalicVariables(true);
    iPEqLabel2.setPreferredSize(new Dimension(140, 30));
    iPEqLabel2.setText("f`(`x`)`=`1`+`|`x`-`2`|");
    lblF1.setItalicVariables(true);
    lblF1.setMinimumSize(new Dimension(127, 20));
    lblF1.setAlignment(19);
    fldF1.setText("0");
    fldX1.setText("0");
    fldX1.setMinimumSize(new Dimension(127, 20));
    fldX1.setAlignment(17);
    lblF2.setText("f'`(`x` )~=`");
    lblF2.setItalicVariables(true);
    lblF2.setMinimumSize(new Dimension(127, 20));
    lblF2.setAlignment(19);
    lblF3.setText("f''`(`x` )~=`");
    lblF3.setItalicVariables(true);
    lblF3.setMinimumSize(new Dimension(127, 20));
    lblF3.setAlignment(19);
    fldF2.setAlignment(17);
    fldF2.setMinimumSize(new Dimension(127, 20));
    fldF2.setText("0");
    fldF3.setAlignment(17);
    fldF3.setMinimumSize(new Dimension(127, 20));
    fldF3.setText("0");
    iPBlobConnector11.setBlob2(blbFunc1);
    iPBlobConnector12.setBlob2(blbFunc1);
    // The x-axis handle snaps to 0.01 steps and moves only along x. It is the only blob whose
    // moves graph1_blobMoved acts on.
    blbHor1.setSnapInterval(0.01);
    blbHor1.setGraph(graph1);
    blbHor1.setConstraint(GraphConst.CONSTRAIN_X);
    blbHor1.setImageName("reddiamond");
    blbFunc1.setGroup(11);
    blbFunc1.setGraph(graph1);
    blbFunc1.setConstraint(GraphConst.CONSTRAIN_PLOT);
    blbFunc1.setShape(GraphConst.MARKER_PLUS);
    blbFunc1.setForeground(Color.red);
    blbFunc1.setBackground(Color.red);
    mrkOrigin.setColor(Color.lightGray);
    mrkOrigin.setGraph(graph1);
    mrkYTitle.setItalicVariables(true);
    // y = 15.3 puts the y title just above the y-axis maximum of 15, inside the top plot margin.
    mrkYTitle.setYPos(15.3);
    mrkYTitle.setColor(Color.white);
    mrkYTitle.setGraph(graph1);
    mrkYTitle.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,14));
    mrkXTitle.setItalicVariables(true);
    mrkXTitle.setYPos(0.0);
    mrkXTitle.setColor(Color.white);
    mrkXTitle.setGraph(graph1);
    mrkXTitle.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,14));
    graph1.setAxisColor(Color.lightGray);
    graph1.setTitle("");
    graph1.setXAxisLocation(0);
    graph1.setXAxisLabelSpacing(2);
    graph1.setXAxisMaximum(10.0);
    graph1.setXAxisMinimum(-10.0);
    graph1.setXAxisShowTitle(false);
    graph1.setXAxisTitle("x");
    graph1.setXAxisTickSpacing(1.0);
    graph1.setXAxisTitleAlignment(35);
    graph1.setXAxisUserLabels(xLabels);
    graph1.setYAxisLocation(0);
    graph1.setYAxisMaximum(15.0);
    graph1.setYAxisMinimum(-5.0);
    graph1.setYAxisShowTitle(false);
    graph1.setYAxisTitle("f(x)");
    graph1.setYAxisTickSpacing(2.0);
    graph1.setXAxisTitle("x");
    graph1.setYAxisLabelSpacing(2);
    graph1.setYAxisTitleAlignment(18);
    graph1.setYAxisUserLabels(yLabels);
    graph1.setPlotMargins(new Insets(30, 10, 10, 10));
    graph1.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,13));
    // Every blob move on the graph is routed to graph1_blobMoved, which filters by blob.
    graph1.addBlobListener(new BlobAdapter() {
      public void blobMoved(BlobEvent e) {
        graph1_blobMoved(e);
      }
    });
    // The plot pulls its values from dataY, so changing getY changes both the curve and the
    // readouts.
    g1Func1.setData(dataY);
    g1Func1.setGraph(graph1);
    g1Func1.setFunctionType(GraphConst.FUNC_Y_OF_X);
    g1Func1.setColor(fLineColor);

    this.add(pnlInstructions, BorderLayout.WEST);
    pnlInstructions.add(scrollPane,  BorderLayout.CENTER);
    scrollPane.add(htmlPage1);
    this.add(pnlControls, BorderLayout.EAST);
    pnlControls.add(lblX1,            new XYConstraints(25, 75, 34, 19));
    pnlControls.add(fldX1,              new XYConstraints(63, 75, 34, 16));
    pnlControls.add(fldF1,            new XYConstraints(63, 95, 34, 16));
    pnlControls.add(lblF1,          new XYConstraints(14, 95, 45, 16));
    pnlControls.add(lblF2,          new XYConstraints(1, 115, 58, 16));
    pnlControls.add(fldF2,      new XYConstraints(63, 115, 34, 16));
    pnlControls.add(lblF3,       new XYConstraints( -1, 135, 60, 16));
    pnlControls.add(fldF3,  new XYConstraints(63, 135, 34, 16));
    pnlControls.add(iPEqLabel2,                    new XYConstraints(17, 25, 100, -1));
    this.add(pnlGraph, BorderLayout.CENTER);
    pnlGraph.add(graph1,  BorderLayout.CENTER);
    // resetAll runs last because updateBlobMove moves blobs attached to graph1 and writes into the
    // fields configured above.
    resetAll();
  }

  /**
   * Starts at x = 1, which gives f = 2, f' = -1 and f'' = 0 in the fields.
   */
  void resetAll() {
    x1 = 1.0;
    updateBlobMove();
  }
    
    /**
     * The curve has its minimum of 1 at the corner x = 2. For example, x = 5 gives 1 + 3 = 4 and x
     * = 0 gives 1 + 2 = 3.
     */
    public double getY(double x) {
      return 1+Math.abs(x-2);
    }

  /**
   * Slope of getY: -1 left of 2 and +1 right of 2. Within 1e-5 of the corner it returns 0, but
   * updateBlobMove shows asterisks there instead of calling it.
   */
  public double getY2(double x) {
    if (Math.abs(x-2)<0.00001) return 0.0;
    else if (x - 2 < 0) return -1;
    else return 1.0;
  }

  /**
   * The second derivative is zero on both straight pieces; the corner case is handled by
   * updateBlobMove, not here.
   */
  public double getY3(double x) {
    return 0;
  }

    /**
     * Reads the handle's world x. Moves of blbFunc1 or blbVert1 are ignored, so only the x-axis
     * handle changes x1 and the readouts.
     */
    void graph1_blobMoved(BlobEvent e) {
      if (e.getBlob() == blbHor1) {
        x1 = blbHor1.getXWorld();
        updateBlobMove();
      }
    }

    void updateBlobMove() {
      // snap to the corner at x = 2, where the derivatives are undefined
      if (x1 > 0 && Math.abs(x1 - 2) < 0.05) x1 = 2;
      // y1 follows from the possibly snapped x1. For example, a drag to 2.03 snaps to 2 and gives
      // y1 = 1, while 2.06 stays and gives y1 = 1.06.
      y1 = getY(x1);
      // Moving the handle back to x1 makes a snap visible on the axis too. The two axis blobs and
      // the curve marker are the ends of the gray connectors, so all three must move together.
      blbHor1.move(x1, 0.0);
      blbVert1.move(0.0, y1);
      blbFunc1.move(x1, y1);
      fldX1.setText(format2.toString(x1));
      fldF1.setText(format2.toString(y1));
      // After a snap, x1 is exactly 2, so this test catches the corner and shows asterisks in
      // place of a one-sided derivative.
      if (x1 > 0 && Math.abs(x1 - 2) < 0.00001) {
        fldF2.setText("*****");
        fldF3.setText("*****");
      }
      else {
        // Away from the corner the derivatives are the slopes of the two straight pieces. For
        // example, x1 = 3 gives f' = 1 and f'' = 0.
        fldF2.setText(format2.toString(getY2(x1)));
        fldF3.setText(format2.toString(getY3(x1)));
      }
    }

    void htmlPage1_actionPerformed(ActionEvent e) {
      Integer.parseInt(e.getActionCommand());
    }

}
