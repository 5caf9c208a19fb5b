import java.awt.Dimension;
import java.awt.List;

/**
 * The sound list: the given items, then the dashed separator that readPool also ends with, so net
 * finds are listed below it.
 */
public class Selector extends List {

    Selector(int rows, String[] items){
        super(rows, false);
        for (int i = 0; i < items.length; i++) addItem(items[i]);
        addItem("---------------------------");
        }

    // earShot sizes the list in rows of 11 pixels, whatever height a row has on this platform.
    public Dimension getPreferredSize(){
        return new Dimension(super.getPreferredSize().width, getRows() * 11);
        }

    }
