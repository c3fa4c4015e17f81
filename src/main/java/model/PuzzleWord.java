package model;

/**
 * The cells of one word of a level, first and last inclusive.
 */
public final class PuzzleWord {

    public int startRow, startColumn, endRow, endColumn;

    // 0 horizontal, 1 vertical
    public int direction() {
        // A one-cell word counts as horizontal, because only the rows are compared.
        return startRow == endRow ? 0 : 1;
    }
}
