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
}
