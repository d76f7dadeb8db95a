package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A composer over a flat slot list and a node list: the first pass inserts, later passes walk
 * the same slots and nodes again (set inserting to false and rewind before a pass).
 */
public final class Composer {
    public int compoundKeyHash;
    public Object environment;
    public boolean inserting = true;
    public Object currentNode;
    public final ArrayList slots = new ArrayList();
    public int slotIndex;
    public final ArrayList nodes = new ArrayList();
    public int nodeIndex;
    public final LocalValueMap localValues = new LocalValueMap();
    private final ArrayDeque<ScopeUpdateRecord> scopes = new ArrayDeque<>();
    private final ArrayDeque<Integer> hashes = new ArrayDeque<>();

    public Composer(Object environment) {
        this.environment = environment;
    }

    public final void rewind() {
        this.slotIndex = 0;
        this.nodeIndex = 0;
        this.inserting = false;
    }

    public final void startRestartGroup(int key) {
        // The parent hash is saved for endRestartGroup, so start and end calls must pair.
        this.hashes.push(this.compoundKeyHash);
        // Rotates the parent hash left by 3, then xors the key; for example, parent 1 and key 2
        // give 8 ^ 2 = 10.
        this.compoundKeyHash = Integer.rotateLeft(this.compoundKeyHash, 3) ^ key;
        this.scopes.push(new ScopeUpdateRecord(key));
    }

    public final ScopeUpdateRecord endRestartGroup() {
        this.compoundKeyHash = this.hashes.pop();
        return this.scopes.pop();
    }

    /** Stores value in the next slot and tells whether it differs from what the slot held. */
    public final boolean changed(Object value) {
        // Inside the recorded slots the value overwrites; past them it appends and always counts
        // as changed.
        if (this.slotIndex < this.slots.size()) {
            Object old = this.slots.set(this.slotIndex++, value);
            return !Objects.equals(old, value);
        }
        this.slots.add(value);
        this.slotIndex++;
        return true;
    }

    /** The value remembered in the next slot, or EmptySlot.EMPTY on the first pass. */
    public final Object rememberedValue() {
        // Slots match by position only, so rememberedValue and changed calls must keep the same
        // order every pass.
        if (this.slotIndex < this.slots.size()) {
            return this.slots.get(this.slotIndex++);
        }
        this.slots.add(EmptySlot.EMPTY);
        this.slotIndex++;
        return EmptySlot.EMPTY;
    }

    /** Replaces the value of the slot rememberedValue read last. */
    public final void updateRememberedValue(Object value) {
        // Must follow rememberedValue; with slotIndex 0 this throws IndexOutOfBoundsException.
        this.slots.set(this.slotIndex - 1, value);
    }

    public final boolean getSkipping() {
        // True on every pass after rewind has cleared inserting.
        return !this.inserting;
    }

    public final void skipToGroupEnd() {
    }

    public final LocalValueMap currentLocalValues() {
        return this.localValues;
    }

    public final void startReusableNode() {
    }

    /**
     * Always appends; on later passes existing nodes are walked with useNode.
     */
    public final void createNode(NodeConstructor constructor) {
        this.currentNode = constructor.create();
        this.nodes.add(this.currentNode);
        this.nodeIndex++;
    }

    public final void useNode() {
        // Nodes are reused by position, so creation order must match between passes.
        this.currentNode = this.nodes.get(this.nodeIndex++);
    }

    public final Object getCurrentHash() {
        // Only a StyledNode carries a hash; any other current node yields null.
        return this.currentNode instanceof StyledNode ? Integer.valueOf(((StyledNode) this.currentNode).compoundKeyHash) : null;
    }

    public final void endNode(boolean reusable) {
        this.currentNode = null;
    }
}
