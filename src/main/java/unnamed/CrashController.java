package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reports of uncaught exceptions; the handling jobs run on the serial worker held in
 * workers.payload.
 */
public final class CrashController {
    public final MultiRoleWrapper workers;
    public final List<String> reports = new ArrayList<>();

    public CrashController(SerialWorker worker) {
        // The worker is wrapped with role 12; the handling jobs reach it through workers.payload.
        this.workers = new MultiRoleWrapper(12, worker);
    }
}
