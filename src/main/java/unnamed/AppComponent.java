package unnamed;

/** The providers AppServiceFactory.buildComponent wires together, each built once. */
public final class AppComponent {
    /**
     * These stay null until buildComponent fills them.
     */
    public Supplier listProvider;
    public Supplier contextProvider;
    public Supplier connectivityProvider;
    public Supplier systemServiceRef;
    public Supplier compositeProvider;
    public Supplier scopedComposite;
}
