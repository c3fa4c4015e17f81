package assets;

import util.MultiRoleHolder;

import model.Puzzle;
import model.PuzzleWord;

import java.util.Random;

/**
 * The puzzle database of shades01.bin, one class in three roles:
 * - the database: levelsKey / randomPuzzlesKey name the level lists that load() takes from
 *   dataSource into levels and randomPuzzles;
 * - a level list ("L" entry): content is the text, table the start of each line, index the
 *   MultiRoleHolder registry; line k is level k, "rows,columns;row,column,H|V,clue;..." with the
 *   clue's record number in the clue bank named after the '_' of the key ("L2_Q1" -> "Q1");
 * - a clue bank ("Q" entry): payload holds the records back to back, index their offsets, table the
 *   character table (byte b stands for table[b]) and content the decode buffer; a record reads
 *   "ANSWER|clue".
 */
public final class PuzzleDatabase {

    public String key;
    public Object payload;
    public Object table;
    public Object content;
    public Object index;

    public Object levels;
    public Object randomPuzzles;
    public String levelsKey;
    public String randomPuzzlesKey;
    public MultiRoleHolder dataSource;

    public final void load() {
        if (levels == null) {
            // Only null fields are filled, so a second call reloads nothing.
            levels = dataSource.d(levelsKey);
        }
        if (randomPuzzles == null) {
            randomPuzzles = dataSource.d(randomPuzzlesKey);
        }
    }

    // Record q of a clue bank
    public final synchronized String record(int q) {
        int[] offsets = (int[]) index;
        int start = offsets[q];
        int length = offsets[q + 1] - start;
        char[] buffer = (char[]) content;
        for (int i = 0; i < length; i++) {
            // The & 255 turns the signed byte into 0 to 255, so byte -1 reads table[255].
            buffer[i] = ((char[]) table)[((byte[]) payload)[start + i] & 255];
        }
        return new String(buffer, 0, length);
    }

    // Level `line` of a level list
    public final Puzzle getPuzzle(int line) {
        int[] lineStarts = (int[]) table;
        // The -1 drops the last character before the next line start; the final line needs its own
        // closing entry in table.
        String text = ((String) content).substring(lineStarts[line], lineStarts[line + 1] - 1);
        String bankKey = key.substring(key.indexOf('_') + 1);
        MultiRoleHolder registry = (MultiRoleHolder) index;
        PuzzleDatabase bank = null;
        // The loop does not stop at a match, so the last bank with that key wins; with no match
        // bank stays null.
        for (int i = 0; i < registry.b; i++) {
            if (bankKey.equals(((PuzzleDatabase[]) registry.d)[i].key)) {
                bank = ((PuzzleDatabase[]) registry.d)[i];
            }
        }

        String[] parts = text.split(";");
        String[] size = parts[0].split(",");
        int count = parts.length - 1;
        Puzzle puzzle = new Puzzle();
        puzzle.rows = Integer.parseInt(size[0]);
        puzzle.columns = Integer.parseInt(size[1]);
        puzzle.words = new PuzzleWord[count];
        puzzle.answers = new char[count][];
        puzzle.questions = new String[count];
        puzzle.keyboardLetters = new char[count][];
        puzzle.order = new int[count];
        // Seeded with the line, so a level always gets the same sequence.
        puzzle.random = new Random(line);
        for (int w = 0; w < count; w++) {
            String[] fields = parts[w + 1].split(",");
            String record = bank.record(Integer.parseInt(fields[3]));
            int bar = record.indexOf('|');
            char[] answer = record.substring(0, bar).toCharArray();
            PuzzleWord word = new PuzzleWord();
            word.startRow = Integer.parseInt(fields[0]);
            word.startColumn = Integer.parseInt(fields[1]);
            boolean vertical = fields[2].equals("V");
            // End coordinates are inclusive: a 5-letter H word starting at column 3 ends at column
            // 7.
            word.endRow = word.startRow + (vertical ? answer.length - 1 : 0);
            word.endColumn = word.startColumn + (vertical ? 0 : answer.length - 1);
            puzzle.words[w] = word;
            puzzle.answers[w] = answer;
            puzzle.questions[w] = record.substring(bar + 1);
            puzzle.order[w] = w;

            // The answer's letters and random ones, 14 keys in random order
            Random random = new Random(line * 31L + w);
            char[] keys = new char[14];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = i < answer.length ? answer[i] : (char) ('A' + random.nextInt(26));
            }
            for (int i = keys.length - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                char swap = keys[i];
                keys[i] = keys[j];
                keys[j] = swap;
            }
            puzzle.keyboardLetters[w] = keys;
        }
        return puzzle;
    }
}
