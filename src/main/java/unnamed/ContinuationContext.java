package unnamed;

import kotlinx.coroutines.flow.Flow;

/** A cold flow (kotlinx Flow) made by the app's flow stages. */
public interface ContinuationContext extends Flow {
}
