import java.awt.Button;
import java.awt.Component;
import java.awt.List;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import quicktime.app.spaces.ListenerController;
import quicktime.app.spaces.Space;

 /**
  * Drives the search controls and the hits list from mouse presses. Pressing search, stop or pause
  * starts, resumes, ends or suspends the probe held in earShot and updates which of the three
  * buttons are enabled. The paused flag links a pause to the next search press. Multi-clicking the
  * hits list adds the selected entry as a sound.
  */
 public class ButtonController implements ListenerController , MouseListener {
      

    /**
     * Set by pause and read by search, so the next search resumes the suspended probe instead of
     * creating a new one; stop clears it.
     */
    public  boolean paused = false;
    
    
    ButtonController(){ }   
    
    public void addedTo(Object o){
        if (o instanceof Component){ ((Component)o).addMouseListener(this); }    
        }
    
    public void addedToSpace(Space s){
        }   
        
    public void mouseEntered(MouseEvent e){  }
    
    public void mouseExited(MouseEvent e){  }
    
    public void mouseClicked(MouseEvent e){  }
    
    public void mouseReleased(MouseEvent e){  }
    
    public void mousePressed(MouseEvent e){    
        Component c = e.getComponent();
        if (c instanceof Button) {
            
            Button b = (Button)c;
            
            // Buttons are told apart by their padded label strings.
            if (b.getLabel() == "  search  ") {
                earShot.runBtn.setEnabled(false);
                earShot.stopBtn.setEnabled(true);
                earShot.pauseBtn.setEnabled(true);
                
                if (paused) {earShot.probe.resume(); paused = false;}
                else
                     earShot.probe = new Probe (earShot.url.getText(), true);
                }
            
            else if (b.getLabel() == "  stop  ") {
                // Stop does nothing when no probe exists, and the buttons stay as they are.
                if (earShot.probe != null) {
                    earShot.probe.runFlag = false;
                    earShot.probe.stopLoop();
                     earShot.probe = null; 
                     paused = false;
                     
                     earShot.runBtn.setEnabled(true);
                     earShot.stopBtn.setEnabled(false);
                     earShot.pauseBtn.setEnabled(false);
                     }
        }
            
            else if (b.getLabel() == " pause ") {
                earShot.probe.suspend();   
                paused = true;
                earShot.runBtn.setEnabled(true);
                earShot.stopBtn.setEnabled(true);
                earShot.pauseBtn.setEnabled(false);
                }
            }
            
       else if (c instanceof List) {
           // AWT numbers successive presses 1, 2, 3, so a triple click first takes the
           // double-click branch as well: the entry is added at 0.5 and then again at 0.9. Shift
           // passes true as the third addSound argument.
           if (e.getClickCount() == 3){
                if (e.isShiftDown()) earShot.addSound(earShot.hits.getSelectedItem(), 0.9f, true);
                else earShot.addSound(earShot.hits.getSelectedItem(), 0.9f, false);
                e.consume();
                }
           else if (e.getClickCount() == 2){
                if (e.isShiftDown()) earShot.addSound(earShot.hits.getSelectedItem(), 0.5f, true);
                else earShot.addSound(earShot.hits.getSelectedItem(), 0.5f, false);
                }
           }
           
        }
    
    public void removedFrom(Object o){
        if (o instanceof Component) ((Component)o).removeMouseListener(this);
        }
    
    public void removedFromSpace(){
        
        }

    }
