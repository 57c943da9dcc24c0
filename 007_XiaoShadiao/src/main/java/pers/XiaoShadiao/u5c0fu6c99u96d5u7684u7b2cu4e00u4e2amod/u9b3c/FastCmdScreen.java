/*
 * Builds a full-screen quick-command menu from a JSON array of pages held in the config, where
 * each page offers eight command buttons. Opening the screen parses the JSON into CmdEntry pages,
 * and each page adds its eight CmdButton objects to the shared button list. Each tick, the screen
 * moves the buttons onto a 3x3 grid around the centre and records each page's target offset for
 * the current selection. Each frame, each page's x slides toward that offset. Left and right
 * clicks change the page, and closing the screen sends the command of any hovered button.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

//快捷指令panel
public class FastCmdScreen extends GuiScreen {
    /**
     * Keeps the screen that opened this one; nothing in the shown code reads it.
     */
    public FastCmdScreen(GuiScreen parent) {
        this.parent = parent;
    }

    /**
     * Index into entries of the page shown in the centre, kept between 0 and entries.size() - 1 by
     * func_73864_a. It is not reset on re-initialisation, so it carries over.
     */
    private int selected = 0;

    /**
     * Pages in JSON order. Each CmdEntry reads its own index from this list's size while it is
     * being built, so the list must only grow by appending.
     */
    private List<CmdEntry> entries = new ArrayList<>();

    /**
     * Parsed menu from the last func_73866_w_. After parsing, only the loop below reads it.
     */
    private JsonArray menuArray;

    /**
     * 上一个GUI屏幕
     */
    public GuiScreen parent;

    /**
     * Runs on open and on resize. Each top-level array element must be a JSON object, and each
     * key/value pair of it becomes one page. A non-array or non-object element makes the Gson
     * getAs calls throw, and the screen is then left without its buttons.
     */
    @Override
    public void func_73866_w_() {
        //重新初始化时按钮列表已被清空, 条目也要重新生成
        entries.clear();

        // Re-reads the config string on every init, so menu edits take effect the next time the
        // screen is opened or resized.
        menuArray = new JsonParser().parse(Configu7ba1u7406.getFastCmdMenu()).getAsJsonArray();

        menuArray.forEach(jsonElement -> {
            jsonElement.getAsJsonObject().entrySet().forEach(jsonMenuEntry -> {
                // The constructor runs before add, so entries.size() inside it equals the new
                // page's index.
                entries.add(new CmdEntry(jsonMenuEntry.getKey(), jsonMenuEntry.getValue()));
            });
        });
    }

    /**
     * Per-tick update. Buttons are repositioned first from each page's current x. Then layout
     * recomputes each page's target offsetX from the current selection, and draw eases x toward
     * it.
     */
    @Override
    public void func_73876_c() {
        //每一个button会通过CmdEntry传入对应的坐标(x,y)
        field_146292_n.forEach(guiButton -> {
            // The cast holds only because every button in field_146292_n is added by CmdEntry.
            // Adding any other GuiButton here would throw ClassCastException on the next tick.
            CmdButton button = (CmdButton) guiButton;
            button.tick();
        });

        // Example with width 400 and selected = 1: the targets for pages 0, 1 and 2 become -400, 0
        // and 400.
        entries.forEach(CmdEntry::layout);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draws the background first so that the text and buttons below are painted on top of it.
        this.func_146276_q_();

        // The left-side hint is drawn only when a previous page exists. It sits 10 px from the
        // left edge, centred vertically by subtracting half the font height.
        if (selected != 0) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
                    10, field_146295_m / 2 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b / 2, 0xFFFFFFFF);
        }
        // The right-side hint is drawn only when a next page exists. It is right-aligned 10 px
        // from the edge by subtracting its own rendered width.
        if (selected < entries.size() - 1) {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
                    field_146294_l - 10 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    field_146295_m / 2 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b / 2, 0xFFFFFFFF);
        }
        // Two centred hint lines sit at the bottom of the screen, stacked one font height apart.
        // The upper one is 2 font heights plus 10 px above the bottom, and the lower one is 1 font
        // height plus 10 px above it.
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
                field_146294_l / 2 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) / 2,
                field_146295_m - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b * 2 - 10, 0xFFFFFFFF);
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""),
                field_146294_l / 2 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) / 2,
                field_146295_m - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b - 10, 0xFFFFFFFF);

        // Page titles are drawn, and each page's x is eased once per frame here rather than per
        // tick.
        entries.forEach(CmdEntry::draw);

        // The superclass call paints the buttons last, and each button's func_146112_a also
        // refreshes its hover flag.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Clicks only move between pages: button 0 goes back and button 1 goes forward, both clamped
     * at the ends. The superclass handler is not called, so clicking a button does not trigger it.
     * Commands are sent from func_146281_b instead.
     */
    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0) {
            if (selected != 0) {
                selected--;
            }
        }
        else if (mouseButton == 1) {
            // With 3 pages, selected stops at 2. With 0 pages the condition is 0 < -1, which is
            // false, so selected stays at 0.
            if (selected < entries.size() - 1) {
                selected++;
            }
        }
    }

    /**
     * One menu page. It holds its JSON key as the title, its value, its current drawn x and the
     * target offsetX that x eases toward.
     */
    public class CmdEntry {
        public String key;
        public int offsetX;
        public int x;
        public JsonElement element;

        /**
         * The value must be a JSON object with the nested objects read below, each holding string
         * fields. If any of them is missing, getAsJsonObject or get returns null and the chain
         * throws.
         */
        public CmdEntry(String key, JsonElement element) {
            this.key = key;
            this.element = element;
            // Starts the page one screen width per index to the right, for example the third page
            // at 2 * 400 = 800 on a 400-wide screen. The first layout and draw then slide it
            // toward its target.
            x = field_146294_l * entries.size();
            // Adds button id 1 with a label read from a nested object and rewritten by replace,
            // plus a command string read from the same object. Ids 1 to 8 choose the grid cell in
            // CmdButton.tick.
            field_146292_n.add(new CmdButton(1, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(2, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(3, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(4, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(5, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(6, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            field_146292_n.add(new CmdButton(7, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
            // Id 8 is the last grid cell. Each page always adds exactly eight buttons to the
            // screen's single shared list.
            field_146292_n.add(new CmdButton(8, element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                    element.getAsJsonObject().getAsJsonObject(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString(), this));
        }

        /**
         * Finds this page's position by scanning entries for the same instance. The page's target
         * becomes width times its distance from the selected page, so the selected page targets 0.
         */
        public void layout() {
            int middle = 0;

            for (CmdEntry entry : entries) {
                if (this.equals(entry)) {
                    // The page on the left of the selection gets a negative offset, and the page
                    // on the right gets a positive one, one full width per step.
                    offsetX = field_146294_l * (middle - selected);
                    break;
                }
                else {
                    middle++;
                }
            }

        }

        /**
         * Draws the title centred at width / 2 + x and 25 px from the top. The width is measured
         * on the raw key, while the text drawn has replace applied, so centring follows the key's
         * original width. After drawing, x moves toward offsetX.
         */
        public void draw() {
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(key.replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), field_146294_l / 2 + this.x - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(key) / 2, 25, 0xFFFFFFFF);

            //x缓动
            if (Math.pow(x - offsetX, 2) < 250 * 250) {
                // Snaps when the remaining distance is under 250 px, because squaring compares the
                // absolute distance. Example: going from 800 to 0 passes through 550, 300 and 50,
                // and then snaps to 0.
                x = offsetX;
            }
            else if (x - offsetX > 0) {
                // Steps are a fixed 250 px per frame, so a page one width away takes about width /
                // 250 frames to settle.
                x -= 250;
            }
            else if (x - offsetX < 0) {
                x += 250;
            }
        }
    }

    /**
     * One 50x50 command button. Its position is recomputed each tick from the owning page's x, and
     * its hover animation runs from hoverTicks.
     */
    public class CmdButton extends GuiButton {
        public CmdButton(int buttonId, String buttonText, String cmd, CmdEntry entry) {
            // Starts off-screen at (-1000, -1000), so it cannot be hovered before the first tick
            // places it. The id is also kept in index to choose its grid cell.
            super(buttonId, -1000, -1000, 50, 50, buttonText);
            this.index = buttonId;
            this.label = buttonText;
            this.command = cmd;
            this.entry = entry;
        }

        /**
         * Text drawn centred in the button.
         */
        private String label;
        /**
         * Chat line sent through the player when the screen closes while this button is hovered.
         */
        private String command;
        /**
         * Owning page. Its x shifts the whole grid horizontally during page slides.
         */
        private CmdEntry entry;
        /**
         * Grid cell from 1 to 8. Any other value hits the default branch and leaves the button
         * wherever it is.
         */
        private int index;

        /**
         * Hover animation counter. It rises by 1 per tick while hovered, up to 4, because the
         * check allows 3 before incrementing. It falls by 1 per tick back to 0 when not hovered.
         */
        private int hoverTicks;

        /**
         * 更新按钮位置(中间留空的3x3网格)和hoverTicks
         */
        public void tick() {
            // The cells are 50 px square with 3 px gaps, centred on (width / 2 + entry.x, height /
            // 2). Example with width 400, height 300 and entry.x 0: the columns are x = 122, 175
            // and 228, and the rows are y = 72, 125 and 178. The centre cell (175, 125) is never
            // used.
            switch (this.index) {
                case 1:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 - 3 - 50;
                    field_146129_i = field_146295_m / 2 - 25 - 3 - 50;
                    break;
                case 2:
                    field_146128_h = entry.x + field_146294_l / 2 - 25;
                    field_146129_i = field_146295_m / 2 - 25 - 3 - 50;
                    break;
                case 3:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 + 3 + 50;
                    field_146129_i = field_146295_m / 2 - 25 - 3 - 50;
                    break;
                case 4:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 - 3 - 50;
                    field_146129_i = field_146295_m / 2 - 25;
                    break;
                case 5:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 + 3 + 50;
                    field_146129_i = field_146295_m / 2 - 25;
                    break;
                case 6:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 - 3 - 50;
                    field_146129_i = field_146295_m / 2 - 25 + 3 + 50;
                    break;
                case 7:
                    field_146128_h = entry.x + field_146294_l / 2 - 25;
                    field_146129_i = field_146295_m / 2 - 25 + 3 + 50;
                    break;
                case 8:
                    field_146128_h = entry.x + field_146294_l / 2 - 25 + 3 + 50;
                    field_146129_i = field_146295_m / 2 - 25 + 3 + 50;
                    break;
                // Ids outside 1 to 8 are never created by CmdEntry, so this branch only guards
                // against changes elsewhere.
                default:
                    break;
            }
            // Uses the hover flag set during the last draw, so the animation lags the mouse by at
            // most one frame.
            if (this.field_146123_n && this.hoverTicks <= 3) {
                this.hoverTicks++;
            }
            else if (!this.field_146123_n && this.hoverTicks != 0) {
                this.hoverTicks--;
            }
        }

        /**
         * Recomputes the hover flag from the mouse position against this button's bounds, with the
         * left and top edges inclusive and the right and bottom edges exclusive. It then draws a
         * rectangle and the centred label without calling the superclass renderer.
         */
        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            // Both func_146281_b and func_146115_a read this field, so it must be refreshed here
            // every frame for closing the screen to pick the right button.
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;

            // The rectangle shrinks inward by 2 * hoverTicks / 3 px on each side while one colour
            // value grows by 100 * hoverTicks / 3. At hoverTicks 3 the inset is 2 px and the value
            // is 125. At hoverTicks 4 the inset is about 2.67 px and the value is 158 after the
            // int cast.
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(field_146128_h + 2f * (hoverTicks / 3f), field_146129_i + 2f * (hoverTicks / 3f),
                    field_146128_h + 50 - 2f * (hoverTicks / 3f), field_146129_i + 50 - 2f * (hoverTicks / 3f)
                    , 25, 25, (int) (25f + 100f * (hoverTicks / 3f)), 255);

            //文字居中显示
            u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78276_b(this.label,
                    field_146128_h + 25 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.func_78256_a(this.label) / 2,
                    field_146129_i + 25 - u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71466_p.field_78288_b / 2
                    , 0xFFFFFFFF);
        }
    }

    /**
     * Runs when the screen closes. Each button that reports itself as hovered sends its command as
     * a chat message from the player, and a sound is played once for each such button. Because the
     * grid cells do not overlap and pages are a screen width apart, normally at most one button
     * matches.
     */
    @Override
    public void func_146281_b() {
        field_146292_n.forEach(guiButton -> {
            if (guiButton.func_146115_a()) {
                // Requires the player object to be present when the screen closes; otherwise this
                // call throws.
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.mc.field_71439_g.func_71165_d(((CmdButton) guiButton).command);
                u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().playSound(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
            }
        });
    }
}
