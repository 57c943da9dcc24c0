// The obfuscator's runtime hook (24 ints) -> Throwable under its other name (see a), linked only in a
// branch its guard keeps dead. It makes nothing.
package unnamed;

public final class ThrowableFactory {
    private ThrowableFactory() {
    }

    public static Throwable a(int k0, int k1, int k2, int k3, int k4, int k5, int k6, int k7, int k8, int k9, int k10, int k11,
            int k12, int k13, int k14, int k15, int k16, int k17, int k18, int k19, int k20, int k21, int k22, int k23) {
        return null;
    }
}
