package app.bench.render;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class MouseInputListener implements MouseListener {

    final BackgroundTexture window;


    MouseInputListener(BackgroundTexture window) {

        this.window = window;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The flag flips only when colorOrdinals is non-null; otherwise the current value is
        // written back, so the click changes nothing.
        int[] ordinals = CacheValue.colorOrdinals;
        render panel = BackgroundTexture.getRender();
        boolean paused = render.isPaused(BackgroundTexture.getRender());
        // A click toggles the flag of the shared render component
        if (ordinals != null)
            paused = !paused;
        render.setPaused(panel, paused);
    }

    /**
     * Only clicks matter; the other mouse events do nothing.
     */
    @Override
    public void mousePressed(MouseEvent arg0) {
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
    }
}
