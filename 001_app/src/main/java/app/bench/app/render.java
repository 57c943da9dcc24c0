package app.bench.app;

import java.util.HashMap;

/**
 * Paths of the first layer by its stone count. The part ships no paths.
 */
class render extends HashMap<Integer, SylaTro> {
}
