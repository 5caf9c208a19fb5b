/*
 * Builds a full-screen window that browses sound files in a local directory pool and on the net,
 * and mixes up to ten of them as draggable sprites on a QuickTime compositor canvas. The
 * constructor sizes everything from the screen, and InitScreen lays out the search field, buttons,
 * hits list and canvas, attaches controllers and fills a stack of ten idle sound sprites. addSound
 * moves a sprite from the free stack snd to the filled stack fld, and deleteSound moves it back;
 * addSound also checks that the two together still hold ten. Dragging a sprite sets its rate from
 * x and its level from y. readPool, nextPool and prevPool reload the hits list from a sibling
 * directory, and addSoundFile appends net sounds found by a search.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import quicktime.Errors;
import quicktime.QTException;
import quicktime.QTRuntimeException;
import quicktime.QTSession;
import quicktime.app.QTFactory;
import quicktime.app.actions.DragAction;
import quicktime.app.actions.TranslateMatrix;
import quicktime.app.anim.Compositor;
import quicktime.app.anim.TwoDSprite;
import quicktime.app.display.FullScreenWindow;
import quicktime.app.display.QTCanvas;
import quicktime.app.event.MouseTargetAdapter;
import quicktime.app.event.QTMouseEvent;
import quicktime.app.event.QTMouseTargetController;
import quicktime.app.image.GraphicsImporterDrawer;
import quicktime.app.image.ImageDataSequence;
import quicktime.app.image.ImageUtil;
import quicktime.io.QTFile;
import quicktime.qd.QDColor;
import quicktime.qd.QDDimension;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.qd.Region;
import quicktime.std.image.GraphicsMode;
import quicktime.std.image.ImageDescription;
import quicktime.std.image.Matrix;
import quicktime.util.QTUtils;
import quicktime.util.RawEncodedImage;

/**
 * Full-screen window that lists sound files and mixes them as sprites
 * on a compositor canvas.
 */
final class earShot extends FullScreenWindow implements Errors {
    /**
     * Shared compositor that renders the sound sprites and the help image; it is static so the
     * static helpers such as showHelp and createSoundSprite can reach it.
     */
    public static Compositor soundCompositor;
    private static Dimension size;
    /**
     * Offscreen 16-bit graphics world the compositor draws into, sized to the canvas.
     */
    private static QDGraphics sw;
    static QTCanvas canv;
    static TextField url;
    static Label display;
    /**
     * Holds the local sound names first, then a separator line, then net results; addSound relies
     * on this order to map a selected index onto netsounds.
     */
    static List hits;
    /**
     * Every entry of the current directory, sounds or not.
     */
    static String[] local;
    static Probe probe = null;
    static Button runBtn;
    static Button stopBtn;
    static Button pauseBtn;
    public static Vector netsounds = new Vector();//all sounds located on the net
    public static Vector locsounds = new Vector();//all sounds located in current pool
    public static Vector searches = new Vector();
    static soundSprite curSprite;    // the sound sprite which the mouse is currently over, or null if none
    public static soundSprite mostrecent; // most recently added sound sprite

    static int kWidth = 800;
    static int kHeight = 600;
    static int kVersion = 127;
    /**
     * Canvas size is the screen minus 200 pixels across and 70 down, e.g. a 1024x768 screen gives
     * 824x698; the drag handler scales rate and level against these.
     */
    static int kCanvWidth;
    static int kCanvHeight;
    /**
     * 180000 milliseconds, i.e. three minutes; also the starting value of waitTime.
     */
    static long kWait = 180000;
    static long startTime;
    static long waitTime = kWait;
    static Generator gen = null;
    static GraphicsImporterDrawer helpImporter;
    static QTMouseTargetController allSpritesController;

