// Stand-in for Forge (host program): events of the world view while it is drawn (fog colour, fog density).
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
    private final Entity entity;
    private final double renderPartialTicks;

    public EntityViewRenderEvent(Entity entity, double renderPartialTicks) {
        this.entity = entity;
        this.renderPartialTicks = renderPartialTicks;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    /** The fog's colour; handlers may change it. */
    public static class FogColors extends EntityViewRenderEvent {
        private float red;
        private float green;
        private float blue;

        public FogColors(Entity entity, double renderPartialTicks, float red, float green, float blue) {
            super(entity, renderPartialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    /** The fog's density; a handler that cancels it sets the density itself. */
    @Cancelable
    public static class FogDensity extends EntityViewRenderEvent {
        private float density;

        public FogDensity(Entity entity, double renderPartialTicks, float density) {
            super(entity, renderPartialTicks);
            this.density = density;
        }

        public float getDensity() {
            return density;
        }

        public void setDensity(float density) {
            this.density = density;
        }
    }
}
