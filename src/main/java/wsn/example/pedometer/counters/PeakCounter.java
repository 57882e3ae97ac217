/*
 * Counts steps from accelerometer samples: each sample's vector magnitude is smoothed, a rising
 * crossing of the step threshold marks a peak, and a later drop below the valley threshold
 * completes one step. Peak and step times carry over between calls, so samples should arrive in
 * time order.
 */
package wsn.example.pedometer.counters;

import android.content.Context;

public class PeakCounter {

    private int stepCount = 0;

    private double stepThreshold = 0;
    private double valleyThreshold = 0;

    private long lastPeakTime = 0;
    private long minPeakInterval = 0;
    private long lastStepTime = 0;

    private double smoothedValue = 0;
    private double previousValue = 0; // keep track of previous value
    private boolean firstSample = true; // Are we in the first sample?

    public PeakCounter(Context ctx, double st_threshold, double valley_threshold, long min_interval, long ms) {
        // Configuration goes straight to init(); this constructor assigns no field itself.
        init(ctx, st_threshold, valley_threshold, min_interval, ms);
    }

    public void init(Context ctx, double st_threshold, double valley_threshold, long min_interval, long ms) {
        stepThreshold = st_threshold;
        valleyThreshold = valley_threshold;
        minPeakInterval = min_interval;
        // Both times start equal, so no peak is pending until one is detected.
        lastPeakTime = ms;
        lastStepTime = ms;
    }

    public void setCounter(int c) {
        stepCount = c;
    }

    public int getCounter() {
        return stepCount;
    }

    public void reset() {
        previousValue = 0;
        smoothedValue = 0;
        stepCount = 0;
        firstSample = true;
    }

    public boolean acceleration(float [] xyz, long timestamp) {
        return accel(xyz[0], xyz[1], xyz[2], timestamp);
    }

    public boolean accel(float x, float y, float z, long timestamp) {
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        // Seeding with the first magnitude keeps smoothing from ramping up from zero.
        if (firstSample) {
            smoothedValue = magnitude;
            firstSample = false;
        }
        previousValue = smoothedValue;
        // Halving average, e.g. smoothed 9 and magnitude 13 give 11.
        smoothedValue = (smoothedValue + magnitude) / 2;
        if (previousValue < stepThreshold && smoothedValue >= stepThreshold
                && timestamp - lastPeakTime >= minPeakInterval) {
            lastPeakTime = timestamp;
        } else if (lastPeakTime > lastStepTime && smoothedValue < valleyThreshold) {
            stepCount++;
            lastStepTime = timestamp;
            return true;
        }
        return false;
    }
}
