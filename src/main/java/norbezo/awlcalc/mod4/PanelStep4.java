/*
 * Builds a three-part panel: an HTML instruction page on the left, value readouts on the right,
 * and a graph in the centre. The graph draws the upper half of the circle of radius 2 as the
 * parametric curve (2 cos t, 2 sin t) for t from 0 to π. The user drags a marker along the x axis,
 * and each move reaches graph1_blobMoved, which stores the new x in x1 and calls updateBlobMove.
 * That method evaluates f(x)=√(4−x²) and its first two derivatives, repositions the linked markers
 * and tangent lines, and writes the values into the readout labels. The fields x1 and y1 are the
 * state shared by the listener, resetAll and updateBlobMove.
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
import norbezo.graph2d.IPPlotData;
import norbezo.graph2d.IPScatterPlot;
import norbezo.graph2d.IPShapeBlob;
import norbezo.graph2d.PlotPoint;
import norbezo.parser.IPHtmlPanel;
import norbezo.tools.FloatFormat;
import norbezo.tools.IPEqLabel;
import norbezo.tools.IPFont;
import norbezo.tools.IPImage;
import norbezo.tools.IPImageLoader;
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
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 *Panel to provide the appropriate controls and graphical output for
 *this step (parametric data).
 **/
public class PanelStep4 extends IPPanelHeavy {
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
   * Supplies the points of the visible curve g1Func1; the parameter t runs over [0, π], so x goes
   * from 2 down to −2 while y stays at or above zero.
   */
  FunctionData dataY = new ParametricData();
  class ParametricData extends FunctionData {
    /**
     * Fixes the parameter range to [0, π] regardless of the requested function type, matching the
     * plot start and end set in jbInit.
     */
    public void getDomain(int functionType,PlotPoint limits, IPFunctionPlot plot) {
        limits.x = 0.0;
        limits.y = Math.PI;
    }

    /**
     * Fills value with (getX(t), getY(t)) and returns 0 only for parametric requests; any other
     * function type returns 2 and leaves value untouched.
     */
    public int getDataValue(
      int functionType,
      double input,
      PlotPoint value,
      IPFunctionPlot plot) {
        if(functionType == GraphConst.FUNC_PARAMETRIC) {
            value.y = getY(input);
            value.x = getX(input);
            return 0;
        } else {
            return 2;
        }
    }

  }
  IPFunctionPlot g1Func2 = new IPFunctionPlot();
  /**
   * Supplies y = √(4−x²) for g1Func2, the hidden explicit form of the same semicircle that
   * blbFunc2 is bound to.
   */
  FunctionData dataY1 = new CircleData();
  class CircleData extends FunctionData {
    public int getDataValue(
      int functionType,
      double input,
      PlotPoint value,
      IPFunctionPlot plot) {
        // Answers only y-of-x requests, filling value.y and returning 0; other types return 2 with
        // value unchanged.
        if(functionType == GraphConst.FUNC_Y_OF_X) {
            value.y = getY1(input);
            return 0;
        } else {
            return 2;
        }
    }
  }

  /**
   * Two vertical magenta segments at x = −2 and x = 2 stand for the vertical tangents at the
   * circle's ends, where the derivative readouts cannot be computed.
   */
  IPScatterPlot g1TLine1 = new IPScatterPlot();
  IPPlotData tLineData1 = new IPPlotData();
  IPScatterPlot g1TLine2 = new IPScatterPlot();
  IPPlotData tLineData2 = new IPPlotData();
  /**
   * Both axes are labelled at the integers from −3 to 3 with zero left out, because the origin
   * gets its own marker, mrkOrigin.
   */
  Hashtable xLabels =
    IPGraph2d.createLabelTable(
      new double[] { -3., -2., -1., 1., 2., 3. },
      new String[] { "-3", "-2", "-1", "1", "2", "3" });
  Hashtable yLabels =
    IPGraph2d.createLabelTable(
      new double[] { -3., -2., -1., 1., 2., 3. },
      new String[] { "-3", "-2", "-1", "1", "2", "3" });

  double x0 = 1.0;
  double y0 = -6.;
  double x1 = 0.;
  double y1 = 0.;
  private double xMin = -2.0;
  private double xMax = 4.0;
  private double yMin = -4.0;
  private double yMax = 4.0;

  int curPage = 0;
  Color plotBkColor = new Color(37, 40, 60);

  IPHtmlPanel htmlPage1 = new IPHtmlPanel();
  IPScrollPane scrollPane = new IPScrollPane();
  final static String[] pages = { "page4.html", };

  FloatFormat format2 = new FloatFormat(2, 2);
  DecFormat form1 = new DecFormat("##0.##");

