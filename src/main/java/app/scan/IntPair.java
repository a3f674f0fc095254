/*
 * Immutable int pair with value equality. The hash is first XOR second, so (1,2) and (2,1) share a
 * hash yet stay unequal. toString renders (3,5) as "3(5)".
 */
package app.scan;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        } else {
            IntPair other = (IntPair) o;
            return this.first == other.first && this.second == other.second;
        }
    }

    @Override
    public final int hashCode() {
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        return this.first + "(" + this.second + ')';
    }
}
