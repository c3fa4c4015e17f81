/*
 * Backs Kotlin's platform random with the calling thread's ThreadLocalRandom, fetched again and
 * null-checked on every getImpl call.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class CurrentRandom extends AbstractPlatformRandom
{
  @Override
  public final Random getImpl()
  {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    Intrinsics.checkNotNullExpressionValue(random, "current()");

    return random;
  }
}
