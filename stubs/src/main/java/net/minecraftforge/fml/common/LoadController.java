// Stand-in for Forge/FML (host program): the controller of the loading states; here only what the
// launcher hands to a container together with its event bus.
package net.minecraftforge.fml.common;

public class LoadController {
}
