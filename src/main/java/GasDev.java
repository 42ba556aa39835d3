/**
 * Produces normally distributed deviates by the polar Box–Muller method, two at a time. Draws from
 * gen, mapped through 2x/(ul-ll)-1, are rejected until the pair lies strictly inside the unit
 * circle. One deviate is returned, and the other is cached in gset for the next call, as flagged
 * by iset. Field initializers run before the constructor body, so gen is built with 0 and 10000.
 */
public class GasDev {
  private Random gen;
  private double v1;
  private double v2;
  private double rsq;
  private double gset;
  private double ret;
  private double fac;
  public GasDev() {
    gen = new Random(ll, ul);
  }
  public double nextDeviate() {
    if (!iset) {
        do {
            v1 = 2d * gen.nextDouble()/(ul-ll) - 1d;
            v2 = 2d * gen.nextDouble()/(ul-ll) - 1d;
            rsq = v1*v1 + v2*v2;
        } while(rsq >= 1d || rsq == 0d);
        fac = Math.sqrt(-2d * Math.log(rsq)/rsq);
        gset = v1 * fac;
        iset = true;
        ret = v2*fac;
    } else {
        ret = gset;
        iset = false;
    }
    return ret;
  }
  public void changeRange(double _ll, double _ul) {
    ll = _ll;
    ul = _ul;
  }
  private double ll = 0d;
  private double ul = 10000d;
  private boolean iset = false;
}
