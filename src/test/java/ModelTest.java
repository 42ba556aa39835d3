/*
 * Checks the numeric parts of a run without the GUI: the bounds of Random, the moments of GasDev,
 * the sample moments of Mvn against the sand matrix from VarCov, the share of HspMonteCarlo draws
 * short of 4 logs for sand with echovirus-sand, and two properties of UnsatVirusAttenuator. The
 * statistical bounds are set several standard errors wide, so a correct model fails them only
 * rarely.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Jama.Matrix;

import org.junit.Test;

/**
 * The rules that a run rests on: the uniform and normal deviates, the correlated draws of the
 * flow parameters, and the attenuation that HspMonteCarlo draws.
 */
public class ModelTest {

    @Test
    public void randomDrawsSpreadOverItsRange() {
        Random r = new Random(300.0, 1000.0);
        // min and max start at the opposite ends of the range, so the first draw replaces both.
        double min = 1000.0, max = 300.0;
        for (int i = 0; i < 10000; i++) {
            double x = r.nextDouble();
            assertTrue(x >= 300.0 && x < 1000.0);
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        // Each end slice of width 10 out of 700 is missed by all 10000 uniform draws with chance
        // (1 - 10/700)^10000, which is far below one in a million.
        assertTrue(min < 310.0 && max > 990.0);
    }

    @Test
    public void gasDevGivesStandardNormalDeviates() {
        GasDev g = new GasDev();
        int n = 200000;
        double sum = 0, sq = 0;
        for (int i = 0; i < n; i++) {
            double x = g.nextDeviate();
            sum += x;
            sq += x * x;
        }
        // For 200000 standard normal draws the mean has standard error of about 0.0022, so 0.015
        // is close to 7 standard errors; the mean square has standard error sqrt(2/200000), about
        // 0.0032, and 0.02 is about 6.
        assertEquals(0.0, sum / n, 0.015);
        assertEquals(1.0, sq / n, 0.02);
    }

    @Test
    public void mvnDrawsHaveTheSoilsMeansAndCovariance() {
        Matrix s = new VarCov().getVarCov("sand");
        // Given in the order of the rows of the sand matrix; the first two match sand's residual
        // 0.05 and saturated 0.37 water contents.
        double[] mu = { 0.05, 0.37, 0.53, 0.48, -0.69 };
        double[][] draws = new Mvn(s, mu).perturb();
        int n = draws.length;
        for (int j = 0; j < 5; j++) {
            double mean = 0;
            for (int i = 0; i < n; i++) {
                mean += draws[i][j] / n;
            }
            // Five standard errors of a sample mean, sqrt(s_jj / n).
            assertEquals(mu[j], mean, 5 * Math.sqrt(s.get(j, j) / n));
            for (int k = 0; k < 5; k++) {
                double cov = 0;
                for (int i = 0; i < n; i++) {
                    // Taken about the known means rather than the sample means, so the sum is
                    // divided by n.
                    cov += (draws[i][j] - mu[j]) * (draws[i][k] - mu[k]) / n;
                }
                // The tolerance is 5 percent of sqrt(s_jj s_kk), that is 0.05 on the scale of a
                // correlation.
                assertEquals(s.get(j, k), cov, 0.05 * Math.sqrt(s.get(j, j) * s.get(k, k)));
            }
        }
    }

    /** Share of draws that fail to reach 4-log attenuation, counted as the run counts them. */
    private double shortOfFourLogs(HspMonteCarlo mc) {
        int n = 100000, hits = 0;
        for (int i = 0; i < n; i++) {
            // getNext gives a log attenuation of zero or less, so its negative is the log
            // reduction; NaN is let through.
            double mf = -mc.getNext();
            assertTrue(mf >= 0 || Double.isNaN(mf));
            if (mf < 300 && mf < 4) {
                hits++;
            }
        }
        return (double) hits / n;
    }

    @Test
    public void attenuationForSandAndEchovirusFollowsTheWaterContentRule() {
        Medium sand = new SoilStack().getData("sand");
        Operandum echo = new VirusStack().getData("echovirus-sand");
        // A share between 0.0054 and 0.0074 matches the 5400 to 7400 hits in a million that
        // RunTest expects of the same pair.
        double uniform = shortOfFourLogs(new HspMonteCarlo(sand, echo));
        assertTrue("uniform " + uniform, uniform > 0.0054 && uniform < 0.0074);
        // A mean theta_m of 0.3 lies between sand's 0.05 and 0.37; with normal rather than uniform
        // draws, the share short of 4 logs is expected to rise to 0.020 to 0.028.
        sand.theta_m.mean = 0.3;
        HspMonteCarlo wet = new HspMonteCarlo(sand, echo);
        wet.setTheta_mUniform(false);
        double normal = shortOfFourLogs(wet);
        assertTrue("normal " + normal, normal > 0.020 && normal < 0.028);
    }

    @Test
    public void fluxOfADeepLayerIsItsConductivity() {
        Medium sand = new SoilStack().getData("sand");
        sand.theta_m.mean = 0.2;
        // In a layer a million metres deep, the flux from getAdvection must agree with getKh at
        // the mean water content to a relative 1e-4; getAttenuation is called first, before
        // getAdvection is read.
        sand.z.mean = 1.0e6;
        UnsatVirusAttenuator att = new UnsatVirusAttenuator(sand, new VirusStack().getData("echovirus-sand"));
        att.getAttenuation();
        double k = att.getKh(sand.theta_m.mean);
        assertEquals(k, att.getAdvection(), 1e-4 * k);
    }

    @Test
    public void underflowedAttenuationIsDrawnBetweenMinus300AndMinus1000() {
        Medium sand = new SoilStack().getData("sand");
        sand.theta_m.mean = 0.2;
        // At 100 m the attenuation underflows; the 100 draws must all lie in (-1000, -300] and
        // must not all equal the first one.
        sand.z.mean = 100.0;
        Operandum echo = new VirusStack().getData("echovirus-sand");
        UnsatVirusAttenuator att = new UnsatVirusAttenuator(sand, echo);
        double first = att.getAttenuation();
        boolean varies = false;
        for (int i = 0; i < 100; i++) {
            double a = att.getAttenuation();
            assertTrue(a <= -300.0 && a > -1000.0);
            varies |= a != first;
        }
        assertTrue(varies);
    }
}
