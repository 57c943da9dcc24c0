package app.bench.render;

import java.util.LinkedHashMap;

import net.minecraft.util.Vec3;

/**
 * The path segments, start to end, in order. The part ships no paths.
 */
class LineSegmentMap extends LinkedHashMap<Vec3, Vec3> {
}
