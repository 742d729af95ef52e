/*
 * Displays a cubic f(x) = ax^3 + bx^2 + cx + d on graph1, with an HTML page pane on the left and a
 * column of numeric readouts on the right. DataFunction feeds the plotted curve from getY, so the
 * curve and the readouts share the same coefficient fields. Dragging blbHor1 along the x axis
 * raises a blob event that reaches graph1_blobMoved, which stores the new x1 and calls
 * updateBlobMove. That method computes f, f' and f'' at x1, repositions the three blobs and
 * rewrites the four value labels. jbInit builds and wires every component, then resetAll sets the
 * starting state at x = 1.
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

public class PanelStep1 extends IPPanelHeavy {

    /**
     * Supplies the points of g1Func1. Only function type 0 is defined; any other type gets error
     * code 2 and value is left unchanged.
     */
    class DataFunction extends FunctionData {

        public int getDataValue(int functionType, double x, PlotPoint value, IPFunctionPlot caller) {
            int errCode;
            if (functionType == GraphConst.FUNC_Y_OF_X) {
                value.y = getY( x);
                errCode = 0;
            }
            else {
                errCode = 2;
            }
            return errCode;
        }
    }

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
     * Data source for g1Func1; because DataFunction calls getY, the drawn curve uses the same
     * coefficients as the readouts.
     */
    FunctionData dataY = new DataFunction();


    /**
     * Each value is a world coordinate on the axis and its string the text drawn there; xLabels
     * spans -10..10 to match the x range set in jbInit, and yLabels spans -2..4 to match the y
     * range, leaving 0 unlabeled where mrkOrigin writes its own 0.
     */
    Hashtable xLabels = IPGraph2d.createLabelTable(
        new double[] {
        -10.0, -5.0, 5.0, 10.0
    },
        new String[] {
        "-10", "-5", "5", "10"
    }
    );
    Hashtable yLabels = IPGraph2d.createLabelTable(
        new double[] {
        -2.0, -1.0, 1.0, 2.0, 3.0, 4.0
    },
        new String[] {
        "-2", "-1", "1", "2", "3", "4"
    }
    );
    double x0 = 1.0; //starting point
    double y0 = -6;  //starting point
    /**
     * x1 is the current x of the horizontal blob and y1 = getY(x1); updateBlobMove keeps the two
     * in step.
     */
    double x1 = 0.0; //current point
    double y1 = 0;

    private double xMin = -2.0;
    private double xMax = 3.0;
    private double yMin = -2.0;
    private double yMax = 4.0;

    int curPage = 0;
    Color plotBkColor = new Color(37, 40, 60);
    IPHtmlPanel htmlPage1 = new IPHtmlPanel();
    IPScrollPane scrollPane = new IPScrollPane();
    final static String[] pages = {
        "page1.html"
    };

    FloatFormat format2 = new FloatFormat(2, 1);

    IPEqMarker mrkXTitle = new IPEqMarker();
    IPEqMarker mrkYTitle = new IPEqMarker();
    IPEqMarker mrkOrigin = new IPEqMarker();

    //Blobs
    IPImageBlob blbVert1 = new IPImageBlob();
    /**
     * blbHor1 slides along the x axis and drives the display, blbFunc1 rides the curve at (x1,
     * y1), and blbVert1, kept hidden, marks y1 on the y axis; the two connectors draw gray lines
     * from each axis blob to blbFunc1.
     */
    IPShapeBlob blbFunc1 = new IPShapeBlob();
    IPImageBlob blbHor1 = new IPImageBlob();

    IPBlobConnector iPBlobConnector12 = new IPBlobConnector();
    IPBlobConnector iPBlobConnector11 = new IPBlobConnector();
    IPEqLabel lblX1 = new IPEqLabel();
    IPLabel fldX1 = new IPLabel();
    IPLabel fldF1 = new IPLabel();
    IPLabel fldF2 = new IPLabel();
    IPLabel fldF3 = new IPLabel();
    IPEqLabel lblF1 = new IPEqLabel();
    IPEqLabel lblF2 = new IPEqLabel();
    IPEqLabel lblF3 = new IPEqLabel();

    Image imgRedArrowLeft = IPImageLoader.loadFromResource("images/redarrowleft.gif", "norbezo.graph2d.Blob");
    Image imgGreenArrowright = IPImageLoader.loadFromResource("images/greenarrowRight.gif", "norbezo.graph2d.Blob");
    IPEqLabel iPEqLabel2 = new IPEqLabel();
    Image img1 = IPImageLoader.loadFromResource("images/step1_f1.gif", "norbezo.awlcalc.mod4.MainWindow");
    IPImage iPImage1 = new IPImage();

    //Used by DataFunction
    private double aValue = 0.002;
    /**
     * Coefficients a, b, c, d of the cubic, shared by getY, getY2 and getY3; with these values
     * f(x) = 0.002x^3 + 0.025x^2 - 1.
     */
    private double bValue = 0.025;
    private double cValue = 0;
    private double dValue = -1;


    //Function line colors
    private Color fLineColor = Color.cyan;
    private Color tLineColor = Color.magenta;

    public PanelStep1() {
        // jbInit failures are only printed, so construction always returns, possibly with a partly
        // built panel.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    void jbInit() throws Exception  {
        // Configures each component, then adds them to their containers, and calls resetAll last
        // so the first blob positions and readouts are computed only after the graph, plot and
        // blobs are wired together.
        this.setLayout(borderLayout1);
        this.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));
        pnlInstructions.setMinimumSize(new Dimension(180, 317));
        pnlInstructions.setPreferredSize(new Dimension(180, 317));
        pnlInstructions.setLayout(cardLayout1);
        pnlInstructions.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 13));
        pnlInstructions.setMargins(new Insets(4, 4, 4, 4));

        scrollPane.setBorder(thinBevelBorder1);

        htmlPage1.setBorder(thinBevelBorder1);
        htmlPage1.setFileBase(this);
        htmlPage1.setFileName("html/page1.html");
        htmlPage1.setPreferredWidth(180);
        htmlPage1.setImagePath("html");
        htmlPage1.addActionListener(new HtmlPageActionListener());

        pnlControls.setDoubleBuffered(true);
        pnlControls.setMargins(new Insets(5, 0, 0, 0));
        pnlControls.setMinimumSize(new Dimension(90, 10));
        pnlControls.setPreferredSize(new Dimension(160, 10));
        pnlControls.setLayout(xYLayout1);
        pnlGraph.setDoubleBuffered(true);
        pnlGraph.setLayout(borderLayout2);

        // Marker positions are world coordinates: the x title sits at (10.2, 0), just past the x
        // axis maximum of 10, the y title at (0, 4.1), just above the y maximum of 4, and the
        // origin label at (0, -0.05).
        mrkXTitle.setText("x~");
        mrkXTitle.setTextPosition(35);
        mrkXTitle.setXPos(10.2);

        mrkYTitle.setText("f ( x )");
        mrkYTitle.setTextPosition(18);
        mrkYTitle.setXPos(0);

        mrkOrigin.setYPos( -0.05);
        mrkOrigin.setText("0~");
        mrkOrigin.setTextPosition(49);
        mrkOrigin.setXPos(0.0);

        blbVert1.setImageName("reddiamond");
        // Constrained to y so it stays on the y axis; it is invisible and serves only as one end
        // of iPBlobConnector12.
        blbVert1.setConstraint(GraphConst.CONSTRAIN_Y);
        blbVert1.setVisible(false);
        blbVert1.setGraph(graph1);
        blbVert1.setGroup(12);

        // blbFunc1 is tied to g1Func1 here, and its CONSTRAIN_PLOT constraint is set further down.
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
        iPEqLabel2.setText("f`(`x`)`=`a`x^3`+`b`x^2`+`c`x`+`d");
        iPEqLabel2.setPreferredSize(new Dimension(140, 30));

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

        iPImage1.setImage(img1);
        blbHor1.setSnapInterval(0.01);
        blbHor1.setGraph(graph1);
        // Constrained to x; this is the only blob whose moves graph1_blobMoved acts on.
        blbHor1.setConstraint(GraphConst.CONSTRAIN_X);
        blbHor1.setImageName("reddiamond");
        blbFunc1.setGroup(11);
        blbFunc1.setTLineColor(tLineColor);

        blbFunc1.setGraph(graph1);
        blbFunc1.setTLineVisible(true);
        blbFunc1.setConstraint(GraphConst.CONSTRAIN_PLOT);
        blbFunc1.setShape(GraphConst.MARKER_PLUS);
        blbFunc1.setForeground(Color.red);
        blbFunc1.setBackground(Color.red);

        mrkOrigin.setColor(Color.lightGray);
        mrkOrigin.setGraph(graph1);
        mrkYTitle.setItalicVariables(true);
        mrkYTitle.setYPos(4.1);
        mrkYTitle.setColor(Color.white);
        mrkYTitle.setGraph(graph1);
        mrkYTitle.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));

        mrkXTitle.setItalicVariables(true);
        mrkXTitle.setYPos(0.0);
        mrkXTitle.setColor(Color.white);
        mrkXTitle.setGraph(graph1);
        mrkXTitle.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));
        // The axes run from -10 to 10 in x with ticks every 1 and from -2 to 4 in y with ticks
        // every 2, the same ranges the label tables and title markers assume.
        graph1.setAxisColor(Color.lightGray);
        graph1.setTitle("");
        graph1.setXAxisLocation(0);
        graph1.setXAxisLabelSpacing(2);
        graph1.setXAxisMaximum(10.0);
        graph1.setXAxisMinimum( -10.0);
        graph1.setXAxisShowTitle(false);
        graph1.setXAxisTitle("x");
        graph1.setXAxisTickSpacing(1.0);
        graph1.setXAxisTitleAlignment(35);
        graph1.setXAxisUserLabels(xLabels);
        graph1.setYAxisLocation(0);
        graph1.setYAxisMaximum(4.0);
        graph1.setYAxisMinimum( -2.0);
        graph1.setYAxisShowTitle(false);
        graph1.setYAxisTitle("f(x)");
        graph1.setYAxisTickSpacing(2.0);
        graph1.setXAxisTitle("x");
        graph1.setYAxisLabelSpacing(2);
        graph1.setYAxisTitleAlignment(18);
        graph1.setYAxisUserLabels(yLabels);
        graph1.setPlotMargins(new Insets(30, 10, 10, 10));
        graph1.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 13));
        // Blob drag events reach graph1_blobMoved through GraphBlobListener.
        graph1.addBlobListener(new GraphBlobListener());
        // DataFunction returns error code 0 only for FUNC_Y_OF_X, so the function type set below
        // must stay that type for the curve to receive values.
        g1Func1.setData(dataY);
        g1Func1.setGraph(graph1);
        g1Func1.setFunctionType(GraphConst.FUNC_Y_OF_X);
        g1Func1.setColor(fLineColor);


        this.add(pnlInstructions, BorderLayout.WEST);
        pnlInstructions.add(scrollPane, BorderLayout.CENTER);
        scrollPane.add(htmlPage1);

        this.add(pnlControls, BorderLayout.EAST);

        // Absolute positions: each row pairs a label on the left with a value field at x = 59, the
        // rows 20 pixels apart from y = 156 to 216 for x, f, f' and f''.
        pnlControls.add(lblX1,   new XYConstraints(21, 156, 34, 19));
        pnlControls.add(fldX1,   new XYConstraints(59, 156, 34, 16));
        pnlControls.add(fldF1,    new XYConstraints(59, 176, 34, 16));
        pnlControls.add(lblF1, new XYConstraints(10, 176, 45, 16));
        pnlControls.add(lblF2, new XYConstraints( -1, 196, 56, 16));
        pnlControls.add(fldF2,    new XYConstraints(59, 196, 34, 16));
        pnlControls.add(lblF3,       new XYConstraints( -1, 216, 56, 21));
        pnlControls.add(fldF3,    new XYConstraints(59, 216, 34, 16));
        pnlControls.add(iPImage1, new XYConstraints(7, 31, 151, -1));



        this.add(pnlGraph, BorderLayout.CENTER);
        pnlGraph.add(graph1, BorderLayout.CENTER);


        //Initialize everything
        resetAll();
    }

    class GraphBlobListener extends BlobAdapter {

        public void blobMoved(BlobEvent e) {
            graph1_blobMoved(e);
        }
    }

    class HtmlPageActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            htmlPage1_actionPerformed(e);
        }
    }


    //Initialize all variables to their default value

    void resetAll() {
        // Starting at x = 1 gives f(1) = 0.002 + 0.025 - 1 = -0.973, f'(1) = 0.006 + 0.05 = 0.056
        // and f''(1) = 0.012 + 0.05 = 0.062.
        x1 = 1; //starting point
        updateBlobMove();
    }

    //The function used in the example
    public double getY( double x) {
        // Evaluates the cubic directly; at x = 0 only d remains, giving -1 with the current
        // coefficients.
        return (aValue * Math.pow(x, 3.0)) + (bValue * Math.pow(x, 2.0)) + cValue * x + dValue;
    }

    public double getY2( double x) { //slope
        // First derivative 3ax^2 + 2bx + c of getY, shown in fldF2; at x = 0 it equals c, which is
        // 0 here.
        return (3 * aValue * Math.pow(x, 2.0)) + (2 * bValue * x) + cValue;
    }

    public double getY3( double x) { //change in slope
        // Second derivative 6ax + 2b, shown in fldF3; at x = 0 it equals 2b = 0.05.
        return (6 * aValue * x) + 2 * bValue;
    }

    /**
     * Events from blbFunc1 and blbVert1 are ignored, so x1 and the readouts change only when
     * blbHor1 moves; getXWorld gives that blob's position in graph coordinates.
     */
    void graph1_blobMoved(BlobEvent e) {
        //Listen only to the horizontal blob
        if (e.getBlob() == blbHor1) {
            x1 = blbHor1.getXWorld();

            updateBlobMove();
        }
    }

    /**
     * Order matters: x1 is snapped first, y1 is then computed from the snapped value, and every
     * blob and readout is updated from that same pair so none of them disagree.
     */
    void updateBlobMove() {
        //In case we're getting an approximate value near zero,
        //set it to zero exactly.
        if (Math.abs(x1) < .05) {
            // The test is strictly below 0.05, so x1 = 0.03 becomes 0 and shows f = -1, while 0.05
            // and -0.05 are kept as they are.
            x1 = 0;
        }
        //Calculate the function
        y1 = getY( x1);

        //Update locations of other blobs
        blbHor1.move(x1, 0);
        // With blbHor1 at (x1, 0), blbVert1 goes to (0, y1) on the y axis and blbFunc1 to the
        // curve point (x1, y1), the points that the two connectors join.
        blbVert1.move(0, y1);
        blbFunc1.move(x1, y1);


        fldX1.setText(format2.toString(x1));
        fldF1.setText(format2.toString(y1));

        //Calculate the derivatives
        fldF2.setText(format2.toString(getY2(x1)));
        fldF3.setText(format2.toString(getY3(x1)));
    }

    void htmlPage1_actionPerformed(ActionEvent e) {
        Integer.parseInt(e.getActionCommand());
    }
}
