/*
 * Declares an empty package-private class with no members.
 */
package app.hud.elements;

class PendingEntities {
}
