package randombase;

import java.util.Random;

// Stand-in for Kotlin's kotlin.random.AbstractPlatformRandom (R8-renamed): the platform Random
// behind a Kotlin Random. Only the leftover app.random.CurrentRandom extends it.
public abstract class RandomSource {
    public abstract Random createRandom();
}
