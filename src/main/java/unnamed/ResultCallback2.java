/*
 * Callback that receives either an error or a result with composable content, a composer scope and
 * an int.
 */
package unnamed;

public interface ResultCallback2 {

    void onError(Object error);

    void onResult(Object result, ComposableLambda2 content, ComposerScope composerScope, int i);
}
