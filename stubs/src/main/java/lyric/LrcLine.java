package lyric;

import java.util.List;

/**
 * Stand-in for the lyric-view library's timed line (LrcRow of com.hw.lrcviewlib, served only from
 * jitpack): one lyric line and the time it starts at; lines sort by time.
 */
public class LrcLine implements Comparable<LrcLine> {
    public List segments;
    public int segmentIndex;
    public int segmentCount;
    public String currentLineSentence;
    public String raw;
    public long time;

    @Override
    public int compareTo(LrcLine other) {
        return Long.compare(time, other.time);
    }
}
