package app.JsonStatsStore;

/**
 * A saved page of the editor: which page was open and whether paging was on.
 */
public class PageCache {
    private final Pages pages;
    private final boolean enabled;

    public PageCache(int page, boolean enabled) {
        this.pages = new Pages(page);
        this.enabled = enabled;
    }

    public Pages getPages() {
        return pages;
    }

    public boolean enabled() {
        return enabled;
    }

    public static class Pages {
        private final int page;

        Pages(int page) {
            this.page = page;
        }

        public int ui() {
            return page;
        }
    }
}
