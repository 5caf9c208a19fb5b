/*
 * Turns key presses on the component it is attached to into program actions. Function keys go to
 * the script held in launcher.afg, the pool and help keys go to earShot, and the remaining keys
 * act on the sprite that earShot.getCurSprite returns. addedTo and removedFrom add and remove it
 * as that component's key listener; the space hooks and the typed and released handlers do
 * nothing.
 */
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import quicktime.app.spaces.ListenerController;
import quicktime.app.spaces.Space;

/**
 * Registers itself as a key listener on any Component it is added to. The sprite keys act on the
 * sprite under the mouse and do nothing when there is none.
 */
public class KBDController implements ListenerController, KeyListener {
 
    /**
     * Holds no state of its own; everything it changes is reached through static members of
     * earShot and launcher.
     */
    KBDController() { }  
    
    /* * SPACE CONTROLLERS * */
    
    public void addedTo(Object o)
    { if (o instanceof Component) { ((Component)o).addKeyListener(this); }}
    
    public void addedToSpace(Space s)
    {   }
    
    /* * KEY LISTENER * */
    
    public void keyPressed(KeyEvent evt){
        // Key codes rather than typed characters are read, so function, arrow and page keys, which
        // type no character, are seen here.
        int key = evt.getKeyCode();
        
        // F1 to F12 run the script's "on key Fn" subroutine, or print the n-th one with shift.
        if (key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12) {
            // Relies on VK_F1 to VK_F12 being consecutive codes: VK_F3 gives n = 3, so it runs
            // "F3", or prints subroutine 3 with shift.
            int n = key - KeyEvent.VK_F1 + 1;
            if (evt.isShiftDown()) launcher.afg.printSubroutine(n);
            else launcher.afg.runSubroutine("F" + n);
            // Returning here keeps a function key from reaching the sprite switches below.
            return;
            }
        
        // These four keys act on the whole window, so they are handled before any sprite is looked
        // up and work with none under the mouse.
        switch (key){
            case KeyEvent.VK_PAGE_DOWN :    earShot.nextPool(); return;
            case KeyEvent.VK_PAGE_UP :      earShot.prevPool(); return;
            case KeyEvent.VK_H :            earShot.showHelp(); return;
            case KeyEvent.VK_ESCAPE :       earShot.hideHelp(); return;
            default : break;
        }
        
        // Read once, so each key below acts on the same sprite even if the mouse moves meanwhile.
        soundSprite s = earShot.getCurSprite();
        if (s == null) return;
        
        switch (key){
            case KeyEvent.VK_RIGHT :        s.setFaster(); break;
            case KeyEvent.VK_LEFT :         s.setSlower(); break;
            case KeyEvent.VK_UP :           s.setLouder(); break;
            case KeyEvent.VK_DOWN :         s.setSofter(); break;
            case KeyEvent.VK_M :            s.setMute(); break;
            case KeyEvent.VK_P :            s.setPause(); break;
            case KeyEvent.VK_L :            s.setLock(); break;
            case KeyEvent.VK_O :            s.setLoop(); break;
            case KeyEvent.VK_R :            s.setDirection(); break;
            case KeyEvent.VK_Z :            s.setZero(); break;
            case KeyEvent.VK_C :            s.centreSound(); break;
            case KeyEvent.VK_A :            s.setPalindrome(); break;
            case KeyEvent.VK_S :            s.setScrub(); break;
            case KeyEvent.VK_X :            s.setChop(); break;
            // Delete falls through to Backspace: both remove the sprite through earShot rather
            // than through the sprite itself.
            case KeyEvent.VK_DELETE :
            case KeyEvent.VK_BACK_SPACE :   earShot.deleteSound(s); break;
            default : break;
        }
    }
    
    /**
     * All work is done on press, so one press acts once however long the key is held.
     */
    public void keyTyped(KeyEvent evt){
        }
        
    public void keyReleased(KeyEvent evt){
        }
        
    /**
     * Mirrors addedTo; without it the old component would go on sending key events to this
     * controller.
     */
    public void removedFrom(Object o)
    {  
    if (o instanceof Component) ((Component)o).removeKeyListener(this);
        }
    
    public void removedFromSpace()
    {  
    }

}
