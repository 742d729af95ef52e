package norbezo.graph2d;

import java.util.EventObject;

/**
 * A blob moved by the user; the source is the graph.
 */
public class BlobEvent extends EventObject
{
  private Blob blob;

  public BlobEvent(Object source, Blob blob)
  {
    super(source);
    this.blob = blob;
  }

  public Blob getBlob()
  {
    return blob;
  }
}
