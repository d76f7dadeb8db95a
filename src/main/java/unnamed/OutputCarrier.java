package unnamed;

/** Carries output to a ProducerEmitter once registered with it. */
public interface OutputCarrier {
}
