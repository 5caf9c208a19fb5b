import quicktime.app.players.QTPlayer;
import quicktime.std.movies.MovieController;
import quicktime.std.movies.media.DataRef;

/**
 * Loads one movie from a URL on its own thread and attaches it to the given sprite as a looping,
 * hidden-controller player.
 */
class movieLoader extends  Thread {
  
  private String url;
  private float vol;
  private quicktime.std.movies.Movie m;
  private soundSprite sp;
  private long startTime;
  /**
   * Aborts the load only after this long passes with no progress.
   */
  private long kTimeOut  = 60000; /* 60 seconds */

  public movieLoader(String url, float vol, soundSprite sp)  {
    this.url = url;
    this.vol = vol;
    this.sp = sp;
  }
  
  /**
   * Every failure path must call this: it takes the sprite off fld, returns it to snd for reuse and
   * clears the network-loading flags.
   */
  private  void cleanUp() { 
    earShot.fld.removeElement(sp);
    earShot.snd.push(sp);
    earShot.mostrecent = null;
    earShot.loadingNetwork = false;
  }
  
  public void run() {
    System.out.println(new StringBuffer("LOAD: ").append(url).toString());

    Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

    int duration = 0;
    
    try{
      DataRef dr;
      dr = new DataRef(url);
      if (dr == null) {
	earShot.outln("bad data ref, was null");
		earShot.display.setText(new StringBuffer("can't retrieve file ").append(url).toString());
	cleanUp();
	return;
      }
      earShot.loadingNetwork = true;
      m =  quicktime.std.movies.Movie.fromDataRef(dr, 1);
      // Movies that need a time table are still arriving, so this polls once a second until the
      // loaded time reaches the duration.
      if ( m.needsTimeTable() ) {
	startTime = System.currentTimeMillis();
	int loadedTime = m.maxLoadedTimeInMovie();
	duration =  m.getDuration();
	while (loadedTime < duration) {
	  earShot.display.setText(new StringBuffer("file: ").append(url).append(" received: ").append(loadedTime).append(" bytes").toString());
	  try {sleep(1000);}catch(InterruptedException ie){}
	  // The timer restarts whenever more has arrived, so the timeout measures a stall, not the
	  // total time. A load that stops growing at 5 s is dropped at about 65 s.
	  if (m.maxLoadedTimeInMovie() != loadedTime )
	    startTime = System.currentTimeMillis();
	  loadedTime = m.maxLoadedTimeInMovie();
	  if(System.currentTimeMillis() -  startTime > kTimeOut) {
	    earShot.outln(new StringBuffer("timeout on loading file : ").append(url).toString());
	    cleanUp();	
	    return;
	  }
	}
	earShot.outln(new StringBuffer("LOAD finished at : ").append(loadedTime).toString());	
      }
      // if we are not a net loader dont need to wait for time table to get done
	sp.mc = new MovieController(m);
	sp.mc.setKeysEnabled(true);
      sp.qtp = new QTPlayer(sp.mc);
	sp.mc.setVisible(false);
	sp.mc.setLooping(true);	
	sp.qtp.setVolume(vol);
	sp.qtp.setRate(1.0f);
	// duration stays 0 when no time table was needed.
	sp.setDuration(duration);
		 
	sp.qtp.addedToTasker(quicktime.app.time.Taskable.tasker);	
	sp.qtp.startTasking();			     
		
	sp.move( 1f, vol);
	sp.printDetails();

	
	try {
  	   sp.paintSprite(quicktime.qd.QDColor.red);
		 sp.setColor(quicktime.qd.QDColor.white);
	  sp.drawForward(quicktime.qd.QDColor.white);
															 
	   sp.setVisible(true);
 	   
	}	catch(quicktime.QTException e)	{
	  earShot.outln("movie loader failed to draw sprite");
	  cleanUp();	
	  e.printStackTrace();
	  return;
	}
	earShot.loadingNetwork = false;
	sp.setLoaded(true);
    }catch (quicktime.QTException e) {
      /* if we failed trying to load this movie, take it off fld and stick it back on the stack */	 
      earShot.outln(new StringBuffer("movie loader failed I should clean up here snd: ").append(earShot.snd.size()).append(" fld: ").append(earShot.fld.size()).toString());
      cleanUp();
      e.printStackTrace();
    }
  }
}
