package app.ui.app.JsonStatsStore;

class PageCacheRefresher
        extends app.client.ui.RefreshTask {

    final app.JsonStatsStore.PageCache cache;
    final ParentScreen screen;

    PageCacheRefresher(ParentScreen screen,
            app.JsonStatsStore.PageCache cache) {
        this.screen = screen;
        this.cache = cache;
    }

    // Copies the cached page state into the shared statics, then resets the screen's entries.
    @Override
    public void refresh() {
        // Set first, so the screen built below is created after both statics hold cached values.
        app.client.JsonStatsStore.PageState.activePage = cache.getPages().ui();
        app.client.JsonStatsStore.PageState.enabled = cache.enabled();

        ParentScreen.entries(ParentScreen.prepare(ParentScreen.create(false)));
        // Clears the held screen's entries, not the newly created one's.
        ParentScreen.entries(screen).clear();
    }

}
