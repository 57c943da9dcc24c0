package app.client.JsonStatsStore;

/**
 * The editor page in use and whether paging is on.
 */
public class PageState {
    public static int activePage = 0;
    public static boolean enabled = false;
}
