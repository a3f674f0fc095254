/*
 * Runs Reed-Solomon correction in zxing's MaxiCode 64-element field on a slice of a byte array,
 * optionally on only the even or odd interleaved half. Codewords are copied into an int array and
 * corrected by ReedSolomonDecoder, and only the data codewords are written back.
 */
package app.reedsolomon;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

/**
 * Corrects a run of codewords in place; mode 0 covers every codeword,
 * modes 1 and 2 only the even or the odd positions.
 */
public final class ReedSolomonBlockDecoder {
    public final ReedSolomonDecoder decoder;

    public ReedSolomonBlockDecoder() {
        decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    public final void decode(byte[] bytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        // In modes 1 and 2, half the codewords and half the error-correction count go to the
        // decoder. Example: 10 data and 20 EC codewords in mode 1 copy positions 0, 2, …, 28 into
        // 15 slots and pass 10 as the EC count.
        int n = dataCodewords + ecCodewords;
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int[] codewordsInts = new int[n / divisor];
        for (int i = 0; i < n; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // & 0xFF turns the signed byte into 0..255.
                codewordsInts[i / divisor] = bytes[i + start] & 0xFF;
            }
        }
        try {
            decoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // An uncorrectable block surfaces as zxing's shared ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back; the error-correction bytes in the array keep their
        // received values.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                bytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }
}
