package unnamed;

/** One rule of a RuleSet. */
public interface ConditionRule {
}
