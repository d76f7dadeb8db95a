/*
 * Serves parsed cues to media3 as a Subtitle. The constructor copies the cue list and gathers
 * every start and end time into one sorted array of event times. getCues filters the cues by
 * half-open interval on each query.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.Subtitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parsed cues of one subtitle file; a cue shows from its start time until its end time. */
public final class CueCollection implements Subtitle {
    private final List<ParsedCue> cues;
    private final long[] eventTimes;

    public CueCollection(List cues) {
        this.cues = new ArrayList<>(cues);
        // There are two entries per cue, and duplicates stay; cues 0–2000 and 2000–4000 give the
        // times 0, 2000, 2000, 4000.
        long[] times = new long[this.cues.size() * 2];
        for (int i = 0; i < this.cues.size(); i++) {
            times[i * 2] = this.cues.get(i).startTimeUs;
            times[i * 2 + 1] = this.cues.get(i).endTimeUs;
        }
        Arrays.sort(times);
        this.eventTimes = times;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // A linear scan finds the first time strictly after timeUs; it returns -1 when timeUs is
        // at or past the last event.
        for (int i = 0; i < eventTimes.length; i++) {
            if (eventTimes[i] > timeUs) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        return eventTimes[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> result = new ArrayList<>();
        for (ParsedCue cue : cues) {
            // The end is exclusive, so at a shared boundary only the later cue shows.
            if (cue.startTimeUs <= timeUs && timeUs < cue.endTimeUs) {
                result.add(cue.cue);
            }
        }
        return result;
    }
}
