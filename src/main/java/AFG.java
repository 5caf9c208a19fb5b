/*
 * Loads a script of named subroutines from a text file and runs them by name. readFile must be
 * called before the print and run methods, since it creates the settings and subroutines vectors
 * they read. It first turns each non-blank, non-comment line into a Command in settings, then a
 * second pass groups the commands between each "on" and "end" into a Subroutine. runSubroutine
 * hands each matching subroutine to Execute.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import quicktime.app.QTFactory;
import quicktime.io.QTFile;

// syntax
// each line is a command name followed by its arguments,
// separated by commas, parentheses or spaces
// lines starting with "--" are ignored
// "on <name>" (or "on key <name>") starts a subroutine, "end" closes it

// This class is a list of subroutines 
// whose commands can be run and logged

public class AFG {
    
    
    /**
     * Source script; it stays null when the default lookup fails, and readFile then returns at
     * once.
     */
    QTFile          file;
    /**
     * Every command of the file in file order, before grouping; readFile rebuilds it on each call.
     */
    Vector          settings;
    Vector          subroutines;
    
    /**
     * Delimiters for tokenizing a line; the default constructor sets it only when the file lookup
     * succeeds.
     */
    String          delim;
    
    AFG(){
        try {        
            // If the lookup throws, file and delim both stay null, and readFile stops at its null
            // check before any tokenizing.
            file = new QTFile(QTFactory.findAbsolutePath("default.afg"));
            delim = ",() ";
            }
        
        catch (Exception e) { e.printStackTrace(); }
        }
    
    AFG(QTFile file){
        this.file = file;
        delim = ",() ";
        }
        
    
    private void addCommand(String s){
        Vector          args=new Vector();
        // A line such as "addPool(a.aif, 0.5)" yields the name "addPool" and the args "a.aif" and
        // "0.5"; runs of delimiters give no empty tokens.
        StringTokenizer st=new StringTokenizer(s,delim);
        String          commandName=st.nextToken();
        while (st.hasMoreTokens()) args.addElement(st.nextToken());    
        settings.addElement(new Command(commandName, args));
        }
        
    public void printAFG(){
        System.out.println("print called subroutines has size " + subroutines.size());
        
        for (Enumeration s=subroutines.elements();s.hasMoreElements();){
            Subroutine sub=(Subroutine)s.nextElement();
            for (Enumeration e= sub.commands.elements(); e.hasMoreElements(); ){
                Command c = (Command)e.nextElement();
                c.print();
                }
            }
        }
        
    public void printSubroutine(int fkeyNum){
        // Key numbers are 1-based while the vector is 0-based, so key 1 prints the first
        // subroutine ended in the file.
        fkeyNum--;
        System.out.println("print fkey " + fkeyNum);
        Subroutine sub = (Subroutine)subroutines.elementAt(fkeyNum);
        for (Enumeration e= sub.commands.elements(); e.hasMoreElements(); ){
                Command c = (Command)e.nextElement();
                c.print();
                }
        }
        
    public void readFile(){
        System.out.println("AFG " + file);
        if (file==null) return;
        
        try {    
            BufferedReader br=new BufferedReader(new FileReader(file));    
            String s=br.readLine();
            // Counts every physical line, blank and comment lines included, so the error message
            // gives the line's position in the file.
            int count = 1;
            settings=new Vector();    
            subroutines=new Vector();
            
            try { 
                // this gathers all the commands as strings
                // into the settings vector

                while (s != null) {
                    if (s.trim().length()>0 && !(s.trim().startsWith("--")))
                        addCommand(s.trim()); 
                    s=br.readLine();
                    count++;
                    }
                br.close();
                    
               }
                    
            catch (java.lang.NullPointerException e){    
                System.out.println("error parsing file at line : " + count);
                e.printStackTrace();    
                return;
                }
             
                
            // this reads all the settings vector, and parses them into subroutines vector
            
            System.out.println("finished reading , total lines = " + settings.size());
            Vector sub=null;
            String subName=new String();
            sub=new Vector();
            
            for (Enumeration es= settings.elements(); es.hasMoreElements(); ){
                Command c = (Command)es.nextElement();
                
                // Both "on intro" and "on key F1" start a subroutine; the key form takes its name
                // from the second argument.
                if (c.name.equals("on")){
                    subName=c.getArg(0);
                    if (subName.equals("key")) subName=c.getArg(1);
                    System.out.println("sub on :" + subName );
                    sub=new Vector();
                    }
           
                else if (c.name.equals("end")){
                    System.out.println("sub off, size :" + sub.size());
                    // Subroutines are added in the order their "end" lines appear, which is the
                    // position printSubroutine indexes by.
                    Subroutine s1 = new Subroutine(subName, sub);
                    subroutines.addElement(s1);
                    sub=null;
                    }
                    
                else sub.addElement(c);
                }
            
            
            } 
        
        catch (IOException e){
            System.out.println("error reading file");
            }
    
        }
        
    public void runSubroutine(String name){
        for (Enumeration es = subroutines.elements(); es.hasMoreElements(); ){
            Subroutine s = (Subroutine)es.nextElement();
            // Execute.run is called directly, so the commands run on the caller's thread and this
            // returns only after they finish, waitTill sleeps included; every subroutine with the
            // name runs in turn.
            if (s.name.equals(name)) new Execute(s).run();
            }
        }
        
                
    }
