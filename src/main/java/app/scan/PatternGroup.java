package app.scan;

import f5.m_2;

public final class PatternGroup  {
    public final int index;
    public final int[] values;
    /**
     * 起止两点，纵坐标相同
     */
    public final m_2[] points;

    public PatternGroup(int index, int startX, int endX, int y, int[] v) {
        this.index = index;
        this.values = v;
        // Both points share y; only startX and endX differ.
        this.points = new m_2[]{new m_2(startX, y), new m_2(endX, y)};
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PatternGroup)) {
            return false;
        } else {
            PatternGroup other = (PatternGroup) o;
            // Identity is the index alone; values and points are ignored, in hashCode too.
            return this.index == other.index;
        }
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

}