    public static boolean loadingNetwork = false;
    public static Stack snd = null;    // empty sound slots
    public static Stack fld = null;    // filled sound slots
    public static File curdir = null;        // the directory with the sound files in it
    static File base;            // the base (starting) directory
    public static File homedir = null;        // the directory above the current directory
    /**
     * Last drag position seen; the drag handler updates rate or level only when that coordinate
     * has changed.
     */
    static int lx = 0, ly = 0;
    static String fileSeparator;
    KBDController keyController;
    ButtonController btnController;
    Random ransource;
    static ImageDataSequence idsy;
    static Matrix matrix;

    static Vector dirlist;
    /**
     * Name of the current pool directory, matched against the subdirectory names of homedir by
     * nextPool and prevPool; it starts as noize.
     */
    static String lastdir;
    static File dirFile;

    /**
     * Takes the screen size as the window size before calling InitScreen, because InitScreen sizes
     * the canvas, text field and list from kWidth and kHeight.
     */
    earShot(AFG afg) throws QTException, IOException {
        /// Construct the window
        Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
        kHeight = sz.height;
        kWidth = sz.width;
        kCanvWidth = kWidth - 200;
        kCanvHeight = kHeight - 70;
        this.setBackground(Color.black);
        this.setForeground(Color.green);
        InitScreen();
        pack();
        show();
    }

