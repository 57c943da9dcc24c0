// The client's settings (ChatConstants.settings); the help command prints only while there are any.
package myau;

import java.util.ArrayList;

public class Settings {
    public final ArrayList<Property> values = new ArrayList<>();
}
