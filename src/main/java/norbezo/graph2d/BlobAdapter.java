package norbezo.graph2d;

/**
 * A BlobListener that does nothing.
 */
public class BlobAdapter implements BlobListener
{
  public void blobMoved(BlobEvent e)
  {
  }
}
