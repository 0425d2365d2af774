/*
 * Adapts a java.util.Random supplied by subclasses to the AbstractRandom operations, calling
 * random() anew on each call.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends AbstractRandom {

  public abstract Random random();

  @Override
  public long nextLong2() {
    return random().nextLong();
  }

  @Override
  public int nextInt2() {
    return random().nextInt();
  }

  @Override
  public int nextIntMod(int modulus) {
    return RandomMath.reduce(random().nextInt(), modulus);
  }

  @Override
  public int nextIntBounded(final int bound) {
    // Random.nextInt throws IllegalArgumentException when the bound is zero or negative.
    return random().nextInt(bound);
  }

}
