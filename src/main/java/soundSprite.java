/*
 * Makes a compositor sprite stand for one sound: setSound loads a URL into a movie, controller and
 * player, and the sprite's position then shows the sound, with horizontal place following playback
 * rate and vertical place following volume. A 50x10 offscreen holds a direction arrow and a row of
 * coloured squares for pause, mute and lock, and each draw call re-encodes the whole offscreen as
 * the sprite's image, so the marks build up. The control methods do nothing until setSound has
 * marked the sprite loaded, and removeSound clears that flag and drops the player. Rate and level
 * live in fields that are pushed to the player on each change.
 */
import quicktime.QTException;
import quicktime.app.anim.Compositor;
import quicktime.app.anim.TwoDSprite;
import quicktime.app.image.ImageSpec;
import quicktime.app.players.QTPlayer;
import quicktime.app.time.Taskable;
import quicktime.qd.QDColor;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.qd.Region;
import quicktime.std.StdQTException;
import quicktime.std.clocks.TimeRecord;
import quicktime.std.image.ImageDescription;
import quicktime.std.image.Matrix;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;
import quicktime.std.movies.media.DataRef;
import quicktime.std.movies.media.MusicMediaHandler;
import quicktime.std.movies.media.SoundMediaHandler;
import quicktime.util.RawEncodedImage;

/**
 *  A class to hold all of the sound manipulations for the sound sprites.
 */
public class soundSprite extends TwoDSprite
{
  private Compositor scomp;
  private Matrix matrix;
  private Movie movie;
  public SoundMediaHandler smh;
  private MusicMediaHandler mmh;
  public MovieController mc;
  public QTPlayer qtp = null;
  private int duration;
  /**
   * Playback speed whose sign is the play direction; setRate keeps the sign and setDirection flips
   * it.
   */
  private float rate = 1.0F;
  private float level;
  /**
   * Starts true to match the controller looping set when a movie is created; setLoop toggles both
   * together.
   */
  private boolean loop = true;
  private boolean locked = false;
  private String theURL = null;
  /**
   * Set and cleared by setPause; while true, setRate only stores the new rate so the player stays
   * stopped.
   */
  private boolean paused;
  private QDGraphics offscreen;
  /**
   * Gates nearly every control method; set only by a successful setSound and cleared by
   * removeSound.
   */
  private boolean isLoaded = false;
  /**
   * Colour used for the direction arrow; setLoop changes it to black when looping is turned off.
   */
  private QDColor arrowcolor = QDColor.yellow;
  
  soundSprite(Compositor scomp, ImageSpec imspec, Matrix mt) throws QTException
  {
    super(imspec, mt, true, 1);
    // The sprite is added to the given compositor and the shared earShot sprite controller, and
    // stays hidden until setSound succeeds.
    this.scomp = scomp;
    this.matrix = mt;
    // 50 pixels wide by 10 high, room for the 10-pixel slots paintState lays out from the left.
    QDRect qdrect = new QDRect(50, 10);
    // 16-bit pixel format offscreen for drawing the sprite's state icons
    this.offscreen = new QDGraphics(16, qdrect);
    scomp.addMember(this);
    earShot.allSpritesController.addMember(this);
    setVisible(false);
  }

