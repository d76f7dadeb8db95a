package unnamed;

import java.util.ArrayList;

/** The candidates of one track group, one per track. */
public class CandidateList extends ArrayList<TrackCandidate> {
}
