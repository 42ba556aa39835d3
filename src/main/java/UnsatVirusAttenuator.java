/*
 * Calculates the attenuation of viruses in the unsaturated zone.
 */
public class UnsatVirusAttenuator implements Attenuator {

    //////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////

    public UnsatVirusAttenuator( Medium sd, Operandum vd ){

        // Keeps the caller's objects as they are; only replace clamps parameter ranges, so values
        // passed here reach getAttenuation unchecked.
        this.sd = sd;
        this.vd = vd;

        random = new Random( 300.0, 1000.0 );
    }


    //////////////////////////////////////////////////////////////////////
    // Public member functions
    //////////////////////////////////////////////////////////////////////

    public double getAdvection(){

        // Flux from K and h at theta_m: K·(0.1 − h)/z + K. It reads alog_n and alog_K0, so
        // getAttenuation must set them first, and its calls leave Se and innermost set for
        // theta_m.
        this.qf = ( getKh( sd.theta_m.mean ) *
                    ( 0.1 - geth( sd.theta_m.mean ) ) / sd.z.mean ) +
                  getKh( sd.theta_m.mean );

        return this.qf;
    }


    public double getKh( double theta ){

        // Se rescales theta onto 0..1 between theta_r and theta_s; the result is K0·√Se·(1 − (1 −
        // Se^(n/(n−1)))^(1−1/n))² with the back-transformed n and K0.
        Se = (theta - sd.theta_r.mean) / (sd.theta_s.mean - sd.theta_r.mean);
        innermost = Math.pow( Se, alog_n / ( alog_n - 1.0) );
        return( alog_K0 * Math.sqrt( Se ) *
                Math.pow(1.0 - Math.pow( (1.0 - innermost), 1.0 - 1.0/alog_n),
                2.0) );
    }


    public double geth( double theta ){
        // Returns −(Se^(n/(1−n)) − 1)^(1/n); like getKh, it overwrites the shared Se and
        // innermost.
        Se = (theta - sd.theta_r.mean) / (sd.theta_s.mean - sd.theta_r.mean);
        innermost = Math.pow( Se, alog_n / (1.0 - alog_n) );
        return( -1.0 * Math.pow( ( innermost - 1.0 ), 1.0/alog_n ) );
    }


    public double getAttenuation(){

        // back-transform the log10 parameters
        alog_a = Math.pow( 10.0, sd.a.mean );

        alog_n = Math.pow( 10.0, sd.n.mean );

        alog_K0 = Math.pow( 10.0, sd.K0.mean );

        alog_lambda0 = Math.pow( 10.0, vd.lambda0.mean );

        alog_lambda1 = Math.pow( 10.0, vd.lambda1.mean );

        // The built-in mean of 11.7 gives T = 284.86.
        T = sd.t.mean + 273.16;

        q = getAdvection();

        // For clay: 3·(1 − 0.5153)/0.0000995 ≈ 14,600.
        at = 3.0 * ( 1.0 - sd.theta_s.mean ) / sd.rp.mean;

        k = vd.kappa0.mean * at;

        // Se is still the value left by getAdvection's calls at theta_m, so this matches innermost
        // from geth.
        arg = Math.pow( Se, alog_n / (1.0 -alog_n) );
        atdia = ((GRAVITY * RHOW)  * sd.theta_m.mean *
            (Math.pow( (arg - 1.0),  1.0/alog_n) )) / (ALPHA * SIGMA  * alog_a);

        kdia = vd.kappa1.mean * atdia;

        gamma = alog_lambda0 +
            ( alog_lambda1 * sd.rho.mean * k ) /
            ( ( k * sd.theta_m.mean / vd.Kd.mean ) +
            ( alog_lambda1 * sd.rho.mean ) ) + kdia;


        V = q/sd.theta_m.mean;

        if( sd.theta_m.mean <= 0.2 ){
          tau = Math.pow( sd.theta_s.mean, 2 ) / Math.pow( sd.theta_m.mean, 2 );
        }
        else {
          tau = Math.pow( sd.theta_s.mean, 2 ) / Math.pow( sd.theta_m.mean, 2 );
        }

        D = BOLTZMANN * T / (6.0 * Math.PI * VISCOSITY * vd.rv.mean);
        // tau = (theta_s/theta_m)²; for clay at a theta_m of 0.3 that is about 2.95.
        De = D * tau;

        Dz = sd.alphaz.mean * V + De;

        // With Dz and gamma positive, the square root exceeds V, so Gamma is negative and A =
        // exp(Gamma·z) falls below 1.
        Gamma = ( V - Math.sqrt( ( V * V ) + 4.0 * Dz * gamma ) )
                           / ( 2.0 * Dz );

        A = Math.exp( Gamma * sd.z.mean );

        if( A > 1.0 ){
            A = 1.0;
        }

        // At or below 1e-300, including when exp underflows to 0, log10 would give about −300 or
        // −infinity, so the result is the negation of a random draw instead.
        if( A <= INFINITESIMAL ){
            pA = -random.nextDouble();
        }
        else {
            pA = HspBasicMath.log10( A );
        }

        // pA is log10 of A, so it is never above 0: A = 0.01 gives −2.
        return pA;
    }

