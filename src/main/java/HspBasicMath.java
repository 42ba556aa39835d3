/*
 * Static helpers: log10 computed through natural logarithms, and vectorGrow, which copies an array
 * into one a single element longer.
 */
import java.lang.reflect.Array;

public class HspBasicMath {
  static double log10(double x) {
    return Math.log(x) / Math.log(10.0);
  }
  static Object vectorGrow(Object vec) {
    Class c;
    if(!vec.getClass().isArray()) return null;
    int len = Array.getLength(vec);
    c = vec.getClass().getComponentType();
    // The added last slot holds the component type's default value; an argument that is not an
    // array gives null.
    Object newvec = Array.newInstance(c, len+1);
    System.arraycopy(vec, 0, newvec, 0, len);
    return newvec;
  }
}
