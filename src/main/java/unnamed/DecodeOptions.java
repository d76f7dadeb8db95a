package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** The live count of a shared flow's subscribers, which a ResourceFactory turns into commands. */
public interface DecodeOptions extends StateFlow {
}
