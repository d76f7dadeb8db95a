package unnamed;

/** Holds the policy (a coroutine context) that its values are handled under. */
public interface PolicyHolder {
    CoroutineParams getPolicy();
}
