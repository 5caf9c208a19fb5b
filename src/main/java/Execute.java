/*
 * Runs the commands of one Subroutine in order, choosing an action by command name and acting on
 * the shared earShot state: probes, sounds, sprites, the generator and search engines. Arguments
 * are parsed from strings where they are used. Outside waitTill, whose parse sits inside its try,
 * a bad number throws out of run and the remaining commands are skipped. Unknown names are logged
 * and passed over.
 */
import java.util.Enumeration;

// This class represents an instance of a running subroutine file 

public class Execute implements Runnable { 
   
    Subroutine s;
    
    Execute(Subroutine s){
        this.s = s;
        }
        
    public void run(){
        for (Enumeration es = s.commands.elements(); es.hasMoreElements(); ){
            Command c = (Command)es.nextElement();
            // Start time for the waitTill log, which prints how long the sleep actually took.
            long time = System.currentTimeMillis();
            if (c.name.equals ("waitTill")){
                System.out.println(" waiting for : " + c.getArg(0) + " ms");
                // The running thread goes to maximum priority before sleeping, and it keeps that
                // priority for the commands that follow.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                try { Thread.sleep(new Long(c.getArg(0)).longValue());  }
                catch (Exception e) { e.printStackTrace(); }
                System.out.println("timed at : " + (System.currentTimeMillis() - time));
                }
                
            else if  (c.name.equals ("loadURL")){
                // url , scan offsite
                System.out.println(" loadURL : " + c.getArg(0) + " scan offiste " + c.getArg(1));
                
                // An existing probe is stopped and released before earShot.probe is overwritten.
                if (earShot.probe != null) {
                      earShot.probe.stopLoop();
                     earShot.probe = null; 
                     }
                // The second argument becomes true only for the text "true" in any case; anything
                // else means false.
                earShot.probe = new Probe(c.getArg(0), new Boolean (c.getArg(1)).booleanValue());
                 earShot.runBtn.setEnabled(false);
                earShot.stopBtn.setEnabled(true);
                earShot.pauseBtn.setEnabled(true);
                }    
                
            else if  (c.name.equals ("addPool")){
                System.out.println("addPool : " + c.getArg(0) + " vol " + c.getArg(1));
                earShot.addSound (c.getArg(0), new Float(c.getArg(1)).floatValue(), false);
                }
                
            else if  (c.name.equals ("addNet")){
                System.out.println("addNet : " + c.getArg(0) + " vol " + c.getArg(1));          
                // The first argument is an index into earShot.netsounds, not a file name.
                earShot.addSound ((String)earShot.netsounds.elementAt(new Integer(c.getArg(0)).intValue()), new Float(c.getArg(1)).floatValue(), false);
                }
                
            else if  (c.name.equals ("move")){
                // Sprites are matched by the full file URL built from earShot.base, so the first
                // argument is a path relative to that base; every matching sprite moves to the
                // given rate and level.
                String filename = ("file://" + earShot.base.getAbsolutePath() + "/" + c.getArg(0));
                float rate = new Float(c.getArg(1)).floatValue();
                float level = new Float(c.getArg(2)).floatValue(); 
                
                for (Enumeration e = earShot.fld.elements(); e.hasMoreElements(); ){
                    soundSprite ss = (soundSprite)e.nextElement();
                    if (filename.equals(ss.getURL())) ss.move(rate, level);
                    }
                }
                
            else if  (c.name.equals ("generate")){
                // toggles the sound generator: stops a running one, otherwise starts a new one.
                // the arguments set the selector ranges the generator uses
                // to choose its next random action
                
                System.out.println(" generate - waitTime:" + c.getArg(0) + ":" + c.getArg(1) + ":" + c.getArg(2) +
                                    ":" + c.getArg(3) + ":" + c.getArg(4) + ":" + c.getArg(5) + ":" + 
                                    c.getArg(6) + ":" + c.getArg(7) + ":" + c.getArg(8));
                
                                    
                // With a generator running, this command only stops it and its arguments are
                // ignored; a new one is built only when none runs.
                if (earShot.gen != null) { 
                    earShot.display.setText ("sound generator stopped");
                    earShot.stopGenerator ();
                    }
                    
                else if (earShot.gen == null) { 
                
                    earShot.display.setText ("spawning new generator...");
                    // Probabilities stack: with grow 3 and shrink 1, a draw from 0 to 10 below 3
                    // adds a sprite and one from 3 to 4 deletes one, and zero through mute stack
                    // the same way for a second draw. Ten arguments are needed, though the log
                    // shows only nine.
                    earShot.gen = new Generator(new Integer(c.getArg(0)).intValue(),    // time between random action
                                    new Integer(c.getArg(1)).intValue(),    // max number of sprites
                                    new Integer(c.getArg(2)).intValue(),    // prob of growing
                                    new Integer(c.getArg(3)).intValue(),    // prob of shrinking (add to grow)
                                    new Integer(c.getArg(4)).intValue(),    // prob of zeroing
                                    new Integer(c.getArg(5)).intValue(),    // prob of reversing (add to zeroing)
                                    new Integer(c.getArg(6)).intValue(),    // prob of waiting (add to reversing)
                                    new Integer(c.getArg(7)).intValue(),    // prob of inverting mutes (add to waiting)
                                    new Integer(c.getArg(8)).intValue(),    // prob of muting (add to inverting)
                                    new Integer(c.getArg(9)).intValue());   // max ZAMP size
                    earShot.gen.start();
                    }
                }
                
            else if  (c.name.equals ("setsearch")){
                // set up search terms
                searchEngine engine = new searchEngine(c.getArg(0), c.getArg(1));
                // Engines accumulate; every setsearch appends one more to earShot.searches.
                earShot.searches.addElement(engine);
                }
                
                
            else if  (c.name.equals ("loop")){
                // Only logs the name; nothing repeats, and the next command runs straight after.
                System.out.println("looping : " + c.name);             
                }
                
                
            else { 
                // An unknown name is logged and skipped, and the rest of the subroutine still
                // runs.
                System.out.println("command not recognised " + c.name); 
            }
            }
          
        }
        
        
    }
