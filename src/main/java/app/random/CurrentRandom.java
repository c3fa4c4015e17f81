package app.random;

import randombase.RandomSource;
import runtime.Checks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Supplies the calling thread's own ThreadLocalRandom, so the returned Random belongs to that
 * thread alone.
 */
public final class CurrentRandom extends RandomSource
{
  @Override
  public final Random createRandom()
  {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    Checks.checkNotNull("current()", random);

    return random;
  }
}
