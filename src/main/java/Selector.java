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

    }
