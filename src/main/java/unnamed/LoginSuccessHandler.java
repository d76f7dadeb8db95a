package unnamed;

/** A step of a PasswordDialogController, enabled by its flag (non-zero). */
public final class LoginSuccessHandler implements Runnable {
    public final PasswordDialogController controller;
    public final int flag;
    public boolean ran;

    public LoginSuccessHandler(PasswordDialogController controller, int flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public void run() {
        // A zero flag leaves ran false; run has no other effect.
        if (flag != 0) {
            ran = true;
        }
    }
}
