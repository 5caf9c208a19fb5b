/*
 * Opens the movie at a URL, wraps it in a keyboard-enabled controller and QTPlayer, and makes that
 * player the given canvas's client so the canvas shows and plays it; failures are only printed.
 */
import java.awt.Component;

import quicktime.QTException;
import quicktime.app.display.QTCanvas;
import quicktime.app.display.QTDrawable;
import quicktime.app.players.QTPlayer;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;
import quicktime.std.movies.media.DataRef;

public class streamSprite extends Component
{
  private String url;
  private QTCanvas canv;
  private QTDrawable myPlayer;
  private Movie movie;
  streamSprite(String url, QTCanvas qtc)
  {
    this.url = url;
    this.canv = qtc;
    try
    {
      this.movie = Movie.fromDataRef(new DataRef(url), 1);
      MovieController mc = new MovieController(this.movie);
      mc.setKeysEnabled(true);
      this.myPlayer = new QTPlayer(mc);

      this.canv.setClient(this.myPlayer, true);
    }
    catch (QTException qte) {
      qte.printStackTrace();
    }
  }
}
