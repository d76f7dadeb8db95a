package unnamed;

/**
 * Holds ConditionRule values in the varargs array passed in.
 */
public final class RuleSet {
    public final ConditionRule[] rules;

    public RuleSet(ConditionRule ... rules) {
        this.rules = rules;
    }
}
