/*
 * Keeps a color that starts yellow and can be replaced, and adds one arrow button near the bottom
 * when the screen is set up. When the screen closes, it turns off key repeat and runs an optional
 * close handler, but only while BookPageCodec's state gate reads 0.
 */
package app.chat;

import java.awt.Color;
import java.io.IOException;

import net.minecraft.client.gui.GuiButton;

import org.lwjgl.input.Keyboard;

import app.client.gui.ClickHandler;
import app.client.gui.ColoredScreen;
import app.ui.JsonStatsStore.ArrowButton;

public class SylaTro extends ColoredScreen {
    private int color;
    private ClickHandler closeHandler;
    private ArrowButton button;
    /**
     * Label text for the arrow button; its rendered width also feeds the button's horizontal
     * centring.
     */
    private static final String ApplyColorTask = "";

    public SylaTro() {
        super(null);
        this.color = Color.YELLOW.getRGB();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        int buttonId = 1000;
        // Places the button 7/8 down the screen plus 20; with height 240, (int)(0.875*240 + 20) =
        // 230.
        int buttonY = (int) (0.875D * (double) this.field_146295_m + 20);
        // Centres the button and its label; with width 320 and a 40-pixel label, (320 - 16 - 40) /
        // 2 = 132.
        int buttonX = (this.field_146294_l - 16 - this.field_146289_q.func_78256_a(ApplyColorTask)) / 2;
        this.button = new ArrowButton(buttonId, buttonX, buttonY, ApplyColorTask, false);
        this.field_146292_n.add(this.button);
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    public void setCloseHandler(ClickHandler closeHandler) {
        this.closeHandler = closeHandler;
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        // The handler is skipped whenever the gate reads anything but 0 or no handler was set.
        int state = BookPageCodec.getStateGate();
        if (state == 0 && this.closeHandler != null) {
            this.closeHandler.handle();
        }

    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // These overrides only pass the event to the superclass.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_146284_a(GuiButton button) throws IOException {
        super.func_146284_a(button);
    }

    @Override
    public void func_73869_a(char typedChar, int keyCode) throws IOException {
        super.func_73869_a(typedChar, keyCode);
    }

    public ArrowButton getButton() {
        return this.button;
    }

    public ClickHandler getCloseHandler() {
        return this.closeHandler;
    }

}
