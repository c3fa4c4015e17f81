package model;

import java.util.Random;

/**
 * One decoded level: grid size, the words with their answers,
 * clues and key letters, the order of the words and the level's random source.
 */
public final class Puzzle {

    // Scratch counts of the letters 'A'..'Z'
    public static final int[] letterCounts = new int[26];

    public int rows, columns;
    public PuzzleWord[] words;
    public char[][] answers;
    public String[] questions;
    // 14 letters per word for the keys, 'A'..'Z' or '@' (hidden)
    public char[][] keyboardLetters;
    public int[] order;
    public Random random;
}
