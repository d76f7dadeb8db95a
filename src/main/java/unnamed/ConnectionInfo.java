package unnamed;

/** The connection a response came over; the tail of its owner's nodes is the current node. */
public class ConnectionInfo {
    /**
     * Fixed at construction; the response's node is always read through this owner.
     */
    public final Owner owner;

    public ConnectionInfo(Owner owner) {
        this.owner = owner;
    }

    /** Holds the chain of nodes of a connection. */
    public static class Owner {
        public final Nodes nodes = new Nodes();
    }

    /** A chain of nodes, of which the last one is kept. */
    public static class Nodes {
        /**
         * Only the last node is held here.
         */
        public Object tail;
    }
}
