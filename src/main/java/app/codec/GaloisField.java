/*
 * Builds exponent and logarithm tables for a binary field from a reduction polynomial, so that
 * multiply and inverse become table lookups. It also supplies the shared zero and one polynomials
 * and single-term polynomials for GaloisPoly. Several preset fields are provided, and
 * DEFAULT_FIELD and FIELD_64_ALIAS reuse existing instances.
 */
package app.codec;

/**
 * Represents a finite field defined by a modulus, tabulating all its integers.
 */
public final class GaloisField {

    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 0x1000, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(0x0409, 0x0400, 1);
    public static final GaloisField FIELD_64 = new GaloisField(0x0043, 0x0040, 1);
    public static final GaloisField FIELD_16 = new GaloisField(0x0013, 0x0010, 1);

    public static final GaloisField FIELD_256_ALT = new GaloisField(0x011d, 0x0100, 0);
    public static final GaloisField FIELD_256 = new GaloisField(0x012d, 0x0100, 1);
    public static final GaloisField DEFAULT_FIELD = FIELD_256;
    public static final GaloisField FIELD_64_ALIAS = FIELD_64;

    public final int primitive;
    public final int size;
    public final int generatorBase;

    public final int[] expTable;
    public final int[] logTable;

    public final GaloisPoly zeroPoly;
    public final GaloisPoly onePoly;

    /**
     * size must be a power of two, because values are reduced by masking with size - 1.
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];

        // Starting from 1, x is doubled each step. Once it reaches size, it is XORed with the
        // polynomial and masked back below size. For FIELD_16, x runs 1, 2, 4, 8, then 16 becomes
        // (0x10 ^ 0x13) & 15 = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }

        // Only the first size - 1 powers are indexed, so logs lie in 0..size-2. logTable[0] is
        // left at 0 and has no meaning, which is why multiply and inverse handle zero themselves.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        this.zeroPoly = new GaloisPoly(this, new int[]{0});
        this.onePoly = new GaloisPoly(this, new int[]{1});
    }

    /**
     * Builds coeff times x^degree. coeff sits at index 0 with the rest left zero, so index 0 holds
     * the leading term. A zero coefficient returns the shared zeroPoly.
     */
    public final GaloisPoly buildMonomial(int degree, int coeff) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coeff == 0) {
            return zeroPoly;
        } else {
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coeff;
            return new GaloisPoly(this, coefficients);
        }
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses a^-1 = g^(size-1-log a). In FIELD_16, a = 2 has log 1, giving expTable[14].
        return expTable[size - logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents wrap modulo size - 1. In FIELD_16, logs 10 and 9 sum to 19, which reduces to
        // 4, so the result is expTable[4].
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(" + "0x" + Integer.toHexString(primitive) + "," + size + ")";
    }
}