    /**
     * Creates every component, the compositor and the sprite pool, then runs the startup
     * subroutine. The order matters: buildSpriteTemplate must fill idsy and matrix before
     * createSoundSprite uses them, and the snd and fld stacks exist before the startup subroutine
     * runs.
     */
    private void InitScreen() throws QTException, IOException {
        runBtn = new Button("  search  ");
        runBtn.setForeground(Color.black);
        runBtn.setBackground(Color.gray);
        runBtn.setFont(new Font("Courier", Font.PLAIN, 10));

        this.add(runBtn);
        stopBtn = new Button("  stop  ");
        stopBtn.setFont(new Font("Courier", Font.PLAIN, 10));
        this.add(stopBtn);
        stopBtn.setEnabled(false);
        pauseBtn = new Button(" pause ");
        pauseBtn.setFont(new Font("Courier", Font.PLAIN, 10));
        this.add(pauseBtn);
        pauseBtn.setEnabled(false);
        canv = new QTCanvas(2, .5f, .5f);
        canv.setSize(kCanvWidth, kCanvHeight);
        this.add(canv);
        // Column count is the canvas width divided by 6.3, e.g. 824 / 6.3 gives 130 columns.
        url = new TextField("http://www.soundpool.example/earshot/noise/", (int) (kCanvWidth / 6.3));
        url.setBackground(Color.black);
        url.setForeground(Color.green);
        url.setFont(new Font("Courier", Font.PLAIN, 10));
        this.add(url);
        lastdir = "noize";
        // base stays relative to the working directory while curdir holds its absolute path, so
        // the homedir derived below is the working directory itself.
        base = new File("noize");
        curdir = new File(base.getAbsolutePath());
        fileSeparator = System.getProperty("file.separator");
        // establish the home directory
        homedir = new File(curdir.getPath().substring(0, curdir.getPath().lastIndexOf(fileSeparator)));
        outln("home: " + homedir);

        if (base != null) {
            // Without a noize directory in the working directory File.list() returns null and
            // the pool starts empty.
            local = base.list();
            for (int i = 0; local != null && i < local.length; i++) {
                if (isSound(local[i]))
                    locsounds.addElement(local[i]);
            }
        } else {
            local = null;
            locsounds = null;
        }

        // Row count comes from the screen height, e.g. (768 - 120) / 11 gives 58 visible rows; at
        // this point the list holds only the local sounds, without the separator that readPool
        // adds.
        hits = new Selector((kHeight - 120) / 11, toArray(locsounds));
        hits.setBackground(Color.black);
        hits.setForeground(Color.green);
        hits.setFont(new Font("Courier", Font.PLAIN, 10));
        this.add(hits);
        // Padded with spaces so that pack gives the label room for long status messages.
        display = new Label("                                                                                                             ");
        display.setBackground(Color.black);
        display.setForeground(Color.green);
        display.setFont(new Font("Courier", Font.PLAIN, 10));
        this.add(display);

        QDDimension dim = new QDDimension(kCanvWidth, kCanvHeight);
        //        get the graphics world to draw in
        sw = new QDGraphics(16, new QDRect(dim));
        QDGraphics backgroundPort = new QDGraphics(16, new QDRect(dim));
        soundCompositor = new Compositor(sw, QDColor.black, backgroundPort, 20, 1);
        // Set up layout manager and place the components
        GridBagLayout gb = new GridBagLayout();
        this.setLayout(gb);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 11;
        gbc.gridy = 0;
        gb.setConstraints(runBtn, gbc);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 12;
        gbc.gridy = 0;
        gb.setConstraints(stopBtn, gbc);
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 13;
        gbc.gridy = 0;
        gb.setConstraints(pauseBtn, gbc);
        gbc.gridwidth = 11;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gb.setConstraints(url, gbc);
        gbc.gridwidth = 3;
        gbc.gridheight = 8;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gb.setConstraints(hits, gbc);
        gbc.gridwidth = 12;
        gbc.gridheight = 7;
        gbc.gridx = 3;
        gbc.gridy = 1;
        gb.setConstraints(canv, gbc);
        gbc.gridwidth = 11;
        gbc.gridheight = 1;
        gbc.gridx = 3;
        gbc.gridy = 9;
        gb.setConstraints(display, gbc);

        // add controllers to the compositor
        keyController = new KBDController();
        soundCompositor.addController(keyController);
        keyController.addedTo(hits);

        btnController = new ButtonController();
        soundCompositor.addController(btnController);
        btnController.addedTo(runBtn);
        btnController.addedTo(stopBtn);
        btnController.addedTo(pauseBtn);
        btnController.addedTo(hits);
        new FieldController().addedTo(url);
        buildSpriteTemplate();

        // set up the mouse controllers for the sprites
        createSprites(dim);

        // Ten sprites are created up front and held in snd; this total of ten is what addSound
        // checks snd plus fld against.
        snd = new Stack();
        fld = new Stack();
        for (int i = 1; i <= 10; i++) {
            snd.push(createSoundSprite((float) (i * .05)));
        }

        // The timer runs at rate 1, and the canvas takes the compositor as its client, which puts
        // the compositor's output on screen.
        soundCompositor.getTimer().setRate(1.0f);
        canv.setClient(soundCompositor, true);

        // Closing the window frees QuickTime memory through reclaimMemory; windowClosing does
        // nothing, so this listener does not dispose the window.
        WindowAdapter observer = new WindowAdapter() {
            public void windowClosed(WindowEvent winEvent) {
                QTUtils.reclaimMemory();
            }

            public void windowClosing(WindowEvent winEvent) {
            }
        };
        this.addWindowListener(observer);

        pack();
        ransource = new Random();

        // now run the startup resource interpretation
        launcher.afg.runSubroutine("startup");
    }

