package norbezo.graph2d;

/**
 * The codes shared by the graph classes.
 */
public interface GraphConst
{
  /** Function types: y from x, x from y, both from a parameter. */
  int FUNC_Y_OF_X = 0;
  int FUNC_X_OF_Y = 1;
  int FUNC_PARAMETRIC = 2;

  /** Blob constraints: free, on its constrained plot, along y only, along x only. */
  int CONSTRAIN_NONE = 0;
  int CONSTRAIN_PLOT = 5;
  int CONSTRAIN_Y = 6;
  int CONSTRAIN_X = 7;

  /** Marker shapes, as in IPScatterPlot: nothing, a plus. */
  int MARKER_NONE = 0;
  int MARKER_PLUS = 5;

  /** Text positions about a point: a horizontal code plus a vertical one. */
  int TEXT_LEFT = 1;
  int TEXT_CENTER = 2;
  int TEXT_RIGHT = 3;
  int TEXT_ABOVE = 16;
  int TEXT_MIDDLE = 32;
  int TEXT_BELOW = 48;
}
