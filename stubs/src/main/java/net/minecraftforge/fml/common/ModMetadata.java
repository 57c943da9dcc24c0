// Stand-in for Forge/FML (host program): the description of a mod that has no @Mod class.
package net.minecraftforge.fml.common;

public class ModMetadata {
    public String modId;
    public String name;
    public String version;
    public String parent;
}
