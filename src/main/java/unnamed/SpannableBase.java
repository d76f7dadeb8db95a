/*
 * Abstract base that implements Spannable without declaring any members.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableBase implements Spannable {
}
