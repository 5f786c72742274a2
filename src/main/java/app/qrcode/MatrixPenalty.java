/*
 * Scores a module matrix with the QR code mask penalty rules, and evaluates each mask pattern's
 * condition for a given cell. Every penalty method reads the grid directly and treats 1 as dark.
 * calculatePenalty adds only the row and column run scores. The two clear-range helpers support
 * the finder-like pattern check.
 */
package app.qrcode;

public final class MatrixPenalty {

    /**
     * Weight applied to each 2-by-2 block of a single colour.
     */
    private static final int N2 = 3;

    public static int calculatePenalty(ByteMatrix matrix) {
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    public static int blockPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getGrid();
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int result = 0;

        // Each top-left corner of a 2-by-2 window is tested, and overlapping windows each count,
        // so a 3-by-3 area of one colour holds 4 blocks and scores 12.
        for(int y = 0; y < h - 1; ++y) {
            for(int x = 0; x < w - 1; ++x) {
                byte value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    ++result;
                }
            }
        }

        return N2 * result;
    }

    public static int finderPatternPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getGrid();
        int w = matrix.getWidth();
        int h = matrix.getHeight();

        int result = 0;
        byte[] one;
        int signum;
        for(int y = 0; y < h; ++y) {
            for(int x = 0; x < w; ++x) {
                one = array[y];
                signum = w - 1 - x;
                // At least seven cells must remain from x to the row's end for the 1 0 1 1 1 0 1
                // pattern to fit.
                if (signum >= 6) {
                    if ((one[x] == 1) && (one[x + 1] == 0) && (one[x + 2] == 1)
                            && (one[x + 3] == 1) && (one[x + 4] == 1) && (one[x + 5] == 0) && (one[x + 6] == 1)
                            && (isRowClear(one, x - 4, x) || isRowClear(one, x + 7, x + 11))) {
                        ++result;
                    }
                }

                signum = h - 1 - y;
                if (signum >= 6) {
                    if ((array[y][x] == 1) && (array[y + 1][x] == 0) && (array[y + 2][x] == 1) && (array[y
                            + 3][x] == 1) && (array[y + 4][x] == 1) && (array[y + 5][x] == 0) && (array[y + 6][x] == 1)
                            && (isColumnClear(array, x, y - 4, y) || isColumnClear(array, x, y + 7, y + 11))) {
                        ++result;
                    }
                }
            }
        }

        // Each match, whether horizontal or vertical, costs 40.
        return result * 40;
    }

    public static int darkRatioPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getGrid();
        int w = matrix.getWidth();
        int h = matrix.getHeight();

        int darkCount = 0;
        for (int y = 0; y < h; ++y) {
            byte[] one = array[y];
            for (int x = 0; x < w; ++x) {
                if (one[x] == 1) {
                    darkCount++;
                }
            }
        }
        int allCount = matrix.getHeight() * matrix.getWidth();
        // Counts whole 5-percent steps away from half dark: with 441 cells and 150 dark, |300 -
        // 441| is 141, times 10 is 1410, and divided by 441 is 3, giving 30. An empty matrix
        // divides by zero.
        int fiveCount = ((Math.abs(darkCount * 2 - allCount)) * 10 / allCount);
        return fiveCount * 10;
    }

    public static boolean isRowClear(byte[] row, int from, int to) {
        for(int x = from; x < to; ++x) {
            // Indices outside the row are skipped, so a range hanging off either end is judged
            // only by its cells inside the row.
            if (x >= 0 && x < row.length && row[x] == 1) {
                return false;
            }
        }

        return true;
    }

    public static boolean isColumnClear(byte[][] array, int column, int from, int to) {
        for(int i = from; i < to; ++i) {
            if (i >= 0 && i < array.length && array[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMaskBitZero(int maskPattern, int x, int y) {
        boolean result = false;
        switch(maskPattern) {
            case 0:
                // Each case evaluates that mask's condition for column x and row y.
                result = ((y + x) & 1) == 0;
                break;
            case 1:
                result = (y & 1) == 0;
                break;
            case 2:
                result = (x % 3) == 0;
                break;
            case 3:
                result = ((y + x) % 3) == 0;
                break;
            case 4:
                // + binds tighter than &, so this reads ((y / 2 + x / 3) & 1) == 0.
                result = ((y >>> 1) + x / 3 & 1) == 0;
                break;
            case 5:
                result = ((y * x & 1) + y * x % 3) == 0;
                break;
            case 6:
                result = ((y * x & 1) + y * x % 3 & 1) == 0;
                break;
            case 7:
                result = ((y * x % 3 + (y + x & 1)) & 1) == 0;
                break;
            default:
                // Only patterns 0 through 7 exist.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return result;
    }

    public static int runPenalty(ByteMatrix matrix, boolean iterator) {
        // With iterator true the outer loop walks rows and the inner loop walks columns; false
        // swaps them to scan columns.
        int iteratorNumber = iterator ? matrix.getHeight() : matrix.getWidth();
        int processNumber = iterator ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getGrid();
        int result = 0;

        for(int i = 0; i < iteratorNumber; ++i) {
            // -1 never equals a 0 or 1 cell, so the first cell of each line always starts a new
            // run.
            byte value = -1;
            int count = 0;

            for(int j = 0; j < processNumber; ++j) {
                byte currentValue = iterator ? array[i][j] : array[j][i];
                if (currentValue == value) {
                    ++count;
                } else {
                    if (count >= 5) {
                        // A run of 5 scores 3 and each extra cell adds 1, so a run of 7 scores 5.
                        result += 3 + (count - 5);
                    }

                    count = 1;
                    value = currentValue;
                }
            }

            // Scores the run that reaches the end of the line, which the inner loop never closes.
            if (count >= 5) {
                result += 3 + (count - 5);
            }
        }

        return result;
    }
}
