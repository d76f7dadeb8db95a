/*
 * Declares queries for an atom's capabilities and track type, a bitrate computation over a range,
 * and builders for track selections and a text layout.
 */
package unnamed;

public interface RendererSupport
{
    int getCapabilities(Positioned atom);
    int getTrackType(Positioned atom);
    long computeBitrate(int  index ,  int  offset, int length  ,  boolean  delegate);
    void   selectTracks(int  packKey ,int[] indices , int[] flags , LayoutDirectionProvider  layoutDirectionProvider);
    TextLayout createSelection(Positioned[]  screenBridge ,  LayoutDirectionProvider  provider , int[] support  , int     startBytes , int endBytes);
}
