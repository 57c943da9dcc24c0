package app.Errors.app;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.Phase;

public class ArrowButtonRight {
    private Runnable task;
   private Thread thread;

    // Ticks left before the task runs or the thread starts
    private int remaining;

/**
 * Registering here means constructing the object alone schedules the work.
 */
public ArrowButtonRight(Runnable runnable,int delay) {
          this.task = runnable;
          this.remaining = delay;

          MinecraftForge.EVENT_BUS.register(this); 
    }
public ArrowButtonRight(Thread thread, int delay) {
          this.thread = thread;
           this.remaining = delay;

          MinecraftForge.EVENT_BUS.register(this); 
    }
    @SubscribeEvent
    public void onClientTick(ClientTickEvent event) {
    	
        // Ensure this code runs only at the start of the tick
        if (event.phase != Phase.START) return;
        
        // Get the Minecraft instance
        Minecraft mc = Minecraft.func_71410_x();
        // Without a client, player or world the listener is dropped
        if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) {
            // Leaving the world before the delay ends drops the task and thread without running
            // either.
            MinecraftForge.EVENT_BUS.unregister(this);
            return;
        }

        // Checked before the decrement, so delay 2 fires on the third start-of-tick (2, 1, 0);
        // zero or negative fires at once.
        if (remaining < 1) {
            // Run the task if it's defined
            if (this.task != null) {
                task.run();  // Run the provided task
            }

            // Start the thread if it's defined and if the delay has been satisfied
            if (this.thread != null) {
                // A Thread can be started only once; unregistering below stops this listener from
                // reaching here again.
                thread.start();
            }

            // Unregister the event listener once the delay is complete and operations are done
            MinecraftForge.EVENT_BUS.unregister(this);
        }
        remaining--;

    }
}
