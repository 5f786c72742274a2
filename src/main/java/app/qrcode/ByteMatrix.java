/*
 * A fixed-size grid of byte cells addressed by x and y, with getters, setters, a bulk fill and a
 * text dump. Cells are stored row by row, so x selects the column and y the row.
 */
package app.qrcode;

public final class ByteMatrix {
    public final byte[][] grid;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Allocated as height rows of width bytes, all 0 at first; every accessor indexes it as
        // grid[y][x].
        this.grid = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte getValue(int x, int y) {
        return this.grid[y][x];
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

        for(int y = 0; y < this.height; ++y) {
            for(int x = 0; x < this.width; ++x) {
                byte value = this.grid[y][x];
                // Each cell prints as two characters: 0 and 1 as digits, and any other value, such
                // as -1, as blanks.
                switch (value) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }

            result.append('\n');
        }

        return result.toString();
    }

    public byte[][] getGrid() {
        // Returns the live array, so writes through it change this matrix.
        return this.grid;
    }

    public void setValue(int x, int y, int value) {
        // The int is narrowed to a byte, so only its low 8 bits are kept.
        this.grid[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        this.grid[y][x] = (byte) (value ? 1 : 0);
    }

    public void fill(byte value) {
        for(int y = 0; y < this.height; ++y) {
            for(int x = 0; x < this.width; ++x) {
                this.grid[y][x] = value;
            }
        }

    }
}
