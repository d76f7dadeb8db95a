package unnamed;

/** What a Client is told about the app. */
public class AppInfo {
}
