package unnamed;

/** Cache of the solver's rows and variables, shared by the rows of one system. */
public class EU0 {
    /** What s and t hold; used by the holders made with a kind. */
    public int kind;
    /** First held value (a progressive period's loader: its executor). */
    public Object s;
    /** Second held value (a progressive period's loader: its running task). */
    public Object t;

    public EU0() {
    }

    /**
     * This constructor leaves t null until the holder's user sets it.
     */
    public EU0(int kind, Object s) {
        this.kind = kind;
        this.s = s;
    }
}
