/*
 * Builds the startup window: opens a QuickTime session, shows a splash image or help text in the
 * top panel and a row of buttons at the bottom, and starts the main program when run is pressed.
 * The constructor records in runable whether QuickTime opened, and that decides whether run is
 * enabled. One shared listener handles all four buttons. Run and configure both use the static
 * afg, so a file chosen through configure is still in use on later runs, and run builds a default
 * AFG only when none exists yet.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.app.QTFactory;
import quicktime.app.display.QTCanvas;
import quicktime.app.image.GraphicsImporterDrawer;
import quicktime.io.QTFile;

public class launcher extends Frame{

	/**
	 * Holds the single window created by main.
	 */
	static launcher l;

  protected Button run, configure, help, exit;
  String version;
  boolean runable;
  /**
   * Stays null until the first run or configure press; after that, run reuses whatever object is
   * here.
   */
  static AFG afg = null;
  static QTCanvas canv;
  static TextArea helptext;
  static Panel top;
	static Vector  searches;
	public static Thread earShotThread = null;
	static  earShot es = null;
	/**
	 * Starts with a newline, so the help text begins on its second row; each line read from the
	 * file is appended with its own newline.
	 */
	String helpfile = "\n";

  launcher(String title) {
    super(title);
    
    setBackground(Color.white);

 
    try {
      // Must succeed before any other QuickTime call; a LinkageError here means the QuickTime for
      // Java classes or native code could not be linked.
      QTSession.open();
      version = 
	new StringBuffer("QuickTime V ")
	  .append(QTSession.getQTMajorVersion())
	  .append(".")
	  .append(QTSession.getQTMinorVersion())
	  .toString();
      
      runable = true;
    } catch (LinkageError le) {
      System.out.println("Error : Quicktime or Quicktime for Java is not installed");
      le.printStackTrace();
      QTSession.close();
      version = "QuickTime installation error, please see troubleshooting docs\n";
      runable = false;
    } catch (Exception e) {
      e.printStackTrace();
      version = "QuickTime error, please (re)install Quicktime 4.1 or later\n";
      runable = false;
    }

    Container b = new Panel();
    exit = new Button("exit");
    b.add(exit);
    help = new Button("help");
    b.add(help);
    configure = new Button("configure");
    b.add(configure);
    run = new Button("run");
    b.add(run);
    run.setEnabled(runable);   
    b.add(new Label(version));
    // Frame uses BorderLayout by default, so the button row sits along the bottom edge and the top
    // panel along the top.
    add("South", b);
    
    top = new Panel();
    add("North", top);
  
		canv  = new QTCanvas();
		try{	
		  QTFile qtf = new QTFile(QTFactory.findAbsolutePath("data/splash.jpg"));
		  GraphicsImporterDrawer gid = new GraphicsImporterDrawer(qtf);
		  // If the image can't be loaded, the canvas is still added to the top panel, just without
		  // a client.
		  canv.setClient(gid, true);
		
		} catch (Exception e){
			 System.out.println("splash screen is missing");
			 e.printStackTrace();
		}
		top.add(canv);

		try{
			QTFile h = new QTFile(QTFactory.findAbsolutePath("data/helpfile.txt"));
			BufferedReader in = new BufferedReader(new FileReader(h));
			String s = in.readLine();
			while(s != null){
				helpfile += s + "\n";
				s = in.readLine();
			}	
			in.close();
	}catch(Exception e) {helpfile = "help file is missing"; }

   	helptext = new TextArea(helpfile,22,62,TextArea.SCROLLBARS_VERTICAL_ONLY);
    	helptext.setFont(new Font("Verdana",Font.PLAIN,10));

 	
		
		Dimension dscrn = Toolkit.getDefaultToolkit().getScreenSize();
    int y = dscrn.height/2;
    int x = dscrn.width/2;
    Dimension d = getPreferredSize();
    // Centres the frame on the screen and raises it 20 pixels. Example: a 1024x768 screen and a
    // 500x400 preferred size give x = 512 - 250 = 262 and y = 384 - 200 - 20 = 164.
    setBounds(x-d.width/2, y-d.height/2 - 20, d.width, d.height);
		setResizable(false);

    ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
	  		// A Button's action command defaults to its label, so the four labels act as the
	  		// dispatch keys.
	  		if ( e.getActionCommand() == "run") {
		    	if(afg == null ){
		      	afg = new AFG();		      	
		      	afg.readFile();
		    	}
		    	try{	
		    		// The top panel holds one component at a time, either the canvas or the help
		    		// text; slot 0 shows which, and run switches back to the canvas before
		    		// starting.
		    		if ( top.getComponent(0) instanceof TextArea) {
		    	  	top.remove(helptext);
		    	 	  top.add(canv);
		      	top.doLayout();
				} 	    	

					// A new earShot is built on every press, all sharing the same afg.
					es = new earShot(afg); 
					
					
	
		    
		  	}catch(java.io.IOException ioe) {
		      System.out.println("java IO error from earshot");
				}
				catch(quicktime.QTException qte){
		      System.out.println("quicktime exception from earshot");
			}
	  }  else if ( e.getActionCommand() == "configure") {
				try{
					// If an exception is thrown before the assignment, afg keeps its previous
					// value; the exception itself is ignored.
					QTFile qtf = QTFile.standardGetFilePreview(new int[0]);
		    	afg = new AFG(qtf);
		    	afg.readFile();
			} catch (QTException e1) {
	
			}
		} else if( e.getActionCommand() ==  "help") {
				if ( top.getComponent(0) instanceof QTCanvas) {
			 		top.remove(canv);
			  	top.add(helptext);
			  top.doLayout();			
				}else if ( top.getComponent(0) instanceof TextArea) {
			 		top.remove(helptext);
			  	top.add(canv);
			  top.doLayout();
				}
		 }// go to help mode  
	else if ( e.getActionCommand()=="exit"){
    	// Dispose releases the window's native resources before the process exits.
    	dispose();
    	System.exit(0);
		
		} //hit some exit key
}};
    run.addActionListener(listener);
    configure.addActionListener(listener);
    help.addActionListener(listener);
    exit.addActionListener(listener);
  

    addWindowListener(new WindowAdapter() {
	// Closing the window disposes it, which fires windowClosed, which exits; so the close box and
	// the exit button both end the process.
	public void windowClosed(WindowEvent e) {
	  System.exit(0);
    }
      	public void windowClosing(WindowEvent e) {
	  	dispose();
      	}
  	});      
  }
  
  public static void main(String[] args) {
    try {
      l = new launcher("<earshot>");
      // pack sizes the frame to its preferred size; the location set in the constructor is kept.
      l.pack();
      l.show();
    } catch (Exception ex) {
      System.out.println("earshot launcher failed, see troubleshooting docs");
      ex.printStackTrace();
    }
  }
}
