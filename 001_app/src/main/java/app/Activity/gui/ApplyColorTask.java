package app.Activity.gui;

/**
 * The button of one page of the list.
 */
class ApplyColorTask extends ArrowClickHandlerLeft {
    private final String page;

    ApplyColorTask(int id, int x, int y, int width, int height, String page) {
        super(id, x, y, width, height, page);
        this.page = page;
    }

    static String pageOf(ApplyColorTask button) {
        return button.page;
    }
}
