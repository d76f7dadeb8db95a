package unnamed;

/** One report handed to a ReportSink: its kind and details. */
public final class ReportItem {
    public final String kind;
    public final Object details;

    public ReportItem(String kind, Object details) {
        this.kind = kind;
        this.details = details;
    }
}
