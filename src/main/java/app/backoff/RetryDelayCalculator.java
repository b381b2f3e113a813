/*
 * Computes retry delays that grow geometrically with each call to nextDelay, optionally jittered
 * and capped at maxDelay. Each call uses the current attempt count and then increments it, so
 * delays depend on call order, and reset starts the sequence over. The chainable setters configure
 * base, multiplier, cap and jitter before use.
 */
package app.backoff;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RetryDelayCalculator {
  private long baseDelay = 100L;
  private long maxDelay = 10000L;
  private int attempts;
  private int multiplier = 2;
  private double randomFactor;

  public RetryDelayCalculator() {
  }

  /**
   * Exponential backoff with optional random jitter, capped at the max delay.
   */
  public long nextDelay() {
    // BigInteger keeps multiplier^attempts from overflowing before the cap applies; with defaults
    // the delays run 100, 200, 400, and the 8th call (12800) is cut to 10000.
    BigInteger backoffFactor = BigInteger.valueOf(multiplier).pow(attempts++);
    BigInteger backoffDelay = BigInteger.valueOf(baseDelay).multiply(backoffFactor);

    if (randomFactor != 0d) {
      double rand = Math.random();
      BigDecimal randomFactorDec = BigDecimal.valueOf(rand).multiply(BigDecimal.valueOf(randomFactor));

      // The same random value sets both size and sign: rand 0.35, factor 0.5 on 400 gives
      // deviation 70, and floor(3.5)=3 is odd, so 470.
      BigInteger deviation = randomFactorDec.multiply(new BigDecimal(backoffDelay)).toBigInteger();

      boolean negative = ((int) Math.floor((rand * 10)) & 1) == 0;
      if (negative) {
        backoffDelay = backoffDelay.subtract(deviation);
      } else {
        backoffDelay = backoffDelay.add(deviation);
      }
    }

    BigInteger maxDelayBig = BigInteger.valueOf(maxDelay);
    // The cap is applied after jitter.
    return backoffDelay.min(maxDelayBig).longValue();
  }

  public int getAttempts() {
    return attempts;
  }

  /**
   * Resets the attempt counter.
   */
  public void reset() {
    // After this the next delay again equals baseDelay, before jitter.
    attempts = 0;
  }

  /**
   * Setters return this, so calls can be chained.
   */
  public RetryDelayCalculator setMultiplier(int multiplier) {
    this.multiplier = multiplier;
    return this;
  }

  public RetryDelayCalculator setRandomFactor(double randomFactor) {
    this.randomFactor = randomFactor;
    return this;
  }

  public RetryDelayCalculator setMaxDelay(long maxDelay) {
    this.maxDelay = maxDelay;
    return this;
  }

  public RetryDelayCalculator setBaseDelay(long baseDelay) {
    this.baseDelay = baseDelay;
    return this;
  }
}
