package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c;

import net.minecraft.client.gui.GuiScreen;

/** Places the HUD elements: drag one with the mouse; the positions are saved when the screen closes. */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f extends GuiScreen {
    private pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f dragged;

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawAll();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        dragged = pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.findHovered();
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (dragged != null) {
            dragged.x = mouseX;
            dragged.y = mouseY;
        }
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        dragged = null;
    }

    @Override
    public void func_146281_b() {
        pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.savePositions();
    }
}
