package app.bench.render;

import java.awt.Point;

//A point with its distance in a path search
@SuppressWarnings({"ALL", "SameParameterValue"})
class PathNode {
    // Both fields stay null and 0 until assigned.
    Point point;
    int distance;
}
