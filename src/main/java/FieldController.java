/*
 * Listens for keys on the component it is added to. Enter replaces any running probe with a new
 * one for the address in earShot.url and sets the search buttons to their running state; every
 * other key is ignored.
 */
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import quicktime.app.spaces.ListenerController;
import quicktime.app.spaces.Space;

public class FieldController implements ListenerController, KeyListener {
 
    FieldController() { }  
    
    /* * SPACE CONTROLLERS * */
    
    public void addedTo(Object o)
    { if (o instanceof Component) { ((Component)o).addKeyListener(this); }}
    
    public void addedToSpace(Space s)
    {   }
    
    /* * KEY LISTENER * */
    
    public void keyPressed(KeyEvent evt){
        soundSprite s = earShot.getCurSprite();
        
        switch (evt.getKeyCode()){
            case (KeyEvent.VK_ENTER) :
            
            {   
            // Any existing probe is stopped and released before earShot.probe is overwritten.
            if (earShot.probe != null) {
                earShot.probe.stopLoop();
                earShot.probe = null; 
            }
            
                earShot.probe = new Probe( earShot.url.getText(), true);
                
                // Same button state as a search press: search off, stop and pause on.
                earShot.runBtn.setEnabled(false);
                earShot.stopBtn.setEnabled(true);
                earShot.pauseBtn.setEnabled(true);
                
                break;
            }
            default : break;
        }
    }
    
    public void keyTyped(KeyEvent evt){
        }
        
    public void keyReleased(KeyEvent evt){
        }
        
    public void removedFrom(Object o)
    {  
    // Unregisters only from a Component, matching addedTo, which registers only on one.
    if (o instanceof Component) ((Component)o).removeKeyListener(this);
        }
    
    public void removedFromSpace()
    {  
    }

}
