package app.ui;

public class Colors {
    /**
     * The RGB part of a colour, without its alpha.
     */
    public static class Kind {
        private final int rgb;

        private Kind(int rgb) {
            this.rgb = rgb;
        }

        public static Kind of(int argb) {
            return new Kind(argb & 0xFFFFFF);
        }

        public int getRgb() {
            return rgb;
        }
    }
}
