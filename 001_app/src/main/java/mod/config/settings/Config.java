/*
 * Static settings, where the bingo lists start as empty, mutable ArrayLists shared by every caller
 * and bingoShowTopList starts true.
 */
package mod.config.settings;

import java.util.ArrayList;
import java.util.List;

public class Config {
    public static boolean dolphinDisplay = false;
    /** Show the bingo list. */
    public static boolean sylaTro = false;
    public static boolean bingoShowTopList = true;
    public static List<String> bingoTopList = new ArrayList<>();
    public static List<String> bingoBottomList = new ArrayList<>();
}
