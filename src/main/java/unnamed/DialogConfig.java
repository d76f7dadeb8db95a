package unnamed;

/** Settings handed to a PasswordDialogController with its host. */
public final class DialogConfig {
}
