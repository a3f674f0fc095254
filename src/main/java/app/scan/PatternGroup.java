/*
 * Records one detected pattern's index and values, with its start and end points on row y.
 * Equality and hash use only the index, so groups sharing an index act as one in sets and maps
 * whatever their values.
 */
package app.scan;

import com.google.zxing.ResultPoint;

public final class PatternGroup  {
    public final int index;
    public final int[] values;
    /**
     * 起止两点，纵坐标相同
     */
    public final ResultPoint[] points;

    public PatternGroup(int index, int startX, int endX, int y, int[] v) {
        this.index = index;
        this.values = v;
        // startX and endX become two points that share the same y.
        this.points = new ResultPoint[]{new ResultPoint(startX, y), new ResultPoint(endX, y)};
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PatternGroup)) {
            return false;
        } else {
            PatternGroup other = (PatternGroup) o;
            return this.index == other.index;
        }
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

}
