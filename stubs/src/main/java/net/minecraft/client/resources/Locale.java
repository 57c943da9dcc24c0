// Stand-in for the Minecraft client (host program): the loaded translations (none here).
package net.minecraft.client.resources;

public class Locale {
}
