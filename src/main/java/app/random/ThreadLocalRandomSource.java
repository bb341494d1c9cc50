package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.Checks;

import randombase.RandomProvider;

/**
 * A RandomProvider which uses {@code ThreadLocalRandom}.
 */
public final class ThreadLocalRandomSource extends RandomProvider {

    @Override
    public Random getRandom()
    {
        // The instance belongs to the calling thread, so don't hand the returned Random to other
        // threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Checks.checkNotNull(random, "current()");
        return random;
    }
}
