/**
 * All settings are static, so constructing a Generator resets them for every instance. The
 * synchronized actions share one class lock and run one at a time.
 */
public class Generator extends Thread { 
    static long startTime;
    static long waitTime; // time for waiting before performing random action 
    
    static long kWaitTime = 2400;
    static int addcount = 0;
    static int kMaxSprites  = 6;   // max size of sprite array
    static int kAdd         = 3;   // upper bound of range for new sprite 
    static int kDelete      = 1;   // upper bound of range for deleted sprite
    static int kZero        = 1;   // upper bound of range for rezeroing sprite
    static int kReverse     = 1;   // upper bound of range for reversing sprite
    static int kWait        = 1;   // upper bound of range for new wait time
    static int kToggleMute  = 1;   // upper bound of range for toggling all mutes
    static int kMute        = 1;   // upper bound of range for muting a sprite
                                   // (rest is chance of random move)

    static int kMaxZampSize = 300000;   //max size of samples to add

    /**
     * Thresholds are cumulative on the 0 to 10 scale of RandomAction. With grow 3 and shrink 1,
     * kAdd is 3 and kDelete is 4, so rolls below 3 add, 3 to 4 delete, and the rest act on a
     * sprite. With zero, reverse, wait, invert and mute all 1, the second roll zeroes below 1,
     * reverses below 2, rewaits below 3, toggles below 4, mutes below 5, and moves otherwise.
     */
    Generator (int timer, int max, int grow, int shrink, int zero, int reverse, int wait, int invert, int mute, int maxZAMP) {
    
        // all of this stuff is rigged to generate sensible timings assuming the user enters numbers 0-10
        // if numbers with some different range are used, may end up getting predominently one option
        // when some other is intended.
        
        startTime = System.currentTimeMillis();
        // timer is the delay in ms between actions, until newWaitTime replaces it.
        waitTime = timer;
                
        kMaxSprites     = max; 
        kAdd            = grow;
        kDelete         = kAdd + shrink;
        kZero           = zero;
        kReverse        = kZero + reverse;
        kWait           = kReverse + wait;
        kToggleMute     = kWait + invert;
        kMute           = kToggleMute + mute;

        kMaxZampSize = maxZAMP;
        
        earShot.message("generating - wait:" + wait + " max#:" + max + " grow:" + grow + " shrink:" + shrink 
                         + " rewind:" + zero + " rev:" + reverse + " time:" + wait + " invert:" + invert 
                         + " mute:" + mute + " max size:" + maxZAMP);         
    }
    
    
    private void RandomAction (){
        double  r = 10 * Math.random();
        
        // At the sprite limit an add roll also passes the delete test, since kDelete is at least
        // kAdd when shrink is not negative. A full field therefore sheds a sprite instead.
        if (r< kAdd && earShot.fld.size () < kMaxSprites) {
            generateSound();
        }
        else if (r < kDelete && earShot.fld.size() > 1) {
            deleteSound();
        }
            
        else if (earShot.fld.size () > 0){
           double  r2 = 10 * Math.random ();
           if (r2 < kZero) zeroSprite();
           else if (r2 < kReverse) revSprite();
           else if (r2 < kWait) newWaitTime();
           else if (r2 < kToggleMute) toggleMutes();
           else if (r2 < kMute) muteSprite();
           else moveSprite(null);
           }
        }
        
    private static synchronized void deleteSound () {
        // round(size*random) - 1 lies in -1..size-1, and -1 is clamped to 0. The first sprite is
        // weighted most and the last least: with 4 sprites the odds are 3/8, 2/8, 2/8, 1/8.
        int r = Math.round((float)(earShot.fld.size() * Math.random()) ) - 1;
        if (r < 0) r = 0;
        // Locked sprites are left alone, and the round is then used up.
        if (! ((soundSprite) earShot.fld.elementAt(r)).getLock()) {
            earShot.outln("DELETE: fld: " + earShot.fld.size() + " r: " + r);
            earShot.deleteSound ((soundSprite) earShot.fld.elementAt(r));
            }
    }
    
