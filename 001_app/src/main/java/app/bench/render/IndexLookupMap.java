package app.bench.render;

import java.util.HashMap;

/**
 * Solution index by the product of the silverfish's distances. The part ships no solutions.
 */
class IndexLookupMap extends HashMap<Integer, Integer> {
}
