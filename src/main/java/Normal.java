/**
 *
 * holds a mean and a standard deviation.
 *
 */

public class Normal implements Cloneable {
    
    /** Creates Normal */
    public Normal() {}
    
    /**
     * sdev is the standard deviation, not the variance.
     */
    public Normal(double mean, double sdev) {
        this.mean=mean;
        this.sdev=sdev;
    }
    
    /**
     * A shallow copy is enough because only primitive doubles are held.
     */
    public Object clone() {
        try {return super.clone();}catch(CloneNotSupportedException e){return null;}
    }
    
    public double mean;
    public double sdev;    
}