    /**
     * Adds a sound from among the locallist of sounds or search list of sounds
     * from the Scrolling list (hits)
     */
    public static void addSound(String name, float lev, boolean loop) {
        if (snd.isEmpty()) {
            display.setText("channel limit reached");
            return;
        } else
            outln("ADD : snd.size = " + snd.size() + " fld.size = " + fld.size());

        // The separator line that readPool appends is not a sound and is ignored.
        if (null != name && !name.equals("---------------------------")) {
            // Net entries are recognised by a full http URL or by the bracketed size suffix that
            // addSoundFile adds. For a bracketed list label, the URL comes from netsounds at an
            // offset past the local sounds and the separator, e.g. selection 7 with 5 local sounds
            // gives netsounds index 1.
            if (name.lastIndexOf("[") > 0 || name.startsWith("http://")) {
                if (!name.startsWith("http://"))
                    name = (String) netsounds.elementAt(hits.getSelectedIndex() - (locsounds.size() + 1));
                outln("NET: " + name);
                // A slot that already holds a sound goes onto fld and is not reused.
                soundSprite tempSS = ((soundSprite) snd.pop());
                if (tempSS.isLoaded()) {
                    fld.push(tempSS); // put it back
                    return;
                }
                // Net sounds are always added without looping, whatever the loop argument says.
                tempSS.setSound(name, lev, false);
                fld.push(tempSS);
                mostrecent = tempSS;
            } else {
                soundSprite tempSS = ((soundSprite) snd.pop());
                if (tempSS.isLoaded()) {
                    fld.push(tempSS); // put it back
                    return;
                }
                String localPath = "file://" + curdir.getAbsolutePath() + fileSeparator + name;
                // the following line should cause the tempSS to be displayed
                try {
                    tempSS.setVisible(true);
                    tempSS.setSound(localPath, lev, loop);
                    // If the duration is negative or a QuickTime call throws, the popped slot goes
                    // back to snd.
                    if (tempSS.getDuration() >= 0) {
                        fld.push(tempSS);
                        mostrecent = tempSS;
                    } else {
                        outln("I should have destroyed a sprite here !!!");
                        snd.push(tempSS);
                    }
                } catch (QTException err) {
                    outln("err: couldn't add sound ");
                    err.printStackTrace();
                    snd.push(tempSS);
                }
                outln("LOCAL: " + localPath);
                // Ten sprites were created, so any other total means a slot was lost or counted
                // twice; in that case the generator is stopped.
                if (snd.size() + fld.size() != 10) {
                    stopGenerator();
                    outln("snd and fld out of synch ");
                }
            }
        }
    }

    /**
     * Turns a found sound reference into an absolute URL, adds it to netsounds once, and lists its
     * file name with the server-reported size. The base counts as a directory unless its last
     * segment has a dot, e.g. base .../noise/index.html or .../noise with a.wav both give
     * .../noise/a.wav.
     */
    static void addSoundFile(String newsnd, URL base) {
        String root = base.toString();
        String suff = root.substring(root.lastIndexOf("/") + 1, root.length());
        if (suff.length() > 0) {
            if (suff.lastIndexOf(".") > 0) {
                root = root.substring(0, root.lastIndexOf("/") + 1);
            } else {
                root += "/";
            }
        }
        if (newsnd.indexOf("http://") < 0)
            newsnd = root + newsnd;
        // Duplicates are skipped by exact string match on the resolved URL.
        if (netsounds.indexOf(newsnd) == -1) {
            // look up the file and attach the size...
            try {

                URL tmp = new URL(newsnd);
                URLConnection uc;
                int chklen;
                try {
                    uc = tmp.openConnection();
                    // getContentLength gives -1 when the length is unknown, shown as [???]; either
                    // way the bracket is what marks the entry as a net sound for addSound.
                    chklen = uc.getContentLength();
                    if (chklen < 0)
                        hits.addItem(newsnd.substring(newsnd.lastIndexOf("/") + 1, newsnd.length()) + " [???]");
                    else
                        hits.addItem(newsnd.substring(newsnd.lastIndexOf("/") + 1, newsnd.length()) + " [" + chklen + "]");
                    netsounds.addElement(newsnd);
                    // Only HTTP connections are disconnected once the length has been read.
                    if (uc instanceof HttpURLConnection)
                        ((HttpURLConnection) uc).disconnect();
                    uc = null;
                    message("located sound : " + newsnd);
                } catch (IOException e) {
                    outln("sound could not be retrieved " + e);
                }

            } catch (MalformedURLException badUrl) {
                outln("sound file made bad url " + badUrl);
            }
        }
    }

