/*
 * Renders one Medium as an XML text string with a media root and a single medium element. The
 * element is named after the last part of the given file path. Each parameter is written as its
 * mean and sdev. The text is built once, in the constructor, and getXML only returns it, so later
 * changes to the Medium are not reflected.
 */
import java.util.StringTokenizer;

/**
 *
 * Writes Medium type objects to xml.
 *
 */

public class MediumXMLWriter {
    
    /** Creates a new instance of MediumXMLWriter */
    public MediumXMLWriter(Medium m, String filePath) {
        this.m=m;
        // The path is split on the platform's file separator, so only that separator marks parts
        // of the name.
        tokens=new StringTokenizer(filePath, System.getProperty("file.separator"));
        // The XML is built during construction, so getXML returns text that is already complete.
        writeXML();
    }
    
    private void writeXML(){
        // The last part of the path is the file's own name.
        while (tokens.hasMoreTokens()){
            lastpart=tokens.nextToken();
        }
        
        xS="<?xml version=\"1.0\"?>\n\n";
        xS+="<media>\n";
        xS+=" <medium>\n";
        xS+="  <name>"+lastpart+"_xml</name>\n";
        xS+="   <th_r>\n    <mean>"+Double.toString(m.theta_r.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.theta_r.sdev)+"</sdev>\n   </th_r>\n";
        xS+="   <th_m>\n    <mean>"+Double.toString(m.theta_m.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.theta_m.sdev)+"</sdev>\n   </th_m>\n";
        xS+="   <th_s>\n    <mean>"+Double.toString(m.theta_s.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.theta_s.sdev)+"</sdev>\n   </th_s>\n";
        // Tag names do not follow field names. K0 is written as logks, a as logal and n as logn,
        // and later t is written as temp, z as len and alphaz as alpz.
        xS+="   <logks>\n    <mean>"+Double.toString(m.K0.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.K0.sdev)+"</sdev>\n   </logks>\n";
        xS+="   <logal>\n    <mean>"+Double.toString(m.a.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.a.sdev)+"</sdev>\n   </logal>\n";
        xS+="   <logn>\n    <mean>"+Double.toString(m.n.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.n.sdev)+"</sdev>\n   </logn>\n";
        xS+="   <rho>\n    <mean>"+Double.toString(m.rho.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.rho.sdev)+"</sdev>\n   </rho>\n";
        xS+="   <rp>\n    <mean>"+Double.toString(m.rp.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.rp.sdev)+"</sdev>\n   </rp>\n";
        xS+="   <alpz>\n    <mean>"+Double.toString(m.alphaz.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.alphaz.sdev)+"</sdev>\n   </alpz>\n";
        xS+="   <temp>\n    <mean>"+Double.toString(m.t.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.t.sdev)+"</sdev>\n   </temp>\n";
        xS+="   <len>\n    <mean>"+Double.toString(m.z.mean)+"</mean>\n";
        xS+="    <sdev>"+Double.toString(m.z.sdev)+"</sdev>\n   </len>\n";
        xS+=" </medium>\n";
        xS+="</media>\n";
    }
    
    /**
     * The result is never null once the constructor has finished.
     */
    public String getXML(){
        return xS;
    }
    
    private StringTokenizer tokens;
    private String xS;
    private String lastpart;
    private Medium m;
    
}
