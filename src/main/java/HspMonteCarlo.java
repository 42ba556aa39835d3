/*
 * Runs one Monte Carlo trial per getNext call, drawing a random medium and operandum and returning
 * the attenuation computed for them. The five correlated medium parameters come in batches of rows
 * from Mvn, using the covariance that VarCov gives for the medium's name. The other parameters are
 * drawn one at a time around the original means. Each draw is written into private clones, which
 * are handed to the attenuator before it is asked for a result.
 */
import Jama.Matrix;

/**
 * The virus system simulation driver class.
 *
 */

public class HspMonteCarlo {

    /** Creates new HspMonteCarlo */
    public HspMonteCarlo(Medium sd, Operandum vd) {
        
        this.sd=sd;
        this.vd=vd;
        // The deep clones are the working copies that getNext overwrites on every trial, so sd and
        // vd keep the unchanged means and spreads that each draw starts from.
        sdp=(Medium)this.sd.clone();
        vdp=(Operandum)this.vd.clone();
        
        att=new UnsatVirusAttenuator(this.sd, this.vd);
        
        maxit=100000;
        gen=new Random(0.0,1.0);
        gasdev=new GasDev();
        
        varcov=new VarCov();
        // The mu order (theta_r, theta_s, a, n, K0) fixes the column meaning of bb: 0 theta_r, 1
        // theta_s, 2 a, 3 n, 4 K0.
        Matrix ms=varcov.getVarCov(String.valueOf(this.sd.name.is));
        double[] mu={this.sd.theta_r.mean, this.sd.theta_s.mean, this.sd.a.mean, this.sd.n.mean, this.sd.K0.mean};
        mvn=new Mvn(ms, mu);
        getMvn();
        
    }
    
    //generations of doubles
    private double[][] getMvn(){
        bb=mvn.perturb();
        return bb;
        
    }
    
    public double getNext(){
        // The row counter is raised before use, and bb[i] must stay in range, so maxit must not
        // exceed the row count Mvn produces (also 100000). When the counter reaches maxit, a fresh
        // batch is drawn and reading restarts at row 0.
        if(++i>=maxit){
            getMvn();
            i=0;
        }
        sdp.a.mean=     bb[i][2];
        sdp.theta_s.mean=     bb[i][1];
        sdp.theta_r.mean=     bb[i][0];
        
        // The uniform mode places theta_m between the drawn theta_r and theta_s. For example, with
        // theta_r 0.05, theta_s 0.45 and a draw of 0.25, this gives 0.05 + 0.40*0.25 = 0.15.
        if(theta_mIsUniform){
            unv=(sdp.theta_s.mean-sdp.theta_r.mean)*gen.nextDouble();
            sdp.theta_m.mean=sdp.theta_r.mean+unv;
        } else {
            sdp.theta_m.mean=perturb(sd.theta_m.mean, sd.theta_m.sdev);
        }
        
        // Each perturbation is centred on the original sd or vd values, not on the previous
        // trial's values, so the draws do not drift from trial to trial.
        sdp.z.mean=      perturb(sd.z.mean, sd.z.sdev);
        sdp.alphaz.mean= perturb(sd.alphaz.mean, sd.alphaz.sdev);
        sdp.n.mean=      bb[i][3];
        sdp.t.mean=      perturb(sd.t.mean, sd.t.sdev);
        sdp.rho.mean=    perturb(sd.rho.mean, sd.rho.sdev);
        sdp.rp.mean=     perturb(sd.rp.mean, sd.rp.sdev);
        sdp.K0.mean=     bb[i][4];
        
        vdp.lambda0.mean=perturb(vd.lambda0.mean, vd.lambda0.sdev);
        vdp.lambda1.mean=perturb(vd.lambda1.mean, vd.lambda1.sdev);
        vdp.kappa0.mean =perturb(vd.kappa0.mean, vd.kappa0.sdev);
        vdp.kappa1.mean =perturb(vd.kappa1.mean, vd.kappa1.sdev);
        vdp.rv.mean=     perturb(vd.rv.mean, vd.rv.sdev);
        vdp.Kd.mean=     perturb(vd.Kd.mean, vd.Kd.sdev);
        
        // The same two working objects are passed on every call, so the attenuator sees the values
        // of the latest trial.
        att.replace(sdp, vdp);
        mr=att.getAttenuation();
        return mr;
        
    }
    
    /**
     * The result is mean plus sdev times one deviate from gasdev. For example, mean 2, sdev 0.5
     * and deviate -1.2 give 1.4. An sdev of 0 returns the mean unchanged.
     */
    private double perturb(double mean, double sdev){
        
        return(mean+sdev*gasdev.nextDeviate());
        
    }
    
    public void setTheta_mUniform(boolean theta_mIsUniform){
        this.theta_mIsUniform=theta_mIsUniform;
    }
    
    private boolean iset=false;
    
    private boolean theta_mIsUniform=true;
    
    private Medium sd;
    private Medium sdp;
    private Operandum vd;
    private Operandum vdp;
    
    private Random gen;
    private GasDev gasdev;
    private Mvn mvn;
    private double[][] bb;
    private VarCov varcov;
    
    private Attenuator att;
    
    private double mr;
    private double ave;
    private double std;
    
    private double unv;
    private int maxit;
    private int i;
    private double gset;
    private double ret;
    
    private static final double TINY=1.0e-15;
}
