package unnamed;

/**
 * Pairs two RuleSet values with an int mode and records whether both are the same instance by
 * reference.
 */
public final class SizePairHolder {
    public final RuleSet first;
    public final RuleSet second;
    public final int mode;
    public final boolean identical;

    public SizePairHolder(RuleSet a, RuleSet b, int mode) {
        this.first = a;
        this.second = b;
        this.mode = mode;
        this.identical = (a == b);
    }
}
