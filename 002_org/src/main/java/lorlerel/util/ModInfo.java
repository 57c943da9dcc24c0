package lorlerel.util;

/** A mod that is present: its id, version and name. */
@Deprecated
public class ModInfo {

    public final String modId;
    public final String version;
    public final String name;

    public ModInfo(String modId, String version, String name) {
        this.modId = modId;
        this.version = version;
        this.name = name;
    }

}
