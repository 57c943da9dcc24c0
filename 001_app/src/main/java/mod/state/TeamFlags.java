package mod.state;

public class TeamFlags {
    /** A team packet of the watched kind arrived. */
    public static boolean matched = false;
}
