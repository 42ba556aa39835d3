/*
 * Generates batches of multivariate normal rows with mean vector m and covariance S. Each call
 * fills a q by k array with independent standard deviates from GasDev and multiplies it by the
 * transpose of the Cholesky factor of S. It then adds m to every row.
 */
import Jama.CholeskyDecomposition;
import Jama.Matrix;

/**
 * Provides for generation of a multivariant normal distribution.
 *
 */

public class Mvn {
    
    //constructor...
    public Mvn(Matrix s, double[] m) {
        this.m=m;
        S=s;
        gasdev=new GasDev();
        // Each batch holds q times m.length doubles, and both the deviate array and the result are
        // that size.
        q=100000;//modify to set max iterations
        aa=new double[q][this.m.length];
        //get Cholesky decomposition matrix, L
        cholesky=S.chol();
        
        L=cholesky.getL();
        L_=L.transpose();
    }
    
    public double[][] perturb(){
        for(i=0;i<q;++i){
            for(j=0;j<m.length;++j){
                aa[i][j]=gasdev.nextDeviate();
            }
        }
        
        A = Matrix.constructWithCopy(aa);
        // A row z of independent deviates becomes z times L transposed, whose covariance is L
        // times L transposed, which equals S.
        B=A.times(L_);
        // getArrayCopy returns a new array on each call, so a batch the caller still holds is not
        // overwritten by the next perturb call.
        bb=B.getArrayCopy();
        for(i=0;i<q;++i){
            for(j=0;j<m.length;++j){
                bb[i][j]+=m[j];
            }
        }
        return bb;
    }
        
    private double[] m;
    private double[][] aa;
    private double[][] bb;
    private Matrix S;
    private Matrix B;
    private Matrix A;
    private Matrix L;
    private Matrix L_;
    private GasDev gasdev;
    private CholeskyDecomposition cholesky;
    private int i;
    private int j;
    private int q;

}//end class
