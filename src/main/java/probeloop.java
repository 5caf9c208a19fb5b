/*
 * Crawls web pages in a background thread and hands links to sound files to earShot. run loops
 * while Probe.runFlag is set. On each pass it takes the next page from Probe's site list, or a
 * remote URL once the site is exhausted and offsite scanning is on. It then opens a connection,
 * wraps the stream in an HTMLTokenizer and passes that to parseHTML. parseHTML dispatches on tag
 * type: sound links go to earShot.addSoundFile, while other links, areas and frames are resolved
 * against the current page and queued with Probe.pushURL. All the shared crawl state lives in
 * static fields of Probe and earShot.
 */
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class probeloop extends Thread {

	int count;
	

	private URL page = null;
	private String nextline;
	private Graphics gScreen;
	private HTMLTokenizer htmlTokens;
	private MediaTracker mt;
	private int imgcount = 0;
	private int imgdone = 0;
	/**
	 * Copied from Probe.offsite when the object is built; it decides whether crawling continues
	 * off the starting site once that site's links run out.
	 */
	private boolean scanremote = Probe.offsite;
	private int rightmargin = 600;
	private int bottommargin = 300;

	final int SOURCEX = 0;
	final int SOURCEY = 0;

	final int SHREDX = 200;
	final int SHREDY = 20;

	final Font pf = new Font("Courier", Font.PLAIN, 16);
	final Font bf = new Font("Courier", Font.BOLD, 16);
	public boolean running = true;

    /**
     * Shows the start URL in earShot's url field and disables the field while crawling.
     */
    probeloop(URL s) {
		this.page = s;		
		earShot.url.setText(s.toString());
		earShot.url.setEnabled(false);
		

    }
    
	//pass in url from command line
	probeloop(String[] s) {
		// The first argument is the start page and the rest are added to Probe.site. A malformed
		// URL skips every later argument and the url-field update, and page stays null if the
		// first argument is bad.
		try{ 
			this.page  = new URL(s[0]);
			for ( int i=1; i < s.length; i++){
				Probe.site.addElement( new URL(s[i]));
			}
		earShot.url.setText(s[0]);
		earShot.url.setEnabled(false);		

		}	catch(MalformedURLException mue) {
			mue.printStackTrace();
		}



    }

    /**
     * Splits the tag text on double quotes, equals signs and spaces, and returns the token after
     * the first token that matches arg, ignoring case. Example: a href="song.mp3" gives tokens a,
     * href, song.mp3, so asking for HREF returns song.mp3 with its case kept. Returns null when
     * there is no match, when the match is the last token, or when either argument is null.
     */
    public String extractArg(String arg, String html) {
		String delimiters = "\"= ";
		try{
    	StringTokenizer st = new StringTokenizer(html, delimiters);
    	while (st.hasMoreTokens()) {
        	String a = st.nextToken();
			String s = a.toLowerCase();
			if(s.trim().equals(arg.toLowerCase()))
					return  st.nextToken();	
    	} // end linewhile
    return null;
	}catch ( NoSuchElementException e){
		System.out.println("tried to parse arg from tag and got " + e + " type was " + arg + " value was " + html);
		return null;
	}catch ( NullPointerException e){
		System.out.println("tried to parse arg from tag and got " + e + " type was " + arg + " value was " + html);
		return null;
	}	
}
	
	/**
	 * True only when the HREF value, lowercased, ends in one of the listed extensions; null tag
	 * text or a missing HREF gives false.
	 */
	public boolean isSoundFile(String html) {

		if(html == null) return false;
		
		String temp = extractArg("HREF",html);
		if(temp == null) return false;
		String tempurl =  temp.toLowerCase();
		if (				
				tempurl.endsWith(".wav")  ||
				tempurl.endsWith(".aif")  ||
				tempurl.endsWith(".aiff") ||
				tempurl.endsWith(".aifc") ||
				tempurl.endsWith(".mov")  ||
				tempurl.endsWith(".au")   ||
				tempurl.endsWith(".mid") ||
				tempurl.endsWith(".mp3")  ||
				tempurl.endsWith(".swa")  ||
				tempurl.endsWith(".mpg")  ||
				tempurl.endsWith(".mpeg") ||
				tempurl.endsWith(".snd")

		   ) return true;    

    	return false;			 
	}		


    public void parseHTML(HTMLTokenizer h) {

		Component imgComponent = null;
		String imgfile = null;
		try {
		int type;
	
		// Ends at end of input or as soon as Probe.runFlag is cleared; the yield lets other
		// threads run between tokens.
		while ( (type = h.nextHTML()) !=  h.HTML_EOF  && 
				(Probe.runFlag)) {
				Thread.yield();
				/* grab anchor text ? */
				if (type ==  h.HTML_TEXT)  continue;
				else if (type ==  h.TAG_LINK) { 

					// The extension test uses lowercased text, but the address is taken from the
					// original text so its case is kept; continue keeps sound files out of the
					// page queue.
					if(isSoundFile(h.sval.toLowerCase())) {
						earShot.addSoundFile(	extractArg("HREF",h.sval) ,page);
						continue;
					}

					processLink(h.sval);
				}
			  	else if (type == h.TAG_IMAGE) {
				}
			  	else if (type == h.TAG_EMBED) {
					 extractArg("SRC", h.sval.toLowerCase()); 
				}
			  	else if (type == h.TAG_AREA) { 
					if(h.sval .toLowerCase().indexOf("http://") > 0)  {

					try{
					String s1 = extractArg("HREF",h.sval);
					Probe.pushURL( new URL(s1));                
					} catch(MalformedURLException mue){
					System.out.println("ooooh bad URL" + mue);	
					}
					continue;
				} else {
					try{
					String s1 = extractArg("HREF",h.sval);               
					Probe.pushURL( new URL(page,s1));               
					} catch(MalformedURLException mue){
					System.out.println("ooooh bad URL" + mue);	
					}	
				}   
			  }
			  else if (type ==  h.HTML_UNKNOWN) { 
			  }
			  else if (type == h.TAG_PRE) 
			  {
			 
				 // After PRE, the next token is consumed, and if it is text, one more token is
				 // consumed as well.
				 if (h.nextHTML() == h.HTML_TEXT) {
												    h.nextHTML();
				}
			  }
			  else if (type == h.TAG_FRAMESET) { /* crash & burn, neeed to deal with these some how */
				
			  }
			  else if (type == h.TAG_FRAME) {
	
					if(h.sval .indexOf("http://") > 0)  {
						try{
						String s1 = extractArg("SRC",h.sval);
                    	Probe.pushURL( new URL(s1));
						}catch(MalformedURLException mue){
							  System.out.println("ooooh bad URL" + mue);
						}
						continue;
					} else {
						try{
							String s1 = extractArg("SRC",h.sval);
               				 Probe.pushURL( new URL(page,s1));               
						}catch(MalformedURLException mue){
							  System.out.println("ooooh bad URL" + mue);
						}
					} 
          }
		}  // end while
		// Closes the reader once the loop ends, whether by end of input or by runFlag.
		h.in.close();
		} catch(IOException ioe) {
				System.out.println("IO exception");
		}
		}
	

  


    
	public void processLink(String link ) {
		int i = 0;

		URL temp = null;
		String lower_link = link.toLowerCase();

		if (lower_link.indexOf(" name") == -1 &&	// skip internal document links
			lower_link.indexOf("mailto:") == -1 &&	// and mailto:, javascript:, ftp://, executables, queries
			lower_link.indexOf("javascript:") == -1 && 
			lower_link.indexOf("ftp://") == -1 && 
			lower_link.indexOf(".exe") == -1 && 
			lower_link.indexOf("?") == -1) { 
			String s1 = extractArg("HREF",link);
			if (s1 != null) {
				if (lower_link.indexOf("http://") > 0) { 
					try{
	
					if (s1.startsWith("http://")){
			 			Probe.pushURL(new URL(s1));
			  		} else {
               			Probe.pushURL(new URL(page,s1));
            		}
					}catch(MalformedURLException mue){
					System.out.println("malformed absolute link URL found on page " + mue + "the Arg was " + s1 + " the original was " + link);
					return;
					} 
		
 				} else {
         			try{
            			Probe.pushURL( new URL(page,s1));
        			} catch(MalformedURLException mue) {
            			System.out.println("malformed relative link URL found on page " + mue + "the Arg was " + s1 + " the original was " + link);
            			return;
        			}
        		}
			}
 		} else if((lower_link.indexOf("javascript:") != -1)){
      	     String script = extractArg("HREF",link);
	    	earShot.outln(" javscript link ? " + script);
	    	if (script == null) return;
	    	try{
				String sname = script.substring(script.indexOf("'") + 1 , script.lastIndexOf("'"));
				if(earShot.isSound(sname)) {
					String file  = sname.substring(sname.lastIndexOf("/") + 1 , sname.length()); 
		    		try { 
					earShot.addSoundFile(file,new URL(sname));
				
			} catch(MalformedURLException mue){
	    	 		return;
			} 
			}//std sound name..
			} catch(StringIndexOutOfBoundsException e){ return;}
		}
	} //  end func


    public void run()  {
		System.out.println("the starting host is  " + Probe.startHost.getHost());

		Probe.startTime = System.currentTimeMillis();

		// Runs below the NORM_PRIORITY used by movieLoader threads.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		
		while ( Probe.runFlag ) {

			// On the first pass with an empty site list, page is still the start URL from the
			// constructor.
			if ( !Probe.siteEmpty()) {

			System.out.println("finished a page, site vector has size  " + Probe.site.size() + " off vector is " + Probe.external.size() );	
			page =  Probe.randURL();
			earShot.url.setText(page.toString());	
			} else if(Probe.siteEmpty() && Probe.pagesvisited > 0) { 
				if(!scanremote) {
					Probe.stopLoop();
					stop();
				}
			 	System.out.println("site scanned, moving on...");
				earShot.message("site scanned, moving on...");
				page =  Probe.randRemoteURL(); /* get a url from non site.host site OR set this to null to force the lopp to exit */
				   
				if(page == null) {
					earShot.message("no more links to follow");
					Probe.stopLoop();
					stop();
					return;
				}
				earShot.url.setText(page.toString());
			}		
			if(page == null) {
				Probe.stopLoop();
				stop();
				return;
			}

			earShot.message(new StringBuffer("connecting... ").append(page).toString());
			// The page is recorded and counted before fetching, so a failed first connection still
			// makes the exhausted-site branch reachable on the next pass.
			Probe.pushSession(page);
			Probe.pagesvisited++;
			try{  	
				URLConnection connection = page.openConnection();
			
				System.out.println(new StringBuffer("fetching...").append(page).toString());
				// Request properties must be set before getInputStream connects.
				connection.setRequestProperty("User-Agent","JDK 1.1.7");

				InputStream in = new DataInputStream(connection.getInputStream());
			
				if(in instanceof InputStream ) {
					earShot.message(new StringBuffer("scanning... ").append(page).toString());
					BufferedReader bs = new BufferedReader(new InputStreamReader(in));					
					htmlTokens = new HTMLTokenizer(bs);
				
				} else earShot.message("found this !! " + in.toString());

    	 	} catch (IOException ioe) {
				earShot.message(new StringBuffer("failed connect to ").append(page).toString());
     	 	} catch (NullPointerException e) {
					earShot.message("Bad content  " + e);
    	 	} catch (ArrayIndexOutOfBoundsException a) {
					earShot.message("Bad URL found " + a); 
     	 	} catch (NoClassDefFoundError q) { earShot.message("you are not connected to a network "); return; }

		   if(htmlTokens ==  null) {
				 
		   } else {
		
			earShot.message(new StringBuffer("parsing... ").append(page).toString());
			parseHTML(htmlTokens);
		   }	     
		
		// Clearing page means each later pass must take a fresh URL from one of the branches
		// above; the null check catches a constructor that left page unset.
		page = null;	
	} // End While
	Probe.stopLoop();
	// Reset after stopping, so a later crawl's loop can run again.
	Probe.runFlag = true;

	} // end run  
	
	public static void yieldLoop() {
		Thread.yield();
	}
}
