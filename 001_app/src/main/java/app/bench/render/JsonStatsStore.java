/*
 * Holds one state of a grid search: a grid, a current point, a queue of pending PathNodes and a
 * sort order. Equality and hashing use only the grid contents, so states at different positions
 * with identical grids match.
 */
package app.bench.render;

import java.awt.Point;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

//Search state: grid, position and pending path nodes, ordered by order
@SuppressWarnings({"ALL", "SameParameterValue"})
class JsonStatsStore implements Comparable<JsonStatsStore> {
    int[][] grid;
    Point position;

    Queue<PathNode> queue = new ArrayDeque<>();

    int order = 0;

    JsonStatsStore() { }

    JsonStatsStore(JsonStatsStore other) {
        this.grid = other.grid;
        this.position = other.position;
        // A fresh queue lets the copy poll nodes without draining the original, while the grid
        // array stays shared.
        this.queue = new ArrayDeque<>(other.queue);
        this.order = other.order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JsonStatsStore)) return false;
        JsonStatsStore equalItem = (JsonStatsStore) o;
        return Arrays.deepEquals(this.grid, equalItem.grid);
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int[] a : this.grid) {
            result = 31 * result + Arrays.hashCode(a);
        }
        return result;
    }

    @Override
    public int compareTo(JsonStatsStore another) {
        // A smaller order sorts first: 2 against 5 gives -3.
        return order - another.order;
    }
}
