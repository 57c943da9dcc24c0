/*
 * One shared kill count, a public static starting at zero.
 */
package app.zealot;

public class ZealotCounter {
    public static int kills = 0;
}
