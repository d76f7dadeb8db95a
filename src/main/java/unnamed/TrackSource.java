/*
 * Contract for a track source: add and update register or toggle tracks, read, write and readAll
 * exchange values through maps, and poll and stop may throw SourceException.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface TrackSource {
  void add(Track track);

  boolean poll() throws SourceException;

  void read(HashMap values) throws IOException;

  void write(HashMap values) throws IOException;

  void setTime(long time);

  void update(Track track, boolean enabled);

  void readAll(HashMap values, SparseArray indexed) throws IOException;

  void stop() throws SourceException;
}