    /**
     * Draws the shared sprite image once into idsy, along with the starting matrix that
     * createSoundSprite gives every sprite. The image is a yellow 8 by 8 square inside a red 50 by
     * 10 field, and the matrix starts half the canvas width across.
     */
    private void buildSpriteTemplate() {
//  a square
        try {
            matrix = new Matrix();
            matrix.setTx(kCanvWidth / 2);
            QDRect boundsRect = new QDRect(50, 10);
            QDRect spriteRect = new QDRect(1, 1, 8, 8);

            QDGraphics spriteGW = new QDGraphics(16, boundsRect);
            spriteGW.setBackColor(QDColor.red);
            spriteGW.eraseRect(null);
            spriteGW.setForeColor(QDColor.yellow);
            spriteGW.paintRect(spriteRect);
            RawEncodedImage spriteRaw = RawEncodedImage.fromPixMap(spriteGW.getPixMap());
            ImageDescription spriteID = new ImageDescription(spriteGW.getPixMap());

            idsy = new ImageDataSequence(spriteID);
            idsy.addMember(spriteRaw);

            // Unless isWin95 holds, makeTransparent keys out black within the square's region.
            final boolean isWin95 = QTSession.isCurrentOS(2) && QTSession.getQTMajorVersion() == 3;
            if (!isWin95) {
                idsy = ImageUtil.makeTransparent(idsy, QDColor.black, new QDGraphics(16, boundsRect), new Region(spriteRect));
            }
        } catch (QTException err) {
            err.printStackTrace();
        }
    }

