package vision.finder;

import com.google.zxing.NotFoundException;

import barcode.ResultPoint;

import imaging.BitMatrix;

import util.CheckedObservable;

/**
 * Locates the corners of a region in a binary image.
 *
 * <p>A box is grown outward from a starting square until none of its borders
 * contains a black pixel. From each corner of that box a diagonal is then walked
 * inward to the first black pixel, which gives the corner point.
 */
public final class CornerLocator {

    public final BitMatrix matrix;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Creates a corner locator for the given matrix with custom scanning parameters.
     *
     * @param matrix the binary matrix to scan
     * @param scanSize size of initial scanning region
     * @param centerX X coordinate of the center of the initial scanning region
     * @param centerY Y coordinate of the center of the initial scanning region
     * @throws NotFoundException if the initial scanning region does not fit into the matrix
     */
    public CornerLocator(BitMatrix matrix, int scanSize, int centerX, int centerY) throws NotFoundException {
        this.matrix = matrix;
        height = matrix.height;
        width = matrix.width;

        // Integer halving makes the box one pixel wider than an even scanSize: 10 at centre 50
        // gives 45..55, 11 pixels; 9 gives 46..54.
        int halfScanSize = scanSize / 2;
        left = centerX - halfScanSize;
        right = centerX + halfScanSize;
        top = centerY - halfScanSize;
        bottom = centerY + halfScanSize;

        // The box uses right and bottom as pixel indices, so both must lie strictly inside the
        // matrix, not just be non-negative.
        if ((top < 0) || (left < 0) || (bottom >= height) || (right >= width)) {
            // Negative values would cause an ArrayIndexOutOfBoundsException,
            // so return early before we start the scan.
            throw NotFoundException.c;
        }
    }

    /**
     * Convenience constructor using center of matrix with default scan size of 10 pixels.
     *
     * @param matrix the binary matrix to scan
     * @throws NotFoundException if the initial scanning region does not fit into the matrix
     */
    public CornerLocator(BitMatrix matrix) throws NotFoundException {
        // With a scan size of 10 the matrix must be at least 11 pixels in each dimension: width 10
        // gives right = 10, which fails the bounds check.
        this(matrix, 10, matrix.width / 2, matrix.height / 2);
    }