  IPEqMarker mrkXTitle = new IPEqMarker();
  IPEqMarker mrkYTitle = new IPEqMarker();
  IPEqMarker mrkOrigin = new IPEqMarker();
  IPShapeBlob blbFunc1 = new IPShapeBlob();
  IPImageBlob blbHor1 = new IPImageBlob();
  IPBlobConnector iPBlobConnector12 = new IPBlobConnector();
  IPBlobConnector iPBlobConnector11 = new IPBlobConnector();
  IPEqLabel lblX1 = new IPEqLabel();
  IPLabel fldX1 = new IPLabel();
  IPLabel fldF1 = new IPLabel();
  IPLabel fldF2 = new IPLabel();
  IPLabel fldF3 = new IPLabel();
  IPEqLabel lblF2 = new IPEqLabel();
  IPEqLabel lblF3 = new IPEqLabel();
  IPEqLabel lblF1 = new IPEqLabel();
  /**
   * Loaded once when the panel is built and shown in the controls panel through iPImage1.
   */
  Image img1 =
    IPImageLoader.loadFromResource(
      "images/step4_f1.gif",
      "norbezo.awlcalc.mod4.MainWindow");
  IPImage iPImage1 = new IPImage();
  private Color fLineColor = Color.cyan;
  private Color tLineColor = Color.magenta;
  IPShapeBlob blbHor2 = new IPShapeBlob();
  IPBlobConnector iPBlobConnector1 = new IPBlobConnector();
  IPShapeBlob blbFunc2 = new IPShapeBlob();

