// Stand-in for the Minecraft client (host program, not served by any registry): what each vertex of a
// drawing carries (position, colour, texture place).
// Stand-in for the Minecraft client (host program): the layout of one vertex, by its element names.
package net.minecraft.client.renderer.vertex;

import java.util.Arrays;
import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = Arrays.asList(elements);
    }

    /** Whether a vertex carries the element ("position", "color", "uv"). */
    public boolean has(String element) {
        return elements.contains(element);
    }

    @Override
    public String toString() {
        return "format: " + elements;
    }
}