    /**
     * Builds one sprite on the shared compositor from the template image and matrix, applies the
     * same move(1, 20) that deleteSound uses for freed sprites, and returns null if QuickTime
     * fails.
     */
    static soundSprite createSoundSprite(float lev) {
        try {
            soundSprite newss = new soundSprite(soundCompositor, idsy, matrix);
            newss.move(1.0f, 20.0f);
            newss.printDetails();
            return newss;
        } catch (QTException err) {
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Registers one mouse controller for the compositor's members with two listeners: a drag
     * action that moves a sprite and maps its position to sound, and an enter/exit handler that
     * highlights the sprite under the mouse.
     */
    void createSprites(QDDimension dim) throws QTException, IOException {
        allSpritesController = new QTMouseTargetController(false);
        soundCompositor.addController(allSpritesController);

        allSpritesController.addQTMouseListener(new DragAction(new TranslateMatrix()) {
            // Dragging starts only when none of the low four modifier bits are set, i.e. when no
            // shift, control, meta or alt key is held.
            public boolean matchModifierFilter(int modifiers) {
                if ((modifiers & 0xf) == 0)
                    return true;
                else
                    return false;
            }

            // x sets the rate from 0 at the left edge to 2 at the right, e.g. x 412 on an 824-wide
            // canvas gives 1.0; y sets the level from 1 at the top to 0 at the bottom, e.g. y 349
            // of 698 gives 0.5.
            public void mouseDragged(QTMouseEvent e) {
                super.mouseDragged(e);
                if (e.getTarget() instanceof TwoDSprite) {
                    soundSprite ss = (soundSprite) e.getTarget();
                    if (lx != e.getX()) {
                        lx = e.getX();
                        ss.setRate((float) lx / kCanvWidth * 2.0f);
                    }
                    if (ly != e.getY()) {
                        ly = e.getY();
                        ss.setLevel((float) (kCanvHeight - ly) / kCanvHeight);
                    }
                }
            }
        });

        allSpritesController.addQTMouseListener(new MouseTargetAdapter() {
            // savedGM and savedText hold the state from before the mouse entered and are restored
            // on exit; as single fields, they cover one entered sprite at a time.
            GraphicsMode savedGM;
            GraphicsMode setGM = new GraphicsMode(32, QDColor.darkGray);
            String savedText;

            public void mouseTargetEntered(QTMouseEvent mouseEvent) {
                try {
                    // check the target - is it a sprite?
                    if (mouseEvent.getTarget() instanceof soundSprite) {
                        curSprite = (soundSprite) mouseEvent.getTarget();

                        // set the mouse-over graphics mode
                        // save the current mode as well
                        savedGM = curSprite.getGraphicsMode();
                        curSprite.setGraphicsMode(setGM);
                        savedText = display.getText();
                        curSprite.printDetails();
                    }
                } catch (QTException qte) {
                    // QuickTime errors are rethrown unchecked because these listener methods
                    // cannot throw QTException.
                    throw new QTRuntimeException(qte);
                }
            }

            public void mouseTargetExited(QTMouseEvent mouseEvent) {
                try {
                    // check whether the mouse has been over any sprites
                    if (mouseEvent.getTarget() instanceof soundSprite) {
                        // restore the sprite to its former state,
                        // restore the former text
                        ((soundSprite) mouseEvent.getTarget()).setGraphicsMode(savedGM);
                        curSprite = null;
                        display.setText(savedText);
                    }
                } catch (QTException qte) {
                    throw new QTRuntimeException(qte);
                }
            }

        });
    }

    static void createStreamSprite(String path) {
    }

    static void triggerSprite(String path) {
    }

    /**
     * Unloads a loaded sprite, hides it, returns it to its resting spot and yellow colour, and
     * moves it from fld back to snd; null or unloaded sprites are ignored.
     */
    public static void deleteSound(soundSprite remove) {
        if (null != remove && remove.isLoaded()) {
            outln("DEL : snd.size = " + snd.size() + " fld.size = " + fld.size());
            try {
                remove.setVisible(false);
                remove.removeSound();
                remove.move(1.0f, 20.0f);
                remove.paintSprite(QDColor.yellow);
                snd.push(remove);
                if (!fld.isEmpty())
                    fld.removeElementAt(fld.indexOf(remove));
                // mostrecent falls back to the top of fld, or to null once fld is empty, so it
                // does not keep pointing at the freed sprite.
                if (remove == mostrecent && fld.size() > 0)
                    mostrecent = (soundSprite) fld.peek();
                else if (fld.isEmpty())
                    mostrecent = null;
                // curSprite is cleared so that getCurSprite stops returning the freed sprite.
                if (remove == curSprite)
                    curSprite = null;
            } catch (QTException err) {
                err.printStackTrace();
            }
        }
    }

    static void setTagSound(String path, soundSprite remove) {

    }

    public static void finish() {
        outln("stop called ");
    }


    public static soundSprite getCurSprite() {
        return curSprite;
    }

    /**
     * Removes the image that showHelp added; errors are reported on the status line.
     */
    public static void hideHelp() {
        try {
            soundCompositor.removeMember(helpImporter);
        } catch (Exception err) {
            display.setText("error: help could not be closed");
            err.printStackTrace();
        }
    }

    /**
     * Matches by extension only and ignores case, e.g. LOOP.WAV passes and loop.txt does not; the
     * file's contents are not checked.
     */
    public static boolean isSound(String check) { // check for a valid sound file name
        String lc;
        lc = check.toLowerCase();
        if (!lc.endsWith(".wav") && !lc.endsWith(".aif") && !lc.endsWith(".aiff")
                && !lc.endsWith(".aifc") && !lc.endsWith(".mov")
                && !lc.endsWith(".au") && !lc.endsWith(".mid")
                && !lc.endsWith(".mp3") && !lc.endsWith(".swa")
                && !lc.endsWith(".mpg") && !lc.endsWith(".mpeg") && !lc.endsWith(".snd"))
            return false;
        return true;
    }

    //generate a list of just the directories in a directory
    private static Vector makeDirectoryList(String[] list) {
        Vector dl = new Vector();
        for (int i = 0; i < list.length; i++) {
            // Each name is resolved as a relative path against the working directory.
            dirFile = new File(list[i]);
            if (dirFile.isDirectory()) {
                dl.addElement(list[i]);
            }
        }
        return dl;
    }


    public static void message(String sign) {
        display.setText(sign);
    }

    /**
     * Steps lastdir to the next subdirectory of homedir in list order and loads it with readPool;
     * if lastdir is not among them, nothing happens. E.g. with a, noize, z and lastdir noize it
     * loads z, and from z it wraps to a.
     */
    public static void nextPool() {
        if (homedir == null)
            return;
        dirlist = makeDirectoryList(homedir.list());
        if (dirlist == null)
            return;
        for (int i = 0; i < dirlist.size(); i++) {
            if (((String) dirlist.elementAt(i)).equals(lastdir)) {
                // Past the last directory, selection wraps to the first.
                if (i < dirlist.size() - 1)
                    lastdir = (String) dirlist.elementAt(i + 1);
                else
                    lastdir = (String) dirlist.elementAt(0);
                message("directory : " + lastdir);
                outln("directory: " + lastdir);
                readPool(lastdir);
                return;
            }
        }
    }

    public static void outln(String s) {
        System.out.println(s);
    }

    /**
     * Mirrors nextPool: moves one step back, wrapping from the first entry to the last.
     */
    public static void prevPool() {
        if (homedir == null)
            return;
        dirlist = makeDirectoryList(homedir.list());
        if (dirlist == null)
            return;
        for (int i = 0; i < dirlist.size(); i++) {
            if (((String) dirlist.elementAt(i)).equals(lastdir)) {
                if (i == 0)
                    lastdir = (String) dirlist.elementAt(dirlist.size() - 1);
                else
                    lastdir = (String) dirlist.elementAt(i - 1);
                message("directory : " + lastdir);
                outln("directory: " + lastdir);
                readPool(lastdir);
                return;
            }
        }
    }

    /**
     * Rebuilds the hits list from the sound files of the named directory, followed by the
     * separator line. The net results are dropped at the same time, so list indexes and netsounds
     * stay aligned for addSound. An empty name is ignored; a missing directory leaves the list as
     * it was and reports directory not found.
     */
    public static void readPool(String name) {
        if (name.length() < 1) return;
        curdir = new File(name);
        if (curdir.isDirectory()) { // successful
            local = curdir.list();
            hits.removeAll();
            locsounds.removeAllElements();
            netsounds.removeAllElements();
            for (int i = 0; i < local.length; i++) {
                //  List box get loaded with any sounds items in the directory
                if (isSound(local[i])) {
                    locsounds.addElement(local[i]);
                    hits.addItem(local[i]);
                }
            }
            // The separator marks where the local entries end; addSound skips it when it is
            // selected.
            hits.addItem("---------------------------");
        } else { // failure
            display.setText("directory not found");
        }
    }

    /**
     * Loads img/background.jpg, located through QTFactory.findAbsolutePath, into a 400 by 400
     * drawer added to the compositor at layer 32767; hideHelp later removes this same
     * helpImporter.
     */
    public static void showHelp() {
        try {
            QTFile helpFile = new QTFile(QTFactory.findAbsolutePath("img/background.jpg"));
            //        create the drawer and add it to the compositor
            helpImporter = new GraphicsImporterDrawer(helpFile);
            helpImporter.setDisplayBounds(new QDRect(400, 400));
            soundCompositor.addMember(helpImporter, 32767);
        } catch (Exception err) {
            display.setText("error: help file not found");
            err.printStackTrace();
        }
    }

    /**
     * Stops and drops the running generator, if any, reporting Generator.addcount as the number of
     * files processed; a second call does nothing because gen is then null.
     */
    static void stopGenerator() {
        if (null != gen) {
            message("generator stopped, " + Generator.addcount + " files processed");
            gen.stop();
            gen = null;
        }
    }


    /**
     * Copies a Vector into a String array, as used for the initial Selector contents; every
     * element must be a String or the cast fails.
     */
    public static String[] toArray(Vector v) {
        String[] arr = new String[v.size()];
        for (int i = 0; i < v.size(); i++)
            arr[i] = (String) v.elementAt(i);
        return arr;
    }
}