  /**
   * Any exception thrown during setup is printed and swallowed, so the panel is still created but
   * may be only partly configured.
   */
  public PanelStep4() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Configures every component, wires the listeners, and then adds the three panels to the WEST,
   * EAST and CENTER regions of the border layout.
   */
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
    htmlPage1.setFileName("html/page4.html");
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
    mrkXTitle.setXPos(3.1);
    mrkYTitle.setText("f ( x )");
    mrkYTitle.setTextPosition(18);
    mrkYTitle.setXPos(0.0);
    mrkOrigin.setYPos( -0.1);
    mrkOrigin.setText("0~");
    mrkOrigin.setTextPosition(49);
    mrkOrigin.setXPos(0.0);
    blbHor1.setGroup(10);
    iPBlobConnector12.setGraph(graph1);
    iPBlobConnector12.setLineColor(Color.gray);
    iPBlobConnector11.setGraph(graph1);
    // iPBlobConnector11 draws the gray line from the axis marker blbHor1 up to the curve point
    // blbFunc1.
    iPBlobConnector11.setBlob1(blbHor1);
    iPBlobConnector11.setLineColor(Color.gray);
    lblX1.setAlignment(19);
    lblX1.setMinimumSize(new Dimension(127, 20));
    lblX1.setItalicVariables(true);
    lblX1.setText("x~=`");
    fldF1.setAlignment(17);
    fldF1.setMinimumSize(new Dimension(127, 20));
    lblF1.setText("f`(`x` )~=`");
    iPImage1.setImage(img1);
    blbHor2.setShape(GraphConst.MARKER_NONE);
    blbHor2.setGraph(graph1);
    // iPBlobConnector1 joins the curve point blbFunc1 to blbHor2, which updateBlobMove keeps at x
    // = 3 and height y1, giving a horizontal guide across to the right edge.
    iPBlobConnector1.setBlob2(blbHor2);
    iPBlobConnector1.setLineColor(Color.gray);
    blbFunc2.setShape(GraphConst.MARKER_NONE);
    // blbFunc2 has no visible marker and exists to carry the magenta tangent line along the hidden
    // plot g1Func2.
    blbFunc2.setConstraint(GraphConst.CONSTRAIN_PLOT);
    blbFunc2.setGraph(graph1);
    blbFunc2.setTLineVisible(true);
    blbFunc2.setTLineColor(tLineColor);
    blbFunc2.setConstrainedPlot(g1Func2);
    iPBlobConnector1.setBlob1(blbFunc1);
    iPBlobConnector1.setGraph(graph1);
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
    // Dragging moves blbHor1 in steps of 0.01 along the x axis only, so x1 always arrives as a
    // multiple of 0.01.
    blbHor1.setSnapInterval(0.01);
    blbHor1.setGraph(graph1);
    blbHor1.setConstraint(GraphConst.CONSTRAIN_X);
    blbHor1.setImageName("reddiamond");
    blbFunc1.setGroup(11);
    blbFunc1.setGraph(graph1);
    blbFunc1.setShape(GraphConst.MARKER_PLUS);
    blbFunc1.setForeground(Color.red);
    blbFunc1.setBackground(Color.red);
    mrkOrigin.setColor(Color.lightGray);
    mrkOrigin.setGraph(graph1);
    mrkYTitle.setItalicVariables(true);
    mrkYTitle.setYPos(3.1);
    mrkYTitle.setColor(Color.white);
    mrkYTitle.setGraph(graph1);
    mrkYTitle.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,14));
    mrkXTitle.setItalicVariables(true);
    mrkXTitle.setYPos(0.0);
    mrkXTitle.setColor(Color.white);
    mrkXTitle.setGraph(graph1);
    mrkXTitle.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,14));
    // Each segment runs from y = −3 to 3, the full height of the axis range.
    tLineData1.addPoint(new PlotPoint( -2.0, -3.0));
    tLineData1.addPoint(new PlotPoint( -2.0, 3.0));
    tLineData2.addPoint(new PlotPoint(2.0, -3.0));
    tLineData2.addPoint(new PlotPoint(2.0, 3.0));
    graph1.setAxisColor(Color.lightGray);
    graph1.setTitle("");
    graph1.setXAxisLocation(0);
    graph1.setXAxisLabelSpacing(2);
    graph1.setXAxisMaximum(3.);
    graph1.setXAxisMinimum( -3.);
    graph1.setXAxisShowTitle(false);
    graph1.setXAxisTitle("x");
    graph1.setXAxisTickSpacing(1.);
    graph1.setXAxisTitleAlignment(35);
    graph1.setXAxisUserLabels(xLabels);
    graph1.setYAxisLocation(0);
    graph1.setYAxisMaximum(3.);
    graph1.setYAxisMinimum( -3.);
    graph1.setYAxisShowTitle(false);
    graph1.setYAxisTitle("f(x)");
    graph1.setYAxisTickSpacing(2.);
    graph1.setXAxisTitle("x");
    graph1.setYAxisLabelSpacing(2);
    graph1.setYAxisTitleAlignment(18);
    graph1.setYAxisUserLabels(yLabels);
    graph1.setPlotMargins(new Insets(30, 10, 10, 10));
    graph1.setFont(IPFont.getFont("TimesRoman",Font.PLAIN,13));
    graph1.addBlobListener(new BlobAdapter() {
      public void blobMoved(BlobEvent e) {
        graph1_blobMoved(e);
      }
    });
    g1Func1.setData(dataY);
    g1Func1.setGraph(graph1);
    // Sampling 500 points over [0, π] instead of the default points and limits lets the parametric
    // curve reach both ends of the semicircle.
    g1Func1.setFunctionType(GraphConst.FUNC_PARAMETRIC);
    g1Func1.setCheckAsymptote(true);
    g1Func1.setColor(fLineColor);
    g1Func1.setUseDefaultPoints(false);
    g1Func1.setUseDefaultLimits(false);
    g1Func1.setNumberPoints(500);
    g1Func1.setPlotStart(0.0);
    g1Func1.setPlotEnd(Math.PI);
    g1Func2.setData(dataY1);
    g1Func2.setGraph(graph1);
    g1TLine1.setShowMarkers(false);
    // Hidden at start; updateBlobMove shows one of the two segments only when x1 is within 0.01 of
    // the matching endpoint.
    g1TLine1.setVisible(false);
    g1TLine1.setData(tLineData1);
    g1TLine1.setShowLines(true);
    g1TLine1.setGraph(graph1);
    g1TLine1.setColor(tLineColor);
    g1TLine2.setShowMarkers(false);
    g1TLine2.setVisible(false);
    g1TLine2.setData(tLineData2);
    g1TLine2.setShowLines(true);
    g1TLine2.setGraph(graph1);
    g1TLine2.setColor(tLineColor);
    g1Func2.setFunctionType(GraphConst.FUNC_Y_OF_X);
    g1Func2.setCheckAsymptote(true);
    // Never drawn; it serves only as the plot that blbFunc2 is constrained to.
    g1Func2.setVisible(false);
    g1Func2.setColor(fLineColor);
    this.add(pnlInstructions, BorderLayout.WEST);
    pnlInstructions.add(scrollPane, BorderLayout.CENTER);
    scrollPane.add(htmlPage1);
    this.add(pnlControls, BorderLayout.EAST);
    pnlControls.add(lblX1, new XYConstraints(25, 75, 34, 19));
    pnlControls.add(fldX1, new XYConstraints(63, 75, 34, 16));
    pnlControls.add(fldF1, new XYConstraints(63, 95, 34, 16));
    pnlControls.add(lblF1, new XYConstraints(14, 95, 45, 16));
    pnlControls.add(lblF2, new XYConstraints(3, 115, 56, 16));
    pnlControls.add(fldF2, new XYConstraints(63, 115, 34, 16));
    pnlControls.add(lblF3, new XYConstraints(0, 135, 59, 16));
    pnlControls.add(fldF3, new XYConstraints(63, 135, 34, 16));
    pnlControls.add(iPImage1, new XYConstraints(22, 31, 143, 64));
    this.add(pnlGraph, BorderLayout.CENTER);
    pnlGraph.add(graph1, BorderLayout.CENTER);
    // Runs last so that every blob, plot and label it touches is already configured.
    resetAll();
  }

  /**
   * Places the marker at x = 1, which gives y1 = √3 ≈ 1.732 in the first update.
   */
  void resetAll() {
    x1 = 1.0;
    updateBlobMove();
  }

  //function stuff
  public double getY(double t) {
    // Together with getX this traces the circle of radius 2; t = π/2 gives the top point (0, 2).
    return 2 * Math.sin(t);
  }

  public double getX(double t) {
    return 2 * Math.cos(t);
  }

  public double getY1(double x) {
    // The upper semicircle in explicit form; x = 1 gives √3 ≈ 1.732, and x = ±2 gives 0.
    return Math.sqrt(4 - x * x);
  }

  public double getY2(double x) {
    // First derivative −x/√(4−x²), which grows without bound as |x| nears 2; at x = 1 it is −1/√3
    // ≈ −0.577.
    return -x * Math.pow(4 - x * x, -0.5);
  }

  public double getY3(double x) {
    // Second derivative, equal to −4/(4−x²)^1.5; at x = 1 it is −0.192 − 0.577 ≈ −0.770.
    return -x * x * Math.pow(4 - x * x, -1.5) - Math.pow(4 - x * x, -0.5);
  }

  void graph1_blobMoved(BlobEvent e) {
    // Only drags of the axis marker change x1; events from other blobs are ignored.
    if (e.getBlob() == blbHor1) {
      x1 = blbHor1.getXWorld();
      updateBlobMove();
    }
  }

  /**
   *gets called  when user moves blob, and determines position
   *of target lines. Also checks for divergence of derivatives
   **/
  void updateBlobMove() {
    // Snaps values within 0.01 of zero to exactly 0, so x = 0.005 shows x = 0 and a derivative of
    // 0.
    if (Math.abs(x1) <= 0.01)
      x1 = 0.0;
    // y1 is taken from the explicit form, so the cross marker sits on the drawn curve directly
    // above x1.
    y1 = getY1(x1);
    blbHor1.move(x1, 0.0);
    blbHor2.move(3.0, y1);
    blbFunc1.move(x1, y1);
    // blbFunc2 is given y = 0 while it is set to follow g1Func2's plot, and it carries the tangent
    // line at x1.
    blbFunc2.move(x1, 0.0);
    // Both vertical tangents are cleared first, so at most one of them is visible after this
    // update.
    g1TLine1.setVisible(false);
    g1TLine2.setVisible(false);
    // Near the ends the derivatives blow up; for example at x1 = 1.999, getY2 ≈ −22.4, so the
    // curve point, its tangent and connector are hidden and the derivative fields get
    // placeholders.
    if (x1 >= 1.995 || x1 < -1.995) {
      iPBlobConnector1.setVisible(false);
      blbFunc2.setVisible(false);
      blbFunc1.move(x1, 0.0);
      blbFunc1.setVisible(false);

      // Only when x1 is within 0.01 of ±2 is the matching vertical tangent segment shown; at x1 =
      // 2.0 the segment at x = 2 appears.
      if (x1 > 0 && Math.abs(x1 - 2) < 0.01) {
        g1TLine2.setVisible(true);
      } else if (x1 < 0 && Math.abs(x1 + 2) < 0.01) {
        g1TLine1.setVisible(true);
      }

      fldF2.setText("*****");
      fldF3.setText("*****");
    } else {
      iPBlobConnector1.setVisible(true);
      blbFunc2.setVisible(true);
      blbFunc1.setVisible(true);

      // Inside the open range both derivatives are finite and formatted with the "##0.##" pattern.
      fldF2.setText(form1.format1(getY2(x1)));
      fldF3.setText(form1.format1(getY3(x1)));
    }
    // The graph is redrawn once after all markers and visibilities have changed, and only then are
    // the text fields set.
    graph1.redraw();
    fldX1.setText(form1.format1(x1));
    fldF1.setText(form1.format1(y1));
  }

  void htmlPage1_actionPerformed(ActionEvent e) {
    // The action command is parsed as an integer and the result is discarded; a non-numeric
    // command throws NumberFormatException.
    Integer.parseInt(e.getActionCommand());
  }
}
