/**
 *
 * holds properties for a porous media.
 *
 */

public class Medium implements Cloneable {
    
    /**
     * The Monte Carlo driver overwrites only the mean of each Normal in a clone and reads the sdev
     * from the source.
     */
    public StringAsChars name=new StringAsChars();
    public Normal a=new Normal();
    public Normal theta_s=new Normal();
    public Normal theta_r=new Normal();
    public Normal theta_m=new Normal();
    public Normal z=new Normal();
    public Normal alphaz=new Normal();
    public Normal n=new Normal();
    public Normal t=new Normal();
    public Normal rho=new Normal();
    public Normal rp=new Normal();
    public Normal K0=new Normal();
    
    /**
     * Each field gets its own clone because super.clone alone would leave the copy sharing its
     * Normal objects. Writing means into a working copy would then also change the source medium.
     */
    public Object clone() {
        Medium m = null;
        // Medium implements Cloneable, so super.clone does not throw here. The catch is there only
        // because the checked exception must be handled.
        try {m = (Medium)super.clone();}catch(CloneNotSupportedException e){}
        m.name=(StringAsChars)m.name.clone();
        m.a=(Normal)m.a.clone();
        m.theta_s=(Normal)m.theta_s.clone();
        m.theta_r=(Normal)m.theta_r.clone();
        m.theta_m=(Normal)m.theta_m.clone();
        m.z=(Normal)m.z.clone();
        m.alphaz=(Normal)m.alphaz.clone();
        m.n=(Normal)m.n.clone();
        m.t=(Normal)m.t.clone();
        m.rho=(Normal)m.rho.clone();
        m.rp=(Normal)m.rp.clone();
        m.K0=(Normal)m.K0.clone();
        return m;
    }    
}
