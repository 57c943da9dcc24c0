// Stand-in for the Minecraft client (host program): the layout of one vertex, by its element names.
package net.minecraft.client.renderer.vertex;

import java.util.Arrays;
import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = Arrays.asList(elements);
    }

    @Override
    public String toString() {
        return "format: " + elements;
    }
}
