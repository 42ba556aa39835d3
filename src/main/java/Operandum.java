/**
 *
 * place holder for an operandum.
 *
 */

public class Operandum implements Cloneable {
    
    /** Creates a new instance of Operandum */
    public Operandum() {}
    public StringAsChars name=new StringAsChars();
    /**
     * The Monte Carlo driver overwrites these means in its working clone and takes the spreads
     * from the original.
     */
    public Normal lambda0=new Normal();
    public Normal lambda1=new Normal();
    public Normal kappa0=new Normal();
    public Normal kappa1=new Normal();
    public Normal rv=new Normal();
    public Normal Kd=new Normal();
    
        /**
         * Each Normal is cloned separately, so a working copy can have its means rewritten without
         * changing the Operandum it came from. super.clone alone would share these objects.
         */
        public Object clone() {
        Operandum v=null;
        try {v = (Operandum)super.clone();}catch(CloneNotSupportedException e){}
        v.name=(StringAsChars)v.name.clone();
        v.lambda0=(Normal)v.lambda0.clone();
        v.lambda1=(Normal)v.lambda1.clone();
        v.kappa0=(Normal)v.kappa0.clone();
        v.kappa1=(Normal)v.kappa1.clone();
        v.rv=(Normal)v.rv.clone();
        v.Kd=(Normal)v.Kd.clone();
        return v;
    }
}
