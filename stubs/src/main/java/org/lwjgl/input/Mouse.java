// Stand-in for LWJGL 2 (input device layer of the host, needs native files and a window these machines
// lack): the mouse, at the place the launcher last clicked.
package org.lwjgl.input;

public class Mouse {
    private static int x;
    private static int y;
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static final boolean[] DOWN = new boolean[3];
    private static boolean eventPending;

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    public static boolean isButtonDown(int button) {
        return button >= 0 && button < DOWN.length && DOWN[button];
    }

    /** The wheel's turn of the event: the launcher turns no wheel. */
    public static int getEventDWheel() {
        return 0;
    }

    /** The launcher's click: the pointer's place and a button going down or up. */
    public static void setEvent(int px, int py, int button, boolean state) {
        x = px;
        y = py;
        eventButton = button;
        eventButtonState = state;
        eventPending = true;
        if (button >= 0 && button < DOWN.length) {
            DOWN[button] = state;
        }
    }

    /** Takes the next input event: true when the launcher left one not yet taken. */
    public static boolean next() {
        boolean pending = eventPending;
        eventPending = false;
        return pending;
    }
}
