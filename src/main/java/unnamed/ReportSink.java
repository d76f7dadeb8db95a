package unnamed;

/** Where reports are published. */
public interface ReportSink {
    void publish(ReportItem item);
}