    private static synchronized void generateSound () {
        int r;
     
        // r ranges over 0..locsize-1+netsize: below locsize a local sound, from there on a net one.
        r = Math.round ((float)(((earShot.locsounds.size() - 1) + earShot.netsounds.size()) * Math.random()));
        addcount ++;
          int locsize = earShot.locsounds.size();
          earShot.outln("ADD: net+loc= " + (locsize + earShot.netsounds.size()) + " r: " + r + " count: " + addcount);
        float v = (float)((0.7 * (Math.random())) + 0.2);  // limit v to 0.2-0.9, keep it out of extremes
                        
        int netsoundsize = 0;
        
        // read the sample's size from its entry
        // in the hits list, written between [ and ]
                        
        if ( r >= locsize ) { 
            try {
             // The size is read from the hits entry at r+1, between its last [ and ]. If that
             // fails, netsoundsize stays 0 and the sample is still added.
             netsoundsize = Integer.valueOf(earShot.hits.getItem(r+1).substring(
                        earShot.hits.getItem(r+1).lastIndexOf("[")+1, 
                        earShot.hits.getItem(r+1).lastIndexOf("]"))).intValue();
             earShot.outln(" net sound to measure is " + earShot.netsounds.elementAt(r - locsize) 
                                                                        + " the screen capture is " 
                                                                        + earShot.hits.getItem(r+1)
                                                                        + " dur :" + netsoundsize);
             }
            catch (Exception e){ earShot.outln("failed to test for oversize sample"); }  
            
            if (netsoundsize < kMaxZampSize) earShot.addSound ((String) earShot.netsounds.elementAt (r - locsize), v, false); 
            }
       
        else if ( r < locsize ) {
            earShot.addSound ((String) earShot.locsounds.elementAt (r), v, false); 
            // Moves earShot.mostrecent after the add.
            moveSprite (earShot.mostrecent);
        }
        
    }
      
    /**
     * null picks a sprite with the same weighting as deleteSound. RandomAction passes null only
     * when the field is not empty.
     */
    private static synchronized void moveSprite (soundSprite s) {
        if (s == null) { 
            int r = Math.round((float)(earShot.fld.size() * Math.random()) ) - 1;
            if (r<0) r = 0;
            s = (soundSprite) earShot.fld.elementAt(r);
            }
            
        if (!s.getLock()){
            float r = (float)Math.random();
            float v = s.getLevel ();     
            earShot.outln("MOVE: r:  " + r + " v: " + v);         
            s.move (r, v);
            }
    }
    
    private static synchronized void muteSprite () {
        // Needs at least two sprites.
        if (earShot.fld.size() < 2) return;
        int r = Math.round ((float)(earShot.fld.size () * Math.random())) - 1;
        if (r<0) r = 0;
        if (! ((soundSprite) earShot.fld.elementAt(r)).getLock()) {
            earShot.outln ("MUTE: fld: " + earShot.fld.size() + " rand val is " + r);
            ((soundSprite) earShot.fld.elementAt (r)).setMute();
            }
    }
    
    private static void newWaitTime () {
        // Replaces the timer argument with a random 0 to 2399 ms.
        waitTime = (long)(kWaitTime * Math.random());
        earShot.outln("TIME: t: " + waitTime);
    }
    
    private static synchronized void revSprite () {
        int r = Math.round ((float)(earShot.fld.size () * Math.random())) - 1;
        if (r<0) r = 0;
        if (! ((soundSprite) earShot.fld.elementAt (r)).getLock()) {
            earShot.outln("REV: fld: " + earShot.fld.size() + " r: " + r);
            ((soundSprite) earShot.fld.elementAt (r)).setDirection();
            }
    }
    
    /**
     * Adds one sound at once if there is room, then drops to minimum priority.
     */
    public void run () {
    
    if (earShot.fld.size () < kMaxSprites) generateSound ();
       
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        
        // The loop has no exit condition. Polling every 200 ms makes an action fire up to 200 ms
        // late: with waitTime 1000 it comes after roughly 1000 to 1200 ms.
        while (true){
    try { 
        Thread.yield(); 
        Thread.sleep(200);
        }
    catch (Exception e) { earShot.outln("error from main generator loop " + e); }
    
    if (System.currentTimeMillis() - startTime > waitTime) {
        // While the network is loading the action is skipped, but the clock still resets, so the
        // next try is a full wait away.
        if (! earShot.loadingNetwork ) {
                RandomAction (); 
                }
                
        startTime = System.currentTimeMillis();
        }
        }
        
        
    }
    
    private static synchronized void toggleMutes(){
        int i;
        int snum = earShot.fld.size();
        for (i = 0; i < snum; i++) {
            if (! ((soundSprite) earShot.fld.elementAt(i)).getLock()) 
                             ((soundSprite) earShot.fld.elementAt(i)).setMute();
            }
    }
    
    private static synchronized void zeroSprite () {
        int r = Math.round((float)(earShot.fld.size() * Math.random ())) - 1;
        if (r < 0) r = 0;
        
        if (! ((soundSprite) earShot.fld.elementAt(r)).getLock()) {
            earShot.outln("ZERO: fld: " + earShot.fld.size() + "r: " + r);
            ((soundSprite) earShot.fld.elementAt(r)).setZero();
            }
    }
}
