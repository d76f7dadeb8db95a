package unnamed;

/** The popup of a SpinnerView that lists its choices. */
public interface SpinnerPopup {
    /**
     * Callers check this before showing the popup again.
     */
    boolean isShowing();

    /** Shows the popup, laid out with the spinner's text direction and alignment. */
    void showPopup(int textDirection, int textAlignment);
}
