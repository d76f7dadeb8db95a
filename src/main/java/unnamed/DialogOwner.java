package unnamed;

/** Something that hosts a dialog's state (see DialogContext). */
public interface DialogOwner {
}
