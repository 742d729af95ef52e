/*
 * Shows f(x) = sqrt(|x|) on a graph beside an HTML instruction page, and lets the user drag a
 * marker along the x axis to read off x, f(x) and the first two derivatives there. Each drag of
 * blbHor1 reaches graph1_blobMoved, which stores the new x in x1 and calls updateBlobMove.
 * updateBlobMove recomputes y1 = getY(x1), moves the y-axis marker and the on-curve marker to
 * match, and writes all four readouts. The fields x1 and y1 are the state shared by these methods,
 * and resetAll seeds it with x = 1 once the components are wired.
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

public class PanelStep3
		extends IPPanelHeavy {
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
	 * Callback that g1Func1 calls for each sample value tVal to fill in the point it draws. It
	 * takes its y values from getY, so the curve and the readouts always come from the same
	 * formula.
	 */
	FunctionData dataY = new FunctionData() {
		public int getDataValue(int functionType, double tVal, PlotPoint pnt, IPFunctionPlot plot) {
			// Only function type 0 gets a y value. Any other type returns 2 and leaves pnt
			// untouched.
			if (functionType == GraphConst.FUNC_Y_OF_X) {
				pnt.y = getY(tVal);
				return 0;
			}
			return 2;
		}
	};


	/**
	 * Zero is left out of both label tables, so the axes show no 0 label there; mrkOrigin draws
	 * the origin label just below (0, 0) instead.
	 */
	Hashtable xLabels = IPGraph2d.createLabelTable(new double[] {
			-5, -4, -3, -2, -1, 1, 2, 3, 4, 5},
			new String[] {
			"-5", "-4", "-3", "-2", "-1", "1", "2", "3", "4", "5"});
	Hashtable yLabels = IPGraph2d.createLabelTable(new double[] {
			-5, -4, -3, -2, -1, 1, 2, 3, 4, 5},
			new String[] {
			"-5", "-4", "-3", "-2", "-1", "1", "2", "3", "4", "5"});

	double x0 = 1;
	double y0 = -6;
	double x1 = 0.0;
	double y1 = 0.0;

	private double xMin = -2;
	private double xMax = 4;
	private double yMin = -4;
	private double yMax = 4;
	int curPage = 0;
	Color plotBkColor = new Color(37, 40, 60);
	IPHtmlPanel htmlPage1 = new IPHtmlPanel();
	IPScrollPane scrollPane = new IPScrollPane();
	static final String pages[] = new String[] {"page3.html"};

	/**
	 * One format object is used for every numeric readout in the controls panel.
	 */
	FloatFormat format2 = new FloatFormat(2, 1);
	IPEqMarker mrkXTitle = new IPEqMarker();
	IPEqMarker mrkYTitle = new IPEqMarker();
	IPEqMarker mrkOrigin = new IPEqMarker();
	/**
	 * blbHor1 slides on the x axis and is the only blob this class reacts to. blbVert1 sits on the
	 * y axis and blbFunc1 sits on the curve. The two gray connectors join each axis blob to
	 * blbFunc1.
	 */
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
	Image img1 = IPImageLoader.loadFromResource("images/step3_f1.gif",
			"norbezo.awlcalc.mod4.MainWindow");
	IPEqLabel iPEqLabel1 = new IPEqLabel();
	IPImage iPImage1 = new IPImage();

	/**
	 * fLineColor is applied to the curve g1Func1, and tLineColor to the TLine of blbFunc1.
	 */
	private Color fLineColor = Color.cyan;
	private Color tLineColor = Color.magenta;


	/**
	 * Any exception from jbInit is only printed, so the panel can end up partly built.
	 */
	public PanelStep3() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and wires every component, then calls resetAll last, so the first updateBlobMove runs
	 * only after all blobs, labels and the plot exist.
	 */
	void jbInit() throws Exception {

		this.setLayout(borderLayout1);
		this.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));

		pnlInstructions.setMinimumSize(new Dimension(180, 317));
		pnlInstructions.setPreferredSize(new Dimension(180, 317));
		pnlInstructions.setLayout(cardLayout1);
		pnlInstructions.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 13));
		pnlInstructions.setMargins(new Insets(4, 4, 4, 4));
		scrollPane.setBorder(thinBevelBorder1);
		htmlPage1.setBorder(thinBevelBorder1);
		// The page is loaded relative to this panel's class, and its actions are forwarded to
		// htmlPage1_actionPerformed.
		htmlPage1.setFileBase(this);
		htmlPage1.setFileName("html/page3.html");
		htmlPage1.setImagePath("html");
		htmlPage1.addActionListener(new ActionListener() {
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
		// The axis titles are drawn as graph markers at world positions, because graph1's built-in
		// axis titles are switched off further down.
		mrkXTitle.setText("x~");
		mrkXTitle.setTextPosition(35);
		mrkXTitle.setXPos(4.1);
		mrkYTitle.setText("f ( x )");
		mrkYTitle.setTextPosition(18);
		mrkYTitle.setXPos(0.0);
		mrkOrigin.setYPos(-0.1);
		mrkOrigin.setText("0~");
		mrkOrigin.setTextPosition(49);
		mrkOrigin.setXPos(0.0);
		blbVert1.setImageName("reddiamond");
		// This blob is never dragged here; updateBlobMove places it at (0, f(x)) after each
		// change.
		blbVert1.setConstraint(GraphConst.CONSTRAIN_Y);
		blbVert1.setVisible(false);
		blbVert1.setGraph(graph1);
		blbVert1.setGroup(12);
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
		iPEqLabel1.setAlignment(50);
		iPEqLabel1.setMinimumSize(new Dimension(127, 30));
		iPEqLabel1.setItalicVariables(true);
		iPEqLabel1.setText("f`('x') = sqr{x-2}");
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
        // The snap step matches the 0.01 dead zone around zero in updateBlobMove.
        blbHor1.setSnapInterval(0.01);
        blbHor1.setGraph(graph1);
        blbHor1.setConstraint(GraphConst.CONSTRAIN_X);
        blbHor1.setImageName("reddiamond");
        blbFunc1.setGroup(11);
        blbFunc1.setGraph(graph1);
        blbFunc1.setTLineVisible(true);
        // CONSTRAIN_PLOT together with setConstrainedPlot(g1Func1) keeps this marker on the
        // plotted curve.
        blbFunc1.setConstraint(GraphConst.CONSTRAIN_PLOT);
        blbFunc1.setShape(GraphConst.MARKER_PLUS);
        blbFunc1.setForeground(Color.red);
        blbFunc1.setBackground(Color.red);
        blbFunc1.setTLineColor(tLineColor);
        mrkOrigin.setColor(Color.lightGray);
        mrkOrigin.setGraph(graph1);
        mrkYTitle.setItalicVariables(true);
        mrkYTitle.setYPos(4.13);
        mrkYTitle.setColor(Color.white);
        mrkYTitle.setGraph(graph1);
        mrkYTitle.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));
        mrkXTitle.setItalicVariables(true);
        mrkXTitle.setYPos(0.0);
        mrkXTitle.setColor(Color.white);
        mrkXTitle.setGraph(graph1);
        mrkXTitle.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 14));
        graph1.setAxisColor(Color.lightGray);
        graph1.setTitle("");
        graph1.setXAxisLocation(0);
        graph1.setXAxisLabelSpacing(2);
        graph1.setXAxisMaximum(4.0);
        graph1.setXAxisMinimum( -4.0);
        graph1.setXAxisShowTitle(false);
        graph1.setXAxisTitle("x");
        graph1.setXAxisTickSpacing(1.0);
        graph1.setXAxisTitleAlignment(35);
        graph1.setXAxisUserLabels(xLabels);
        graph1.setYAxisLocation(0);
        graph1.setYAxisMaximum(4.0);
        graph1.setYAxisMinimum( -4.0);
        graph1.setYAxisShowTitle(false);
        graph1.setYAxisTitle("f(x)");
        graph1.setYAxisTickSpacing(2.0);
        graph1.setXAxisTitle("x");
        graph1.setYAxisLabelSpacing(2);
        graph1.setYAxisTitleAlignment(18);
        graph1.setYAxisUserLabels(yLabels);
        graph1.setPlotMargins(new Insets(30, 10, 10, 10));
        graph1.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 13));
        // Blob drags on the graph are routed to graph1_blobMoved, which filters them by source.
        graph1.addBlobListener(new BlobAdapter() {
			public void blobMoved(BlobEvent e) {
				graph1_blobMoved(e);
			}
		});

		// The plot draws y as a function of x using dataY, and it checks for asymptotes.
		g1Func1.setData(dataY);
		g1Func1.setGraph(graph1);
		g1Func1.setFunctionType(GraphConst.FUNC_Y_OF_X);
		g1Func1.setCheckAsymptote(true);
		g1Func1.setColor(fLineColor);
		// The instructions go west, the numeric readouts east, and the graph fills the center.
		this.add(pnlInstructions, BorderLayout.WEST);
		pnlInstructions.add(scrollPane, BorderLayout.CENTER);
		scrollPane.add(htmlPage1);
		this.add(pnlControls, BorderLayout.EAST);
		pnlControls.add(lblX1, new XYConstraints(25, 75, 34, 19));
		pnlControls.add(fldX1, new XYConstraints(63, 75, 34, 16));
		pnlControls.add(fldF1, new XYConstraints(63, 95, 34, 16));
		pnlControls.add(lblF1, new XYConstraints(14, 95, 45, 16));
		pnlControls.add(lblF2, new XYConstraints(4, 115, 55, 16));
		pnlControls.add(fldF2, new XYConstraints(63, 115, 34, 16));
		pnlControls.add(lblF3, new XYConstraints(2, 135, 57, 16));
		pnlControls.add(fldF3, new XYConstraints(63, 135, 34, 16));
		pnlControls.add(iPImage1, new XYConstraints(22, 31, 143, 64));
		this.add(pnlGraph, BorderLayout.CENTER);
		pnlGraph.add(graph1, BorderLayout.CENTER);

		resetAll();
	}

	/**
	 * Starts at x = 1, which gives f = 1, f' = 0.5 and f'' = -0.25 in the readouts.
	 */
	void resetAll() {
		x1 = 1;
		updateBlobMove();
	}

	/**
	 * Taking abs makes the function defined and even for negative x. For example, getY(-4) =
	 * getY(4) = 2.
	 */
	public double getY(double xx) {
		return Math.sqrt(Math.abs(xx));
	}

	/**
	 * First derivative of sqrt(|x|): the sign of x times 0.5/sqrt(|x|). For x = 4 this gives 0.5 *
	 * 4^-0.5 = 0.25, and for x = -4 it gives -0.25. At x = 0 the else branch raises 0 to a
	 * negative power, which gives an infinite result, so updateBlobMove does not call it there.
	 */
	public double getY2(double xx) {
		if (xx > 0) {
			return 0.5 * Math.pow(Math.abs(xx), -0.5);
		}
		else {
			return -0.5 * Math.pow(Math.abs(xx), -0.5);
		}
	}

	/**
	 * Second derivative, which is the same on both sides: -0.25 * |x|^-1.5. For x = 4 that is
	 * -0.25 / 8 = -0.03125, and for x = 1 it is -0.25. It is infinite at 0.
	 */
	public double getY3(double xx) {
		return -0.25 * Math.pow(Math.abs(xx), -1.5);
	}

	/**
	 * Only the x-axis marker drives the display; events from any other blob are ignored here.
	 */
	void graph1_blobMoved(BlobEvent e) {
		if (e.getBlob() == blbHor1) {
			x1 = blbHor1.getXWorld();
			updateBlobMove();
		}
	}


	/**
	 * Brings the markers and the four readouts in line with x1. It must run after every change to
	 * x1, since y1 and the readouts are not derived anywhere else.
	 */
	void updateBlobMove() {
		// A dead zone of ±0.01 around zero snaps x to exactly 0 and hides the curve marker there.
		// For example, x1 = 0.005 becomes 0.0.
		if (Math.abs(x1) <= 0.01) {
			x1 = 0.0;
			blbHor1.move(x1, 0.0);
			blbFunc1.setVisible(false);
		}
		else {
			blbFunc1.setVisible(true);
		}
		// y1 is computed after the snap, so at the origin it is exactly 0.
		y1 = getY(x1);
		blbHor1.move(x1, 0.0);
		blbVert1.move(0.0, y1);
		blbFunc1.move(x1, y1);
		fldX1.setText(format2.toString(x1));
		fldF1.setText(format2.toString(y1));

		// After the snap, any |x1| ≤ 0.01 is exactly 0, so this test catches it. Both derivatives
		// are infinite at 0, so "*****" is shown instead of calling getY2 and getY3.
		if (Math.abs(x1) < 1.0e-5) {
			fldF2.setText("*****");
			fldF3.setText("*****");
		}
		else {
			fldF2.setText(format2.toString(getY2(x1)));
			fldF3.setText(format2.toString(getY3(x1)));
		}
	}


	void htmlPage1_actionPerformed(ActionEvent e) {
		Integer.parseInt(e.getActionCommand());
	}
}
