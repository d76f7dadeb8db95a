package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes threads named name for background work (kind 0: background priority). */
public final class NamedThreadFactory6 implements ThreadFactory {
    public final int kind;
    public final String name;

    public NamedThreadFactory6(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            if (kind == 0) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            runnable.run();
        }, name);
        return thread;
    }
}
