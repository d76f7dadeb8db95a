package unnamed;

public interface Interceptor {

  /**
   * Runs once, when the interface is initialized, and loads Config.
   */
  boolean initialized = initialize();

  static boolean initialize() {
    // reading the default config makes sure its class is loaded
    Config config = Config.DEFAULT;
    return true;
  }

  default Payload intercept(Payload payload) {
    return payload;
  }

  /** The position in the chain that an interceptor hands the call on to. */
  interface Chain {
  }

  /** Suspending form: continuation is the caller's Continuation. */
  Object intercept(Chain chain, Object continuation);
}
