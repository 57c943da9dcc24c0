package app.ui.app.item;

/**
 * Flags read by ItemIndex: a non-zero page count and a zero page index keep its normal path.
 */
class ParentScreen {
    private static int pageCount = 1;
    private static int pageIndex = 0;

    static int pageCount() {
        return pageCount;
    }

    static int pageIndex() {
        return pageIndex;
    }
}
