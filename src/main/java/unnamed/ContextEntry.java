package unnamed;

/** An element of a coroutine context, as a frame clock's lookup returns it. */
public interface ContextEntry extends CoroutineContextElement {
}
