package core;

import java.util.Random;

/**
 * Spacing of the rating prompt on the level end screen.
 */
public final class RandomUtils {

    public static final Random random = new Random();

    private RandomUtils() {
    }

    // Finished levels until the next prompt: 3 to 5 before the first, more after each prompt
    public static int nextInterval(int promptsSoFar) {
        return 3 + 2 * promptsSoFar + random.nextInt(3);
    }
}
