package jalvinor.manager;

/**
 * The packet listener that owns the switch map EventManager$1; its handler is not in the part. A switch
 * on the enum here would make the compiler write its own EventManager$1.
 */
public class EventManager {
}
