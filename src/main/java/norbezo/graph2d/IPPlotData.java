/*
 * Stores an ordered, growable list of (x, y) points in two parallel arrays and serves them two
 * ways: by integer index for scatter plots, and as a piecewise-linear function for function plots.
 * Mutators grow the arrays through checkAvailable and then call dataChanged, which only marks the
 * monotonicity cache stale. getX, getY and getXIndex recompute that cache lazily through calculate
 * before they interpolate. Interpolation runs only when the searched coordinate is monotone, and
 * it finds the bracketing pair with findSlot, which tries the last slot it found before searching.
 */
package norbezo.graph2d;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IPPlotData implements IndexedDataModel, FunctionDataModel
{

  /**
   * Count of entries in use; slots at or beyond it may hold leftover values, and capacity() can
   * exceed it.
   */
  protected int nPoints = 0;
  protected double xValues[] = null;
  protected double yValues[] = null;

  /**
   * Array length at first allocation by the no-argument checkAvailable; capIncrement is the number
   * of extra slots added on top of the requested size whenever the arrays grow.
   */
  private int initialSize = 100;
  private int capIncrement = 10;

  /**
   * These flags and the direction flags below are meaningful only after checkForMonotone has run;
   * checkMonotone is set back to true by dataChanged after an edit.
   */
  protected boolean xMonotone = false;
  protected boolean yMonotone = false;

  protected boolean xIncreases = false;
  protected boolean yIncreases = false;

  protected boolean checkMonotone = true;

  /**
   * Index of the last bracketing pair found by findSlot, or -1; reset whenever monotonicity is
   * recomputed after an edit.
   */
  private int cachedSlot = -1;

  public IPPlotData()
  {
  }

  public IPPlotData(double x[], double y[])
  {
    this();
    addPoints(x, y);
  }

  private void checkAvailable()
  {
    checkAvailable(initialSize);
  }

  /**
   * On first use both arrays are allocated at exactly size; later they are replaced only when size
   * exceeds the current length, and the old contents are copied. For example, length 100 and a
   * request for 101 gives new arrays of length 111.
   */
  private void checkAvailable(int size) 
  {
    if(xValues == null)
    {
      xValues = new double[size];
      yValues = new double[size];
    }
    else
    {
      if(size <= xValues.length) 
      {
        return;
      }
      else 
      {
        size += capIncrement;
        double xtmp[] = new double[size];
        double ytmp[] = new double[size];
    
        System.arraycopy(xValues, 0, xtmp, 0, xValues.length);
        System.arraycopy(yValues, 0, ytmp, 0, yValues.length);
    
        xValues = xtmp;
        yValues = ytmp;
      }
    }
  }

  public double xAt(int i)
  {
    // An out-of-range index yields 0 rather than an exception; use isValidIndex to tell a stored 0
    // from a missing point.
    return isValidIndex(i)?xValues[i]:0;
  }

  public boolean isValidIndex(int index)
  {
    return (index < nPoints && index >= 0)?true:false;
  }

  public double yAt(int i)
  {
    return isValidIndex(i)?yValues[i]:0;
  }

  public PlotPoint[] getPoints()
  {
    // No points gives null, not an empty array.
    if(nPoints <= 0)
      return null;

    PlotPoint pts[] = new PlotPoint[nPoints];
    for(int i=0; i<nPoints; i++)
    {
      pts[i] = new PlotPoint(xValues[i], yValues[i]);
    }

    return pts;
  }

  public PlotPoint pointAt(int i)
  {
    if(isValidIndex(i))
      return new PlotPoint(xValues[i], yValues[i]);
    else
      return null;
  }

  public void setYAt(int index, double y)
  {
    // Writing past the end extends nPoints to index + 1; the x of any newly covered slot keeps
    // whatever the array held there.
    checkAvailable(index + 1);
    if (nPoints <= index)
      nPoints = index + 1;
    yValues[index] = y;

    dataChanged();
  }

  public void setXAt(int index, double x)
  {
    checkAvailable(index + 1);
    if (nPoints <= index)
      nPoints = index + 1;
    xValues[index] = x;

    dataChanged();
  }

  public void setPointAt(int index, PlotPoint pt)
  {
    checkAvailable(index + 1);
    if (nPoints <= index)
      nPoints = index + 1;
    xValues[index] = pt.x;
    yValues[index] = pt.y;

    dataChanged();
  }

  public void clear()
  {
    xValues = null;
    yValues = null;
    nPoints = 0;

    dataChanged();
  }

  public void addPoints(double x[], double y[])
  {
    // Both arrays are copied in at the current end, and the count advances by the longer of the
    // two lengths.
    int n = Math.max(x.length, y.length);
    checkAvailable(nPoints + n);
    if((nPoints + n) <= capacity()) 
    {
      System.arraycopy(x, 0, xValues, nPoints, x.length);
      System.arraycopy(y, 0, yValues, nPoints, y.length);
      nPoints += n;
    }

    dataChanged();
  }

  protected void dataChanged()
  {
    checkMonotone = true;
  }

  public void addPoint(PlotPoint point)
  {
    addPoint(point.x, point.y);
    dataChanged();
  }

  public void addPoint(double x, double y)
  {
    checkAvailable(nPoints + 1);
    if(nPoints < capacity()) 
    {
      xValues[nPoints] = x;
      yValues[nPoints] = y;
      nPoints++;
      dataChanged();
    }
  }

  /**
   * The inclusive range is clamped to existing points, then the tail is shifted down over it. For
   * example, with 5 points, removing 1..2 copies the 2 points at 3..4 to 1..2 and leaves 3.
   */
  public void removePoints(int iStart, int iEnd)
  {
    if(iEnd >= nPoints) iEnd = nPoints - 1;
    if(iStart < 0) iStart = 0;
    if(iEnd < iStart) return;

    System.arraycopy(xValues, iEnd + 1, xValues, iStart, nPoints - 1-iEnd);
    System.arraycopy(yValues, iEnd + 1, yValues, iStart, nPoints - 1-iEnd);
    nPoints -= (iEnd - iStart + 1);

    dataChanged();
  }

  public int size()
  {
    return nPoints;
  }

  public int capacity()
  {
    return (xValues != null)?xValues.length:0;
  }

  public int getDomainMinimum(IPScatterPlot g)
  {
    return 0;
  }

  public int getDomainMaximum(IPScatterPlot g)
  {
    return nPoints - 1;
  }

  /**
   * Returns 2 when empty, 1 for an index outside 0..nPoints-1, and 0 after copying the point into
   * value.
   */
  public int getDataValue(int index, PlotPoint value, IPScatterPlot g)
  {
    if(nPoints == 0)
    {
      return 2;
    }

    if(!isValidIndex(index))
    {
      return 1;
    }

    value.x = xValues[index];
    value.y = yValues[index];
    return 0;
  }

  void writeObject(ObjectOutputStream oos) throws IOException
  {
    oos.defaultWriteObject();
  }

  void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
  {
    ois.defaultReadObject();
  }

  public void setInitialSize(int newInitialSize)
  {
    initialSize = newInitialSize;
  }

  public int getInitialSize()
  {
    return initialSize;
  }

  public void setCapacityIncrement(int newSizeIncrement)
  {
    capIncrement = newSizeIncrement;
  }

  public int getCapacityIncrement()
  {
    return capIncrement;
  }

  /**
   * Direction comes from comparing the last value with the first. Any step against that direction
   * clears the flag.
   */
  private void checkForMonotone()
  {
    // Returns at once unless an edit happened since the last run. With fewer than two points
    // neither loop runs, so both flags stay true. Equal first and last values count as not
    // increasing, so any rise clears the flag.
    if(!checkMonotone) return;

    checkMonotone = false;
    xMonotone = true;
    yMonotone = true;

    cachedSlot = -1;

    for(int i=1; i<nPoints; i++) 
    {
      xIncreases = (xValues[nPoints-1] - xValues[0]) > 0;
      if (xIncreases ? xValues[i-1] > xValues[i] : xValues[i-1] < xValues[i]) 
      {
        xMonotone = false;
        break;
      }
    }
    for(int i=1; i<nPoints; i++) 
    {
      yIncreases = (yValues[nPoints-1] - yValues[0]) > 0;
      if (yIncreases ? yValues[i-1] > yValues[i] : yValues[i-1] < yValues[i]) 
      {
        yMonotone = false;
        return;
      }
    }
  }

  /**
   * Places v against the pair slot, slot+1: -1 before it, 1 at or past the second value, 0 inside.
   * For decreasing data the comparisons flip, so "before" means larger. The caller must keep
   * slot+1 below nPoints.
   */
  private int inSlot(int slot, double v, double values[], boolean increases)
  {
    if(increases) 
    {
      if(v < values[slot]) 
        return -1; 
      else if(v >= values[slot+1]) 
        return 1;
      else 
        return 0;
    }
    else 
    {
      if(v > values[slot]) 
        return -1; 
      else if(v <= values[slot+1]) 
        return 1;
      else 
        return 0;
    }
  }

  // try the cached slot and its neighbours first, then fall back to a binary search
  private int findSlot(double v, double values[], boolean increases)
  {
    int tst;
    int pt1;
    int pt2;
    int slot = -1;

    if (cachedSlot >= 0)
    {
      if(cachedSlot < nPoints-1)
      {
        if(inSlot(cachedSlot, v, values, increases) == 0)
        {
          slot = cachedSlot;
        }
      }

      if(slot < 0 && cachedSlot+1 < nPoints-1)
        if(inSlot(cachedSlot+1, v, values, increases) == 0)
          slot = cachedSlot+1;

      if(slot < 0 && cachedSlot-1 > 0)
        if(inSlot(cachedSlot-1, v, values, increases) == 0)
          slot = cachedSlot-1;
    }

    cachedSlot = -1;
    // Binary search over slots 0..nPoints-2. For values {0,1,2,3} and v 2.5: pt2 is 2, slot 1
    // gives 1, pt1 becomes 2, the loop ends and 2 is returned. A value outside the data ends at an
    // edge slot, so the interpolators extrapolate from that segment.
    if (slot < 0 && nPoints > 1) 
    { 
      pt1 = 0;
      pt2 = (nPoints - 1) - 1;
      do 
      {
        slot = (pt1 + pt2) / 2;
        tst = inSlot(slot, v, values, increases);
        if(tst == 0) 
        {
          cachedSlot = slot;
          return slot;
        }
        else if (tst < 0) 
        {
          pt2 = slot; // binSearch
        }
        else 
        {
          pt1 = slot+1; // binSearch
        }
      } while(pt1 < pt2);
      cachedSlot = pt2;
      return pt2;
    }
    else 
    {
      // With fewer than two points slot stays -1, which makes findXValue and findYValue return
      // NaN.
      cachedSlot = slot;
      return slot;
    }
  }

  protected double findXValue(int slot, double y)
  {
    if(xValues == null)
      return Double.NaN;
    else if(slot >= 0 && slot < nPoints-1)
    {
      double dy = yValues[slot+1]-yValues[slot];
      double dx = xValues[slot+1]-xValues[slot];
      return xValues[slot] + (dx*(y - yValues[slot])/dy);
    }
    else
      return Double.NaN;
  }

  protected double findYValue(int slot, double x)
  {
    if(xValues == null)
      return Double.NaN;
    else if(slot >= 0 && slot < nPoints-1)
    {
      double dy = yValues[slot+1]-yValues[slot];
      double dx = xValues[slot+1]-xValues[slot];
      // Linear interpolation inside the slot: for the pair (0,0),(2,4) and x 1 it gives 0 + 4*1/2
      // = 2.
      return yValues[slot] + (dy*(x - xValues[slot])/dx);
    }
    else
      return Double.NaN;
  }

  protected void calculate()
  {
    checkForMonotone();
  }

  /**
   * NaN means the y values are not monotone or no bracketing slot exists.
   */
  public double getX(double y)
  {
    calculate();

    // ... if the yvalues are monotone
    if (yMonotone) 
    {
      int slot = findSlot(y, yValues, yIncreases);
      return findXValue(slot, y);
    }
    else
      return Double.NaN;
  }

  /**
   * Returns the bracketing slot index, or -1 when x is not monotone or fewer than two points
   * exist.
   */
  public int getXIndex(double x)
  {
    calculate();

    // ... if the xvalues are monotone
    if (xMonotone) 
    {
      return findSlot(x, xValues, xIncreases);
    }
    else
      return -1;
  }

  public double getY(double x)
  {
    calculate();
    // ... if the xvalues are monotone
    if (xMonotone) 
    {
      int slot = findSlot(x, xValues, xIncreases);
      return findYValue(slot, x);
    }
    else
      return Double.NaN;
  }

  /**
   * Reports the first and last values, not the minimum and maximum, so for decreasing data mm.x
   * exceeds mm.y. With fewer than two points mm is left unchanged.
   */
  public void getDomain(int type, PlotPoint mm, IPFunctionPlot g)
  {
    if(type == FUNC_Y_OF_X)
    {
      if(nPoints > 1)
      {
        mm.x = xValues[0];
        mm.y = xValues[nPoints-1];
      }
    }
    else if(type == FUNC_X_OF_Y)
    {
      if(nPoints > 1)
      {
        mm.x = yValues[0];
        mm.y = yValues[nPoints-1];
      }
    }
  }

  /**
   * Returns 0 on success, 1 when no value exists and 2 for an unknown type. The function modes
   * fill only the computed coordinate of value.
   */
  public int getDataValue(int type, double index, PlotPoint value, IPFunctionPlot g)
  {
    switch(type)
    {
      case FUNC_Y_OF_X:
        double v = getY(index);
        if(Double.isNaN(v))
          return 1;
        else
          value.y = v;
        break;

      case FUNC_X_OF_Y:
        v = getX(index);
        if(Double.isNaN(v))
          return 1;
        else
          value.x = v;
        break;

      case FUNC_PARAMETRIC:
        // Parametric mode reads the nearest stored point, e.g. parameter 2.6 reads index 3.
        int i = (int)Math.round(index);
        if(isValidIndex(i))
        {
          value.x = xValues[i];
          value.y = yValues[i];
        } 
        else 
        {
          return 1;
        }
        return 0;

      default:
        return 2;
    }
    return 0;
  }

}
