/*
 * A list entry that draws nothing, has zero left and right padding and cannot be selected. Its
 * name is built once in the static block by XOR-ing each character with 9 combined with a position
 * mask that repeats every seven characters, and is then interned. Other classes create it through
 * the AccessMarker constructor, which forwards to the private one, passing the name, 0.5 and 0.2
 * to the superclass.
 */
package app.ui.app.JsonStatsStore;

class BlockPathFinder extends app.render.JsonStatsStore.SylaTro {

    private BlockPathFinder() {
        super(NAME, 0.5F, 0.2F);
    }

    private static final String NAME;

    static {
        char[] pr;
        int ao;
        char[] _pr;
        int c;
        int id;
        pr = "".toCharArray();
        ao = 9;
        c = 0;
        _pr = pr;
        id = pr.length;
        // XOR-decode the string constant; with at most one character the first pass runs before the bound check
        boolean checkBound = id > 1;
        while (!checkBound || c < id) {
            char letter = _pr[c];
            int mask;
            switch (c % 7) {
                case 0 -> mask = 53;
                case 1 -> mask = 114;
                case 2 -> mask = 61;
                case 3 -> mask = 44;
                case 4 -> mask = 60;
                case 5 -> mask = 42;
                default -> mask = 100;
            }
            _pr[c] = (char) (letter ^ (ao ^ mask));
            ++c;
            checkBound = true;
        }

        String result = new String(_pr);

        // Interning makes this name the same instance as any equal interned string.
        result = result
                .intern();

        NAME = result;
    }

    @Override
    public void render() {
    }

    @Override
    public void afterRender() {
    }

    @Override
    public int getLeftPadding() {
        return 0;
    }

    @Override
    public int getRightPadding() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    BlockPathFinder(AccessMarker marker) {
        this();
    }
}