  public void centreSound()
  {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      Matrix localMatrix = getMatrix();

      // Puts the sprite at mid-canvas and sets the matching rate: with a width of 400, x is 200
      // and the rate is 200 / 400 * 2 = 1.0.
      float f = earShot.kCanvWidth / 2;
      localMatrix.setTx(f);
      setRate(f / earShot.kCanvWidth * 2.0F);
      setMatrix(localMatrix);

      printDetails();
    }
    catch (QTException localQTException) {
    }
  }

  /**
   * Returns the duration, or 0 if the load fails; setSound treats 0 as an invalid file. The movie
   * is left muted only when muted is true.
   */
  public int createNewMovieFromURL(String url, float level, boolean muted) {
    int i = 0;
    try
    {
      this.movie = Movie.fromDataRef(new DataRef(url), 1);
      this.mc = new MovieController(this.movie);
      this.mc.setKeysEnabled(true);
      this.qtp = new QTPlayer(this.mc);
      this.movie.preroll(0, 1.0F);
      this.mc.setVisible(false);
      // Looping on here matches the initial value of the loop field.
      this.mc.setLooping(true);
      this.qtp.setVolume(level);
      if (muted) {
        this.qtp.setMuted(muted);
      }
      this.qtp.setRate(1.0F);

      i = this.qtp.getDuration();
    }
    catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
    return i;
  }

  public void drawBackward(QDColor color)
  {
    try {
      // Slot 0 is refilled red first so the old arrow is wiped before the new one is drawn.
      paintState(QDColor.red, 0);
      Region arrow = new Region();
      // The lines drawn between open and close become the region outline; paintRgn fills it in the
      // foreground colour, here a triangle with its tip at the left, x 1.
      arrow.open(this.offscreen);
      this.offscreen.moveTo(8, 1);
      this.offscreen.setForeColor(color);
      this.offscreen.lineTo(1, 5);
      this.offscreen.lineTo(8, 9);
      arrow.close();
      this.offscreen.paintRgn(arrow);
      RawEncodedImage image = RawEncodedImage.fromPixMap(this.offscreen.getPixMap());
      setDescription(new ImageDescription(this.offscreen.getPixMap()));
      setImage(image);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void drawForward(QDColor color)
  {
    try {
      paintState(QDColor.red, 0);
      Region arrow = new Region();
      arrow.open(this.offscreen);
      // Same triangle mirrored, with the tip at x 7 pointing right.
      this.offscreen.moveTo(1, 1);
      this.offscreen.setForeColor(color);
      this.offscreen.lineTo(7, 5);
      this.offscreen.lineTo(1, 9);
      arrow.close();
      this.offscreen.paintRgn(arrow);
      RawEncodedImage image = RawEncodedImage.fromPixMap(this.offscreen.getPixMap());
      setDescription(new ImageDescription(this.offscreen.getPixMap()));
      setImage(image);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void drawLocked() {
    // Slots are 1 pause, 2 mute and 3 lock; red marks the off state and another colour the on
    // state.
    paintState(QDColor.green, 3);
  }

  public void drawMuted() {
    paintState(QDColor.black, 2);
  }

  public void drawPaused() {
    paintState(QDColor.blue, 1);
  }

  public void drawUnLocked() {
    paintState(QDColor.red, 3);
  }

  public void drawUnMuted() {
    paintState(QDColor.red, 2);
  }

  public void drawUnPaused() {
    paintState(QDColor.red, 1);
  }

  public int getDuration() {
    return this.duration;
  }

  public String getURL() {
    return this.theURL;
  }

  public float getLevel() {
    return this.level;
  }

  public boolean getLock() {
    return this.locked;
  }

  public int getSpTime() {
    // Returns -1 when the controller call throws.
    int i = -1;
    try {
      i = this.mc.getCurrentTime();
      System.out.println("mc time is " + this.mc.getCurrentTime());
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
    return i;
  }

  public boolean isLoaded() {
    return this.isLoaded;
  }

  public void move(float rate, float level)
  {
    // Only values that differ from the stored ones are pushed, and only once a player exists; the
    // sprite is moved in either case.
    if (this.qtp != null) {
      if (level != this.level)
        setLevel(level);
      if (rate != this.rate)
        setRate(rate);
    }
    try
    {
      Matrix localMatrix = getMatrix();

      // Rate maps to x and level to y, louder being higher: rate 1.0 on a 400-wide canvas gives x
      // 200, level 0.25 on a 300-high canvas gives y 225.
      float x = (int)(rate * (earShot.kCanvWidth / 2));
      float y = (int)((1.0F - level) * earShot.kCanvHeight);
      localMatrix.setTx(x);
      localMatrix.setTy(y);
      setMatrix(localMatrix);
    }
    catch (QTException localQTException)
    {
      System.out.println("error from moveTo " + localQTException);
    }
  }

  public void paintSprite(QDColor color) {
    try {
      // Erases the whole offscreen to red, clearing the arrow and every state square.
      this.offscreen.setBackColor(QDColor.red);
      this.offscreen.eraseRect(null);
      this.offscreen.setForeColor(this.arrowcolor);
      RawEncodedImage localRawEncodedImage = RawEncodedImage.fromPixMap(this.offscreen.getPixMap());
      setDescription(new ImageDescription(this.offscreen.getPixMap()));
      setImage(localRawEncodedImage);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void paintState(QDColor color, int slot) {
    try {
      // Each slot is an 8x8 square 10 pixels apart: slot 3 starts at x 31.
      QDRect localQDRect = new QDRect(1 + slot * 10, 1, 8, 8);
      this.offscreen.setForeColor(color);
      this.offscreen.paintRect(localQDRect);
      RawEncodedImage localRawEncodedImage = RawEncodedImage.fromPixMap(this.offscreen.getPixMap());
      setDescription(new ImageDescription(this.offscreen.getPixMap()));
      setImage(localRawEncodedImage);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void printDetails() {
    if (!this.isLoaded) {
      return;
    }
    if (this.qtp != null)
      earShot.display.setText("r: " + (int)(100.0F * this.rate) + " v: " + (int)(100.0F * this.level) + " url: " + this.theURL);
  }

  public void removeSound()
  {
    // Nothing happens unless a sound is loaded; playback is stopped before the player leaves the
    // tasker, undoing the steps setSound took.
    if ((this.isLoaded) && (this.qtp != null))
      try {
        this.qtp.setRate(0.0F);
        this.qtp.stopTasking();
        this.qtp.removedFromTasker();
        // Clearing isLoaded turns every guarded method into a no-op until the next successful
        // load. Level and loop are kept.
        this.duration = 0;
        this.mc = null;
        this.movie = null;
        this.qtp = null;
        this.rate = 1.0F;
        this.paused = false;
        this.locked = false;
        setLoaded(false);
      } catch (StdQTException localStdQTException) {
        localStdQTException.printStackTrace();
      }
  }

  public void setChop()
  {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // Steps by ten times the rate, truncated: rate 1.0 gives 10, rate -0.5 gives -5, and rate
      // 0.05 gives 0.
      this.mc.step((int)(this.rate * 10.0F));
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setColor(QDColor color) {
    this.arrowcolor = color;
  }

  public void setDirection() {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // The new rate is played unless the sound is both muted and paused; the arrow is then
      // redrawn to point the new way.
      this.rate = (-this.rate);
      if (!(this.qtp.isMuted() && this.paused))
        this.mc.play(this.rate);
      if (this.rate > 0.0F)
        drawForward(this.arrowcolor);
      else
        drawBackward(this.arrowcolor);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setDuration(int duration)
  {
    this.duration = duration;
  }

  public void setFaster()
  {
    if (!this.isLoaded)
      return;
    earShot.outln("RATE: " + this.rate);
    // Rate goes up in steps of 0.01 and the sprite moves right to match.
    this.rate += 0.01F;
    try
    {
      this.qtp.setRate(this.rate);
      move(this.rate, this.level);
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setLevel(float level) {
    try {
      // The new level is applied and stored only while the player's volume reads non-zero.
      if (this.qtp.getVolume() != 0.0F) {
        this.qtp.setVolume(level);
        this.level = level;
      }
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setLoaded(boolean loaded) {
    this.isLoaded = loaded;
  }

  public void setLock() {
    if (!this.isLoaded) {
      return;
    }
    // Lock state is kept only here and shown by the slot 3 square.
    if (this.locked) {
      this.locked = false;
      drawUnLocked();
    } else {
      this.locked = true;
      drawLocked();
    }
  }

  public void setLoop()
  {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // Turning looping on restarts play at the stored rate; turning it off switches the arrow
      // colour to black, and the arrow is redrawn either way.
      this.loop = (!this.loop);
      this.mc.setLooping(this.loop);
      if (this.loop) {
        this.qtp.setRate(this.rate);
      }
      else
        setColor(QDColor.black);
      if (this.rate > 0.0F)
        drawForward(this.arrowcolor);
      else
        drawBackward(this.arrowcolor);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setLouder()
  {
    if (!this.isLoaded)
      return;
    earShot.outln("LEVEL: " + this.level);
    // Level goes up in steps of 0.01 and the sprite moves up to match.
    this.level += 0.01F;
    try
    {
      this.qtp.setVolume(this.level);
      move(this.rate, this.level);
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setMute() {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // Mute state is read from the player rather than kept in a field.
      if (this.qtp.isMuted()) {
        this.qtp.setMuted(false);
        drawUnMuted();
      } else {
        this.qtp.setMuted(true);
        drawMuted();
      }
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setPalindrome() {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // Flips between back-and-forth and plain looping on the controller.
      this.mc.setLoopIsPalindrome(!this.mc.getLoopIsPalindrome());
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setPause() {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // A player rate of 0 counts as paused; resuming uses the stored rate, so direction is kept.
      if (this.qtp.getRate() == 0.0F) {
        this.qtp.setRate(this.rate);
        drawUnPaused();
        this.paused = false;
      } else {
        this.qtp.setRate(0.0F);
        drawPaused();
        this.paused = true;
      }
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setRate(float rate) {
    // The sign comes from the stored rate, not the argument: with -1.0 stored, setRate(0.5) stores
    // and plays -0.5.
    if (this.rate < 0.0F)
      this.rate = (-rate);
    else {
      this.rate = rate;
    }
    try
    {
      if (!this.paused)
        this.qtp.setRate(this.rate);
    } catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void setRotator(int millis)
  {
    // Scales inversely with the time in milliseconds: 1000 gives 12000, clamped to 254; 100000
    // gives 120; anything under 1 becomes 0.
    int i = (int)(12000.0D / (millis / 1000.0D));
    if (i > 254)
      i = 254;
    if (i < 1)
      i = 0;
  }

  public void setScrub()
  {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // Same stepping as setChop: ten times the rate, truncated.
      this.mc.step((int)(this.rate * 10.0F));
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setSlower()
  {
    if (!this.isLoaded)
      return;
    earShot.outln("RATE: " + this.rate);
    // Rate goes down in steps of 0.01 and the sprite moves left to match.
    this.rate -= 0.01F;
    try
    {
      this.qtp.setRate(this.rate);
      move(this.rate, this.level);
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setSofter()
  {
    if (!this.isLoaded)
      return;
    earShot.outln("LEVEL: " + this.level);
    // Level goes down in steps of 0.01 and the sprite moves down to match.
    this.level -= 0.01F;
    try
    {
      this.qtp.setVolume(this.level);
      move(this.rate, this.level);
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }

  public void setSound(String url, float level, boolean muted) {
    // Lower-casing is only for the scheme test; the URL as given is stored and loaded.
    String str = url.toLowerCase();

    this.theURL = url;

    // http URLs are handed to a movieLoader thread and the method returns without marking the
    // sprite loaded.
    if (str.startsWith("http://")) {
      new movieLoader(url, level, this).start();
      return;
    }

    this.duration = createNewMovieFromURL(url, level, muted);
    if (this.duration > 0) {
      this.qtp.addedToTasker(Taskable.tasker);
      this.qtp.startTasking();
      // The player is tasked first, then the duration plus one is checked: a reported length of 1
      // becomes 2 and is rejected, undoing the tasking.
      this.duration += 1;
      if (this.duration <= 2) {
        System.out.println("the length was zero " + this.duration);
        this.duration = 0;
        this.qtp.stopTasking();
        this.qtp.removedFromTasker();
      } else {
        // Starts at the rate 1.0 position with the given level, on a red background with a yellow
        // forward arrow.
        move(1.0F, level);
        printDetails();
        try {
          paintSprite(QDColor.red);
          drawForward(QDColor.yellow);
          if (muted)
            drawMuted();
          setVisible(true);
          setLoaded(true);
        } catch (QTException localQTException) {
          localQTException.printStackTrace();
        }
      }
    } else {
      // A duration of 0 means createNewMovieFromURL failed.
      earShot.display.setText("not a valid file");
    }
  }

  public void setZero() {
    if (!this.isLoaded) {
      return;
    }
    try {
      TimeRecord localTimeRecord = new TimeRecord();

      // Moves the controller to a default-constructed TimeRecord.
      this.mc.goToTime(localTimeRecord);
    }
    catch (QTException localQTException) {
      localQTException.printStackTrace();
    }
  }

  public void toggleBal() {
    if (!this.isLoaded) {
      return;
    }
    try
    {
      // A centred balance of 0 is treated as 1, so it goes to -1; after that each call flips
      // between -1 and 1.
      float f = this.smh.getBalance();
      if (f == 0.0F)
        f = 1.0F;
      this.smh.setBalance(-f);
    }
    catch (QTException localQTException)
    {
      localQTException.printStackTrace();
    }
  }
}
