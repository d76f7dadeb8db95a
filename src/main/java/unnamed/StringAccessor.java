/*
 * Getter and setter pairs for a title string and an artist string.
 */
package unnamed;

public interface StringAccessor {
   String getTitle();

   String getArtist();

   void setArtist(String artist);

   void setTitle(String title);
}
