//--------------------------------------------------------//
// wrapper class to make String an pass by ref type       //
//--------------------------------------------------------//

public class StringAsChars implements Cloneable{

    public char[] is;

    /**
     * Object.clone copies the field, so the clone shares the same char array.
     */
    public Object clone(){
        try{
            return super.clone();
        }
        catch (CloneNotSupportedException e){
            // This is never reached while the class implements Cloneable.
            return null;
        }
     }
};
