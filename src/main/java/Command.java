/*
 * Holds one parsed script line, a command name and its string arguments, which are read back by
 * position.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Command {
    public String name;
    public Vector params = new Vector();
    
    Command(String name, Vector params){
        this.name=name;
        this.params=params;
        }
        
    public String getArg(int arg){ return ((String)params.elementAt(arg));}
    
    public void print(){
        String s=new String();
        for (Enumeration e=params.elements();e.hasMoreElements();){
            // Each argument is prepended, so args "a" and "b" print as "b a ".
            s = e.nextElement() + " " + s;
            }
        System.out.println(name+":"+s);
        }
    
    }
