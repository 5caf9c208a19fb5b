// Stand-in for QuickTime for Java: the exception of the players' and movies' calls.
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException {
    public StdQTException(String message) {
        super(message);
    }
}