    public Medium getMedium()
    {
        return sd;
    }

    public Operandum getOperandum()
    {
        return vd;
    }

    /**
     * Clamps the new parameters in place, changing the caller's Medium and Operandum objects.
     * Lower bounds go first, then the theta caps at 1, then theta_r and theta_s are moved 1e-6 to
     * either side of theta_m so that Se at theta_m lies strictly between 0 and 1. Example: a
     * theta_m of 0 becomes 1e-300, so clay's theta_r of 0.101 drops to about −1e-6.
     */
    public void replace( Medium sd, Operandum vd )
    {
        this.sd = sd;
        this.vd = vd;
        if(this.sd.theta_s.mean <= 0.0 ) { this.sd.theta_s.mean = INFINITESIMAL; }
        if(this.sd.theta_r.mean <= 0.0 ) { this.sd.theta_r.mean = INFINITESIMAL; }
        if(this.sd.theta_m.mean <= 0.0 ) { this.sd.theta_m.mean = INFINITESIMAL; }
        if(this.sd.z.mean <= 0.0 ) { this.sd.z.mean = INFINITESIMAL; }
        // n is a log10 value, so capping it at 1 caps the back-transformed n at 10.
        if(this.sd.n.mean > 1.0 ){ this.sd.n.mean = 1.0; }
        if(this.sd.rho.mean <= 0.0 ) { this.sd.rho.mean = INFINITESIMAL; }
        if(this.sd.rp.mean <= 0.0 ) { this.sd.rp.mean = INFINITESIMAL; }
        if(this.vd.kappa0.mean < 0.0 ) { this.vd.kappa0.mean = INFINITESIMAL; }
        if(this.vd.kappa1.mean <= 0.0 ) { this.vd.kappa1.mean = INFINITESIMAL; }
        if(this.vd.Kd.mean <= 0.0 ) { this.vd.Kd.mean = INFINITESIMAL; }

	if(this.sd.theta_s.mean >= 1.0 ){ this.sd.theta_s.mean = 1.0; }
        if(this.sd.theta_r.mean >= 1.0 ){ this.sd.theta_r.mean = 1.0; }
        if(this.sd.theta_m.mean >= 1.0 ){ this.sd.theta_m.mean = 1.0; }


        if( this.sd.theta_r.mean >= this.sd.theta_m.mean ){
            this.sd.theta_r.mean = this.sd.theta_m.mean - LESSTINY;}
        if( this.sd.theta_s.mean <= this.sd.theta_m.mean ){
            this.sd.theta_s.mean = this.sd.theta_m.mean + LESSTINY;}

    }



    //////////////////////////////////////////////////////////////////////
    // Private data members
    //////////////////////////////////////////////////////////////////////
    private Random   random;
    private Medium     sd;
    private Operandum  vd;

    /**
     * Intermediate results shared between methods rather than kept as locals; each getAttenuation
     * call recomputes them all.
     */
    private double alog_a, alog_n, alog_K0, alog_lambda0, alog_lambda1;
    private double q, innermost, qf, T, at, k, atdia;
    private double arg, kdia, gamma, V, tau, D, De, Se;
    private double Dz, Gamma, A, pA;

    private static final double ALPHA              = 1.0;
    private static final double SIGMA              = 9.620208E08;
    private static final double RHOW               = 1E+06;
    private static final double GRAVITY            = 1.27008E08;
    private static final double BOLTZMANN          = 1.789332768e-13;
    private static final double VISCOSITY          = 4.705200006E15;
    private static final double INFINITESIMAL      = 1.00E-300;
    private static final double TINY               = 1.00E-15;
    private static final double LESSTINY           = 1.00E-06;
}
