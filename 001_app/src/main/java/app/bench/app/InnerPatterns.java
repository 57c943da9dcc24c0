package app.bench.app;

import java.util.HashMap;

/**
 * Paths of the inner layer by its stone count. The part ships no paths.
 */
class InnerPatterns extends HashMap<Integer, SylaTro> {
}
