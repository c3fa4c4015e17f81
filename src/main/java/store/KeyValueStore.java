package store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory contents of the settings store: the string values by key and the level states.
 */
public final class KeyValueStore {

    /**
     * Single calls are locked by the map itself; iterating still needs the map's lock, as flush
     * does.
     */
    public final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());
    public final LevelStates levels = new LevelStates();

    // null when the key is absent
    public String get(String key) {
        return values.get(key);
    }

    /**
     * 0 for any index never set.
     */
    public int getLevelState(int index) {
        return levels.get(index);
    }

    public void setLevelState(int index, int state) {
        levels.set(index, state);
    }
}
