/*
 * Reads a small XML-like text and fills either a Medium or an Operandum with Normal (mean, sdev)
 * values. getData joins the whole input into one string. parse walks that string one character at
 * a time, picking out tag names and the text that follows name, mean and sdev tags. buildUp stores
 * each mean and sdev pair under the attribute named by the closing tag that follows them. The
 * Medium and Operandum are created once per builder, so repeated getData calls write into the same
 * objects.
 */
import java.io.RandomAccessFile;

public class DataBuilder {
  private String fstring;
  private String xmlline;
  private Object obj;
  private Medium me;
  private Operandum op;
  private String Kind;
  private String Name;
  private String name;
  private String element;
  private String Mean;
  private String Sdev;
  private char[] c;
  private int i;
  private int j;
  private int k;
  private int offset;
  private int count;
  private Normal n;
  private boolean ImInAnElement;
  private boolean gotMean;
  private boolean gotSdev;

  public DataBuilder() {
    me = new Medium();
    op = new Operandum();
    obj = new Object();
    element = new String();
  }
  /**
   * Lines are joined with no separator, since readLine strips them. A read failure is only
   * printed, and parse still runs on whatever was read. A NumberFormatException from parse is
   * outside the try, so it reaches the caller.
   */
  public Object getData(RandomAccessFile in) {
    fstring = "";
    try{
      while(( xmlline = in.readLine() ) != null) {
        fstring += xmlline;
      }
      in.close();
    }
    catch(Exception e) {
      System.out.println(e);
    }
    return parse(fstring);
  }
  /**
   * Expected shape, traced: <lam0><mean>1.5</mean><sdev>0.2</sdev></lam0>. At the '>' after mean,
   * Mean becomes "1.5" and i jumps to the '>' of </mean>, so that closing tag is never read as an
   * element; sdev works the same way. The next tag read, "/lam0", finds both flags set, loses its
   * first character and becomes the attribute lam0.
   */
  private Object parse(String fstring) {
    Kind = null; Name = null;
    c = fstring.toCharArray();
    i = 0;
    while(i < c.length) {
      if(c[i] == '<') {
        offset = i;
        element = "";
        ImInAnElement = true;
      }
      else if(c[i] == '>') {
        // count holds the number of characters seen since the last '<', so this takes the tag text
        // between the brackets.
        element = new String(c, offset+1, count);
        element = element.trim();
        if(element.equalsIgnoreCase("operandum")) Kind = "operandum";
        if(element.equalsIgnoreCase("medium")) Kind = "medium";
        if(element.equalsIgnoreCase("name")) {
          j = 0;
          // Takes the text from just after '>' up to the next '<'. For ">clay<", j stops at 5 and
          // Name is the 4 characters clay. If no later '<' exists, the scan runs off the array and
          // throws ArrayIndexOutOfBoundsException.
          while(c[i+j] != '<') {
            j++;
          }
          Name = new String(c, i+1, j-1);
        }
        ImInAnElement = false;
        // This is checked before the mean and sdev tags, so the first tag after a complete pair,
        // normally its closing tag, names the attribute.
        if(gotMean && gotSdev) {
          element = element.substring(1);
          element = element.trim();
          buildUp(Kind, Name, element, Mean, Sdev);
          gotMean = false;
          gotSdev = false;
        }
        else if(element.equalsIgnoreCase("mean")) {
          j = 0;
          while(c[i+j] != '<') {
            j++;
          }
          Mean = new String(c, i+1, j-1);
          gotMean = true;
          k = 0;
          // k walks from the '<' of the closing tag to its '>'. i then sits on that '>', and the
          // i++ below steps past it.
          while(c[i+j+k] != '>') {
            k++;
          }
          i += j+k;
        }
        else if(element.equalsIgnoreCase("sdev")) {
          j = 0;
          while(c[i+j] != '<') {
            j++;
          }
          Sdev = new String(c, i+1, j-1);
          gotSdev = true;
          k = 0;
          while(c[i+j+k] != '>') {
            k++;
          }
          i += j+k;
        }
        // Reset after every tag, so the next tag is measured from zero.
        count = 0;
      }
      else if(ImInAnElement) count++;
      i++;
    }
    // Kind comes from the last medium or operandum tag seen. If there was neither, the object left
    // in obj by the constructor or by an earlier call is returned.
    if("medium".equalsIgnoreCase(Kind)) obj = me;
    else if("operandum".equalsIgnoreCase(Kind)) obj = op;
    return obj;
  }
  /**
   * Each call also sets the target's name to Name, so a name tag must come before the first
   * attribute; a null Name or Kind throws NullPointerException. An unknown attribute builds a
   * Normal that is stored nowhere.
   */
  private void buildUp(String Kind, String Name, String attribute, String Mean, String Sdev) {
    if(Kind.equalsIgnoreCase("operandum")) {
      n = new Normal(Double.parseDouble(Mean), Double.parseDouble(Sdev));
      StringAsChars nameas = new StringAsChars();
      nameas.is = Name.toCharArray();
      op.name = nameas;
      if(attribute.equals("lam0")) op.lambda0 = n;
      if(attribute.equals("lam1")) op.lambda1 = n;
      if(attribute.equals("kap0")) op.kappa0 = n;
      if(attribute.equals("kap1")) op.kappa1 = n;
      if(attribute.equals("radv")) op.rv = n;
      if(attribute.equals("kd")) op.Kd = n;
    }
    else if(Kind.equalsIgnoreCase("medium")) {
      n = new Normal(Double.parseDouble(Mean), Double.parseDouble(Sdev));
      StringAsChars nameas = new StringAsChars();
      nameas.is = Name.toCharArray();
      me.name = nameas;
      if(attribute.equals("th_r")) me.theta_r = n;
      if(attribute.equals("th_m")) me.theta_m = n;
      if(attribute.equals("th_s")) me.theta_s = n;
      if(attribute.equals("len")) me.z = n;
      if(attribute.equals("alpz")) me.alphaz = n;
      if(attribute.equals("logn")) me.n = n;
      if(attribute.equals("temp")) me.t = n;
      if(attribute.equals("rho")) me.rho = n;
      if(attribute.equals("rp")) me.rp = n;
      if(attribute.equals("logks")) me.K0 = n;
      if(attribute.equals("logal")) me.a = n;
    }
  }
}
