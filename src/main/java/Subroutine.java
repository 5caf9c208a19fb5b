import java.util.Vector;

// A named list of commands, read from an "on <name>" ... "end" block of an AFG file

public class Subroutine {
    public String name;
    public Vector commands;

    Subroutine(String name, Vector commands){
        this.name=name;
        this.commands=commands;
        }

    }
