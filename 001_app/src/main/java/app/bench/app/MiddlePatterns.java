package app.bench.app;

import java.util.HashMap;

/**
 * Paths of the middle layer by its stone count. The part ships no paths.
 */
class MiddlePatterns extends HashMap<Integer, SylaTro> {
}
