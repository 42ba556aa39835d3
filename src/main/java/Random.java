/**
 * Uniform deviates in [lo, hi), drawn from java.util.Random.
 */
public class Random {
  private java.util.Random gen;
  private double lo;
  private double hi;
  public Random(double lo, double hi) {
    this.lo = lo;
    this.hi = hi;
    gen = new java.util.Random();
  }
  public double nextDouble() {
    // gen.nextDouble is in [0, 1), so hi is never returned; lo 300, hi 1000 gives 300 + 700u.
    return lo + (hi - lo) * gen.nextDouble();
  }
}
