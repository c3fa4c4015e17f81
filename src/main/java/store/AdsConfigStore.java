package store;

import android.content.Context;
import android.content.SharedPreferences;

import tasks.BackgroundTask;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import app.work.AppCore;

import assets.PuzzleDatabase;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's settings store: string values and level states, kept in memory and written to
 * SharedPreferences on a single background thread.
 */
public final class AdsConfigStore {

    public static AdsConfigStore instance;

    public final KeyValueStore values = new KeyValueStore();
    /**
     * One thread, so queued value writes reach SharedPreferences in the order putString made them.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final SharedPreferences prefs;
    public final SharedPreferences levelPrefs;

    private AdsConfigStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        levelPrefs = context.getSharedPreferences("levels", Context.MODE_PRIVATE);
        // Every stored setting becomes its string form, whatever type it was saved with.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            values.values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, ?> entry : levelPrefs.getAll().entrySet()) {
            // Level keys are decimal indexes, the random puzzle under "-1". Each value must be an
            // Integer, or the cast throws.
            values.setLevelState(Integer.parseInt(entry.getKey()), (Integer) entry.getValue());
        }
    }

    public static synchronized AdsConfigStore get(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived store holds no activity.
            instance = new AdsConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(String key, int def) {
        String value = values.get(key);
        // A stored value that is not a decimal number throws NumberFormatException.
        return value == null ? def : Integer.parseInt(value);
    }

    public void putString(String key, String value) {
        values.values.put(key, value);
        executor.execute(new BackgroundTask(this, key, value, 5));
    }

    // Writes one level state (already set in values)
    public void saveProgress(int level, int state) {
        levelPrefs.edit().putInt(Integer.toString(level), state).apply();
    }

    // A new random puzzle (index -1): its state is cleared and another line is drawn next time
    public void reset() {
        values.setLevelState(-1, 0);
        saveProgress(-1, 0);
        values.values.remove("cRP");
        // A null value removes the key from the preferences file as well.
        executor.execute(new BackgroundTask(this, "cRP", null, 5));
    }

    // Line of the level list played as the random puzzle, drawn once and kept until reset
    public int nextRandomPuzzle() {
        String stored = values.get("cRP");
        if (stored != null) {
            return Integer.parseInt(stored);
        }
        // The line-start table has one more entry than there are lines, so line is 0 to count - 1.
        // A count of 0 makes nextInt throw.
        int count = ((int[]) ((PuzzleDatabase) AppCore.puzzleDatabase.randomPuzzles).table).length - 1;
        int line = GlobalApp.random.nextInt(count);
        putString("cRP", Integer.toString(line));
        return line;
    }

    // Writes every value and level state now
    public void flush() {
        SharedPreferences.Editor editor = prefs.edit();
        // Iterating a synchronizedMap needs its lock held by hand, or a concurrent put can throw
        // ConcurrentModificationException.
        synchronized (values.values) {
            for (Map.Entry<String, String> entry : values.values.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        // Unlike the apply in the background writes, commit is synchronous, so the values are
        // stored when flush returns.
        editor.commit();
        saveLevelStates();
    }

    // Writes every level state now
    public void saveLevelStates() {
        // Cleared first so that levels now at 0 are removed rather than keeping an old value.
        SharedPreferences.Editor levels = levelPrefs.edit().clear();
        int[] states = values.levels.states;
        for (int i = 0; i < states.length; i++) {
            if (states[i] != 0) {
                // Slot i holds level i - 1, so slot 0 is written under key "-1".
                levels.putInt(Integer.toString(i - 1), states[i]);
            }
        }
        levels.commit();
    }
}
