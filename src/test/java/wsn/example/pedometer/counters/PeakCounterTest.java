/*
 * Tests that PeakCounter counts one step per stride of a synthetic walk, skips strides closer than
 * its minimum interval, and adds onto a count set by setCounter until reset.
 */
package wsn.example.pedometer.counters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PeakCounterTest {

    /**
     * Never rewound, so each walk continues with later timestamps.
     */
    private long time;

    // A 1 s rest, then strides of 6 samples at magnitude 14 and 6 at 6, every 50 ms.
    private int walk(PeakCounter counter, int strides) {
        int steps = 0;
        // One stride is 12 samples, 600 ms.
        for (int i = -20; i < 12 * strides; i++, time += 50) {
            if (counter.acceleration(new float[] {0, 0, i < 0 ? 10 : i % 12 < 6 ? 14 : 6}, time)) {
                steps++;
            }
        }
        return steps;
    }

    @Test
    public void countsStridesAtLeastMinIntervalApart() {
        assertEquals(5, walk(new PeakCounter(null, 11, 9, 400, 0), 5));
        // With strides 600 ms apart and a 1000 ms minimum, only every other stride counts: 3 of 5.
        assertEquals(3, walk(new PeakCounter(null, 11, 9, 1000, time), 5));
    }

    @Test
    public void carriesSavedCountOnAndResets() {
        PeakCounter counter = new PeakCounter(null, 11, 9, 400, 0);
        counter.setCounter(100);
        walk(counter, 2);
        assertEquals(102, counter.getCounter());
        counter.reset();
        assertEquals(0, counter.getCounter());
        walk(counter, 3);
        assertEquals(3, counter.getCounter());
    }
}
