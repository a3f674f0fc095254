/*
 * Base for RSS barcode readers that holds scratch arrays reused across decode attempts. Its static
 * helpers test a four-part pattern's proportions and nudge integer counts toward measured values.
 * oddCounts and evenCounts are each half the history length, so four entries.
 */
package app.scan;

import com.google.zxing.oned.rss.AbstractRSSReader;

public abstract class PatternCounter extends AbstractRSSReader {
    
    public final int[] stateCounts;     
    public final int[] history;     
    public final float[] stateWidths;   
    public final float[] stateCenters;   
    public final int[] oddCounts; 
    public final int[] evenCounts;
    
    public PatternCounter()
    {
        stateCounts = new int[4];
        history = new int[8];

        stateWidths = new float[4];
        stateCenters = new float[4];
        
        oddCounts = new int[history.length / 2];
        evenCounts = new int[history.length / 2];
    }

    /*
     * 前两项之和占总和的比例须在范围内，且最大值小于最小值的十倍
     * */
    public static boolean isValidRatio(int[] pattern) {
        // The ratio uses only the first four entries, but the spread check scans every entry.
        // Example: {12,11,2,2} gives 23/27 ≈ 0.852, and 12 < 20, so it returns true. {12,11,1,2}
        // gives 23/26 ≈ 0.885, but 12 is not below 10, so it returns false.
        int count = pattern[0] + pattern[1];
        int total = count + pattern[2] + pattern[3];
        
        final float minFracTL = 0.7916667f;
        final float maxFracTL = 0.89285713f;
        
        float tlFrac = (float) count / total;
        if (tlFrac < minFracTL || tlFrac > maxFracTL)
            return false;
        
        
        int minval = Integer.MAX_VALUE, maxval = Integer.MIN_VALUE;
        for (int p : pattern) {
            if(p > maxval) maxval = p;
            if(p < minval) minval = p;
        }

        
        
        return (maxval < 10 * minval);
    }
    
    /**
     * Lowers the count at the index of the smallest value, and on a tie the earliest index wins.
     * The scan runs over counts.length, so values must be at least that long. Example: values
     * {3.2,1.1,2.0} with counts {3,2,2} become counts {3,1,2}.
     */
    public static void decrementMinimum(float[] values, int[] counts) {
        int index = 0;
        float v = values[0];
        for (int i = 1; i < counts.length; i++) {
            if (values[i] < v) {
                index = i;
                v = values[i];
            }
        }
        counts[index]--;
    }
    
    /**
     * Mirrors decrementMinimum: it raises the count at the index of the largest value. Example:
     * values {3.2,1.1,2.0} with counts {3,2,2} become counts {4,2,2}.
     */
    public static void incrementMaximum(float[] values, int[] counts) {
        int index = 0;
        float v = values[0];
        for (int i = 1; i < counts.length; i++) {
            if (values[i] > v) {
                index = i;
                v = values[i];
            }
        }
        counts[index]++;
    }
}
