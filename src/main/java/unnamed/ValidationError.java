package unnamed;

/** Why a form field was refused (AuthActivity.errorMessage picks the text by ordinal). */
public enum ValidationError {
    /**
     * Order matters: the error text is picked by ordinal.
     */
    EMPTY,
    INVALID_MOBILE,
    INVALID_EMAIL,
    SHORT_PASSWORD
}
