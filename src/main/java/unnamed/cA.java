package unnamed;

/** Hands out the memory that loaded media is written to. */
public interface cA {
}
