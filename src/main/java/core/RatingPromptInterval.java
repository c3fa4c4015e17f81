package core;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

/**
 * Spacing of the rating prompt on the level end screen.
 */
public final class RatingPromptInterval {

    private RatingPromptInterval() {
    }

    // Finished levels until the next prompt: 3 to 5 before the first, more after each prompt
    public static int nextInterval(int promptsSoFar) {
        // nextInt(3) adds 0 to 2: no prompts yet gives 3 to 5, two prompts give 7 to 9.
        return 3 + 2 * promptsSoFar + GlobalApp.random.nextInt(3);
    }
}
