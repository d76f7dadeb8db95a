package unnamed;

/** What an Interceptor passes on (the default intercept hands it on unchanged). */
public class Payload {
}
