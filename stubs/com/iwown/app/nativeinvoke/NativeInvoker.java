/*
 * Stand-in for the iwown native algorithm library (com.iwown.app.nativeinvoke), whose native code no registry serves:
 * plain Java over the RR intervals (milliseconds) it is given.
 */
package com.iwown.app.nativeinvoke;

import java.util.ArrayList;
import java.util.List;

public class NativeInvoker {
    public static final int SLEEP_DEEP = 1;
    public static final int SLEEP_LIGHT = 2;
    public static final int SLEEP_AWAKE = 3;
    /** Length of one scoring epoch, in milliseconds of RR time. */
    private static final double EPOCH_MS = 5 * 60 * 1000;

    /**
     * AF confidence 0-100 from the irregularity of the RR intervals: RMSSD over the mean RR
     * (nRMSSD); 0.1, the usual AF threshold, gives 50. Fewer than two intervals give 0.
     */
    public int calculateAFByRRI(double[] rri) {
        if (rri == null || rri.length < 2) return 0;
        double sum = 0, sq = 0;
        for (int i = 0; i < rri.length; i++) {
            sum += rri[i];
            if (i > 0) sq += (rri[i] - rri[i - 1]) * (rri[i] - rri[i - 1]);
        }
        double nRmssd = Math.sqrt(sq / (rri.length - 1)) / (sum / rri.length);
        return (int) Math.min(100, Math.round(nRmssd / 0.1 * 50));
    }

    /**
     * Scores the night from the RR intervals (yesterday's then today's, in order) in 5-minute
     * epochs: an epoch whose heart rate is over 110% of the night's mean is awake, under 95% deep,
     * else light; runs of one mode make a segment. The sleep files, key and date only name the
     * record. Returns 0, or -1 with no segments when no intervals are given.
     */
    public int calculateSleepFileWithAF(String sleepFile, String exportSleepKey, String keyAdviseSeq, int mode,
                                        double[] sleepData, double[] stepData, SA_SleepBufInfo info) {
        double[] rri = new double[sleepData.length + stepData.length];
        System.arraycopy(sleepData, 0, rri, 0, sleepData.length);
        System.arraycopy(stepData, 0, rri, sleepData.length, stepData.length);
        info.sleepdata = new SA_SleepData[0];
        if (rri.length == 0) return -1;
        List<double[]> epochs = new ArrayList<>(); // {sum of RR, count}
        double all = 0, t = 0;
        for (double r : rri) {
            int e = (int) (t / EPOCH_MS);
            while (epochs.size() <= e) epochs.add(new double[2]);
            epochs.get(e)[0] += r;
            epochs.get(e)[1]++;
            all += r;
            t += r;
        }
        double meanRr = all / rri.length;
        List<SA_SleepData> segments = new ArrayList<>();
        for (int e = 0; e < epochs.size(); e++) {
            double[] ep = epochs.get(e);
            if (ep[1] == 0) continue;
            double ratio = meanRr / (ep[0] / ep[1]); // epoch heart rate over the night's mean
            int sleepMode = ratio > 1.1 ? SLEEP_AWAKE : ratio < 0.95 ? SLEEP_DEEP : SLEEP_LIGHT;
            SA_SleepData last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
            if (last != null && last.sleepMode == sleepMode && last.stopTime == e * 5) {
                last.stopTime = (e + 1) * 5;
            } else {
                SA_SleepData s = new SA_SleepData();
                s.startTime = e * 5;
                s.stopTime = (e + 1) * 5;
                s.sleepMode = sleepMode;
                segments.add(s);
            }
        }
        info.sleepdata = segments.toArray(new SA_SleepData[0]);
        info.total = 0;
        info.inSleepTime = -1;
        for (SA_SleepData s : info.sleepdata) {
            if (s.sleepMode == SLEEP_AWAKE) continue;
            info.total += s.stopTime - s.startTime;
            if (info.inSleepTime < 0) info.inSleepTime = s.startTime;
            info.outSleepTime = s.stopTime;
        }
        if (info.inSleepTime < 0) info.inSleepTime = 0;
        return 0;
    }
}
