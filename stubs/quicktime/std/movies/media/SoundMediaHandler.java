// Stand-in for QuickTime for Java: a sound track's balance.
package quicktime.std.movies.media;

import quicktime.std.StdQTException;

public class SoundMediaHandler {
    private float balance;

    public float getBalance() throws StdQTException {
        return balance;
    }

    public void setBalance(float balance) throws StdQTException {
        this.balance = balance;
    }
}