    /**
     * Checks if any pixel in a line segment is black.
     *
     * @param left first coordinate of the range to check
     * @param right last coordinate of the range to check
     * @param fixed fixed coordinate (row or column depending on xAxis)
     * @param xAxis true to check along x-axis, false to check along y-axis
     * @return true if any pixel in range is black
     */
    public final boolean hasBlackInRange(int left, int right, int fixed, boolean xAxis) {
        // Both ends of the range are inclusive; if left > right nothing is read and the result is
        // false.
        BitMatrix image = this.matrix;
        int end = right;
        if (xAxis) {
            for (int x = left; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = left; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Locates the corner points of the region.
     *
     * <p>The box is grown one border at a time (right, bottom, left, top) while black
     * pixels are found on its borders. If the box leaves the matrix, or no black pixel
     * was ever found on a border, no region is found.
     *
     * @return Array of 4 ResultPoints representing corners: [TL, BL, TR, BR]
     * @throws NotFoundException if corners cannot be located
     */
    public final ResultPoint[] locateCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        int i;

        boolean sizeExceeded = false;
        boolean foundOnBorder = true;
        boolean foundAnyOnBorder = false;

        boolean foundOnRight = false;
        boolean foundOnBottom = false;
        boolean foundOnLeft = false;
        boolean foundOnTop = false;

        // Repeats full passes while any border moved in the last one, so a region that widens
        // after another side grows is still enclosed.
        while (foundOnBorder) {
            foundOnBorder = false;

            // right border
            boolean rightBlackColumn = true;
            // Until this side first meets black, the border slides outward over white columns;
            // after that it moves only while the column stays black. It stops on the first
            // all-white column after black.
            while ((rightBlackColumn || !foundOnRight) && right < width) {
                rightBlackColumn = hasBlackInRange(top, bottom, right, false);
                if (rightBlackColumn) {
                    right++;
                    foundOnBorder = true;
                    foundOnRight = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }
            // A side that never meets black runs to the edge, so every side must find black for
            // the search to succeed.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // bottom border
            boolean bottomBlackRow = true;
            while ((bottomBlackRow || !foundOnBottom) && bottom < height) {
                bottomBlackRow = hasBlackInRange(left, right, bottom, true);
                if (bottomBlackRow) {
                    bottom++;
                    foundOnBorder = true;
                    foundOnBottom = true;
                } else if (!foundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // left border
            boolean leftBlackColumn = true;
            while ((leftBlackColumn || !foundOnLeft) && left >= 0) {
                leftBlackColumn = hasBlackInRange(top, bottom, left, false);
                if (leftBlackColumn) {
                    left--;
                    foundOnBorder = true;
                    foundOnLeft = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // top border
            boolean topBlackRow = true;
            while ((topBlackRow || !foundOnTop) && top >= 0) {
                topBlackRow = hasBlackInRange(left, right, top, true);
                if (topBlackRow) {
                    top--;
                    foundOnBorder = true;
                    foundOnTop = true;
                } else if (!foundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            // Reached only when a pass completes without leaving the matrix.
            if (foundOnBorder) {
                foundAnyOnBorder = true;
            }
        }

        if (sizeExceeded || !foundAnyOnBorder) {
            throw NotFoundException.c;
        }

        // The box width bounds the corner walks for all four corners, including the vertical
        // extent.
        int maxSize = right - left;

        ResultPoint bottomLeftPt = null;

        // walk inward from the bottom-left corner of the box to the first black pixel
        for (i = 1; bottomLeftPt == null && i < maxSize; i++) {
            // Each step cuts the corner with a 45-degree segment i pixels along each border,
            // moving inward as i grows: at i = 3 it runs from (left, bottom - 3) to (left + 3,
            // bottom).
            bottomLeftPt = findEdgePoint(left, bottom - i, left + i, bottom);
        }
        if (bottomLeftPt == null) {
            throw NotFoundException.c;
        }

        ResultPoint topLeftPt = null;

        // walk inward from the top-left corner of the box to the first black pixel
        for (i = 1; topLeftPt == null && i < maxSize; i++) {
            topLeftPt = findEdgePoint(left, top + i, left + i, top);
        }
        if (topLeftPt == null) {
            throw NotFoundException.c;
        }

        ResultPoint topRightPt = null;

        // walk inward from the top-right corner of the box to the first black pixel
        for (i = 1; topRightPt == null && i < maxSize; i++) {
            topRightPt = findEdgePoint(right, top + i, right - i, top);
        }
        if (topRightPt == null) {
            throw NotFoundException.c;
        }

        ResultPoint bottomRightPt = null;

        // walk inward from the bottom-right corner of the box to the first black pixel
        for (i = 1; bottomRightPt == null && i < maxSize; i++) {
            bottomRightPt = findEdgePoint(right, bottom - i, right - i, bottom);
        }
        if (bottomRightPt == null) {
            throw NotFoundException.c;
        }

        float brX = bottomRightPt.x;
        float blX = bottomLeftPt.x;
        float trX = topRightPt.x;
        float tlX = topLeftPt.x;
        float brY = bottomRightPt.y;
        float blY = bottomLeftPt.y;
        float trY = topRightPt.y;
        float tlY = topLeftPt.y;

        // the one-pixel adjustment depends on which half of the image the bottom-right point lies in
        if (brX < width / 2.0f) {
            return new ResultPoint[]{
                    new ResultPoint(tlX - 1, tlY + 1),
                    new ResultPoint(blX + 1, blY + 1),
                    new ResultPoint(trX - 1, trY - 1f),
                    new ResultPoint(brX + 1, brY - 1),
            };
        }
        return new ResultPoint[]{
                new ResultPoint(tlX + 1f, tlY + 1f),
                new ResultPoint(blX + 1, blY - 1),
                new ResultPoint(trX - 1, trY + 1),
                new ResultPoint(brX - 1, brY - 1),
        };
    }

    /**
     * Returns the first black pixel on the line segment between two points.
     *
     * @param x1 starting X coordinate
     * @param y1 starting Y coordinate
     * @param x2 ending X coordinate
     * @param y2 ending Y coordinate
     * @return ResultPoint at first black pixel, or null if not found
     */
    public final ResultPoint findEdgePoint(final float x1, final float y1, final float x2, final float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Segment length sets the number of samples: (0,0) to (3,4) gives 5 samples, stepping 0.6
        // in x and 0.8 in y.
        int distance = CheckedObservable.roundToInt((float) Math.sqrt((dy * dy + dx * dx)));
        float xStep = (x2 - x1) / distance;
        float yStep = (y2 - y1) / distance;
        // Samples start at (x1, y1); the end point itself is never sampled. Equal end points give
        // a length of 0, so nothing is read and null is returned.
        for (int i = 0; i < distance; i++) {
            int x = CheckedObservable.roundToInt((float) (x1 + (i * xStep)));
            int y = CheckedObservable.roundToInt((float) (y1 + (i * yStep)));
            if (matrix.get(x, y)) {
                // The point has the integer coordinates of the pixel that was hit.
                return new ResultPoint(x, y);
            }
        }
        return null;
    }
}
