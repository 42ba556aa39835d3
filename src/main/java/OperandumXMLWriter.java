/*
 * Renders one Operandum as an XML text string with an operandi root and a single operandum
 * element. The element is named after the last part of the file path. Each parameter is written as
 * its mean and sdev. Unlike the medium writer, nothing is built until writeXML is called, and each
 * call rebuilds the text from the Operandum's current values.
 */
import java.util.StringTokenizer;

/**
 *
 * Writes Operandum type objects to xml.
 *
 */

public class OperandumXMLWriter {
    
    /** Creates a new instance of OperandumXMLWriter */
    public OperandumXMLWriter(Operandum m, String filePath) {
        this.m=m;
        tokens=new StringTokenizer(filePath, System.getProperty("file.separator"));
    }
    
    public String writeXML(){
        // The last part of the path is the file's own name.
        while (tokens.hasMoreTokens()){
            lastpart=tokens.nextToken();
        }
        
        xS="<?xml version=\"1.0\"?>\n\n";
        xS+="<operandi>\n";
        xS+=" <operandum>\n";
        // For example, the path data/viruses/ms2 gives the name ms2_xml.
        xS+="  <name>"+lastpart+"_xml</name>\n";
        // The tags are shortened forms of the field names: lambda0 to lam0, lambda1 to lam1,
        // kappa0 to kap0, kappa1 to kap1, rv to radv and Kd to kd.
        xS+="   <lam0>\n    <mean>"+Double.toString(m.lambda0.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.lambda0.sdev)+"</sdev>\n   </lam0>\n";
        xS+="   <lam1>\n    <mean>"+Double.toString(m.lambda1.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.lambda1.sdev)+"</sdev>\n   </lam1>\n";
        xS+="   <kap0>\n    <mean>"+Double.toString(m.kappa0.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.kappa0.sdev)+"</sdev>\n   </kap0>\n";
        xS+="   <kap1>\n    <mean>"+Double.toString(m.kappa1.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.kappa1.sdev)+"</sdev>\n   </kap1>\n";
        xS+="   <radv>\n    <mean>"+Double.toString(m.rv.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.rv.sdev)+"</sdev>\n   </radv>\n";
        xS+="   <kd>\n    <mean>"+Double.toString(m.Kd.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.Kd.sdev)+"</sdev>\n   </kd>\n";
        xS+=" </operandum>\n";
        xS+="</operandi>\n";
        return xS;
    }
    
    private StringTokenizer tokens;
    private String xS;
    private String lastpart;
    private Operandum m;
    
    
}
