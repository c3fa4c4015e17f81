package store;

import java.util.Arrays;

/**
 * The state of every level: bits 0-1 status (1 solved,
 * 2 opened), bits 4 and up the solved words. Index -1, the random puzzle, is kept in states[0].
 */
public final class LevelStates {

    public int[] states = new int[64];
    // Highest index with a nonzero state, -1 when there is none
    public int position = -1;

    public int get(int index) {
        return index + 1 < states.length ? states[index + 1] : 0;
    }

    public void set(int index, int state) {
        if (index + 1 >= states.length) {
            // Grows to index + 2 slots or double the size, whichever is larger. For example, index
            // 100 on 64 slots gives 128.
            states = Arrays.copyOf(states, Math.max(index + 2, 2 * states.length));
        }
        states[index + 1] = state;
        // position never moves down, even when a state is set back to 0.
        if (state != 0 && index > position) {
            position = index;
        }
    }
}
