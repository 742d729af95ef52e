package norbezo.graph2d;

import java.util.EventListener;

/**
 * Told when the user drags a blob.
 */
public interface BlobListener extends EventListener
{
  public void blobMoved(BlobEvent e);
}
