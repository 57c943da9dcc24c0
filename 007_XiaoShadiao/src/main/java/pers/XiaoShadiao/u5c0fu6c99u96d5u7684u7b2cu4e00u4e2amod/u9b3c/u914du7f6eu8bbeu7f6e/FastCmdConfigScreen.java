/*
 * Lets the player edit a list of quick-command menus kept as JSON. It shows one menu at a time in
 * seventeen text fields: eight in a left column, eight in a right column, and one for the menu
 * name. The constructor parses the array from Configu7ba1u7406.getFastCmdMenu() into menuList, and
 * func_73866_w_ builds the fields and buttons, then calls loadMenu to fill them from
 * menuList.get(selectedIndex). Each button press first writes the fields back into the selected
 * menu, then adds, removes or moves the selection and reloads the fields. Closing the screen does
 * the same write-back, then serialises all of menuList as pretty-printed JSON into the config
 * file.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u914du7f6eu8bbeu7f6e;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.lwjgl.input.Keyboard;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f;

public class FastCmdConfigScreen extends GuiScreen {

    public int mouseX;
    public int mouseY;
    /**
     * Counts down by one per draw call from 20 to 0 and drives the slide-in of the top image and
     * text, so the animation speed follows the frame rate rather than game ticks.
     */
    public int hoverTicks = 20;
    public int frame;

    public Map<Integer, String> labels = new HashMap<>();

    /**
     * Index into menuList of the menu shown in the fields. The enabled states of the step and
     * remove buttons keep it within 0 to menuList.size() - 1.
     */
    public int selectedIndex;
    /**
     * One JsonObject per menu, each holding a single entry that maps the menu name to an object of
     * eight commands. It holds the fields' text only as of the last button press or close.
     */
    public List<JsonObject> menuList = new ArrayList<>();

    /**
     * Shown again by the close button, and passed on to the replacement screen that func_73866_w_
     * opens after a failed load.
     */
    private GuiScreen parentScreen;

    /**
     * Inset of the panel from the screen edges, 12% of width and height, recomputed on each draw
     * and init so it follows resizes.
     */
    private float originX;
    private float originY;

    private GuiTextField inputField0;
    private GuiTextField inputField1;
    private GuiTextField inputField2;
    private GuiTextField inputField3;
    private GuiTextField inputField4;
    private GuiTextField inputField5;
    private GuiTextField inputField6;
    private GuiTextField inputField7;
    private GuiTextField inputField8;
    private GuiTextField inputField9;
    private GuiTextField inputField10;
    private GuiTextField inputField11;
    private GuiTextField inputField12;
    private GuiTextField inputField13;
    private GuiTextField inputField14;
    private GuiTextField inputField15;
    private GuiTextField inputField16;

    /**
     * Position in this list is the contract shared by saving and loading: 0 to 7 are the left
     * column, 8 to 15 the right column, and 16 the menu name.
     */
    private List<GuiTextField> inputFields = new ArrayList<>();

    /**
     * Kept as fields so their enabled state can be recomputed after each press. removeButton has
     * id 1145142, moveButton steps back with id 1145143, and nextButton steps forward with id
     * 1145144.
     */
    private GuiButton removeButton;
    private GuiButton moveButton;
    private GuiButton nextButton;

    public static boolean flag1;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;
    public static boolean flag6;
    public static boolean flag7;
    public static boolean flag8;
    public static boolean flag9;
    public static boolean flag10;
    public static boolean flag11;
    public static boolean flag12;
    public static boolean flag13;
    public static boolean flag14;

    /**
     * If the config text is not a JSON array, getAsJsonArray throws and the screen is never built.
     * Each element must also be an object, or getAsJsonObject throws.
     */
    public FastCmdConfigScreen(GuiScreen parent) {
        parentScreen = parent;
        new JsonParser().parse(Configu7ba1u7406.getFastCmdMenu()).getAsJsonArray().forEach(e -> menuList.add(e.getAsJsonObject()));
    }

    @Override
    public void func_73876_c() {
        // Cycles through 0 to 9, one step per update tick.
        frame += 1;
        if (frame >= 10) {
            frame = 0;
        }

        // Advances every text field once per tick.
        inputFields.forEach(GuiTextField::func_146178_a);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        //保存
        JsonObject menu = new JsonObject();
        JsonObject commands = new JsonObject();
        // For e = 1 to 8, the right-column field at index e + 7 and the left-column field at index
        // e - 1 become the two properties of one command keyed by the helper string plus e. For
        // example, e = 3 reads fields 10 and 2.
        Arrays.stream(new int[]{1, 2, 3, 4, 5, 6, 7, 8})
                .forEach(e -> {
                    JsonObject command = new JsonObject();
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), inputFields.get(e + 7).func_146179_b());
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), inputFields.get(e - 1).func_146179_b());
                    commands.add(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + e, command);
                });
        // The name field's text becomes the menu's only key. Writing into the selected slot before
        // the switch means an add, remove or step never drops the text typed for the menu being
        // left.
        menu.add(inputField16.func_146179_b(), commands);
        menuList.set(selectedIndex, menu);

        //添加删除
        switch (button.field_146127_k) {
            // Displaying the parent screen makes Minecraft call func_146281_b on this screen,
            // which writes the file.
            case 114514:
                field_146297_k.func_147108_a(parentScreen);
                break;
            // Taking the size before the add makes the index point at the new menu. With 3 menus,
            // selectedIndex becomes 3 and the list grows to 4.
            case 1145145:
                selectedIndex = menuList.size();
                menuList.add(createMenu());
                break;
            // When the last menu is removed, the index falls back by one. With 3 menus and index
            // 2, removal leaves size 2, index 2 equals the size, and the index becomes 1.
            case 1145142:
                menuList.remove(selectedIndex);
                if (selectedIndex == menuList.size()) {
                    selectedIndex--;
                }
                break;
            case 1145143:
                selectedIndex--;
                break;
            case 1145144:
                selectedIndex++;
                break;
        }

        //更新
        removeButton.field_146124_l = menuList.size() != 1;
        moveButton.field_146124_l = selectedIndex > 0;
        nextButton.field_146124_l = selectedIndex + 1 < menuList.size();
        // Any failure while reading the selected menu replaces it with a fresh one from
        // createMenu. Examples are an empty menu object, where next() throws, or a command missing
        // a property, where get returns null.
        try {
            loadMenu();
        } catch (Exception e) {
            menuList.set(selectedIndex, createMenu());
            loadMenu();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draws the standard screen background first so everything else sits over it.
        func_146276_q_();
        // The 16-pixel image slides from the left. On a 400-wide screen with hoverTicks 20, x is
        // 200 - 8 - 200 = -8, which is off screen. At hoverTicks 0, x is 192, which centres it.
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")), (int) (field_146294_l / 2.0F - 8 - field_146294_l / 2.0F * (hoverTicks / 20.0F)), 10, 16.0F, 16.0F, 1.0F);
        // The text slides in from the right. At hoverTicks 20 its centre is 200 + 200 * 20 / 17,
        // about 435 on a 400-wide screen. At 0 it reaches the centre, 200.
        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), (int) (field_146294_l / 2.0F + field_146294_l / 2.0F * (hoverTicks / 17.0F)), 28, 0xFFFFFFFF);
        if (hoverTicks > 0) {
            hoverTicks--;
        }


        this.mouseX = mouseX;
        this.mouseY = mouseY;

        // A 400 by 300 screen gives an origin of 48, 36, so the panel spans 48 to 352 across and
        // 36 to 264 down.
        originX = field_146294_l * 0.12F;
        originY = field_146295_m * 0.12F;

        //屏幕外框
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(originX, originY, field_146294_l - originX, field_146295_m - originY, 40, 40, 40, 255);

        // Buttons are drawn after the panel fill so they show, and the border bars drawn next
        // overlap the panel edges.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        //右边框
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(field_146294_l - originX - 3, originY, field_146294_l - originX, field_146295_m - originY, 0, 0, 0, 255);

        //左边框
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(originX, originY, originX + 3, field_146295_m - originY, 0, 0, 0, 255);

        //标题框
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(originX, originY, field_146294_l - originX, originY + field_146297_k.field_71466_p.field_78288_b + 6, 0, 0, 0, 255);

        //底框
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawRect(originX, field_146295_m - originY - 6, field_146294_l - originX, field_146295_m - originY, 0, 0, 0, 255);

        //分割线
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom((double) originX, (double) (originY + field_146297_k.field_71466_p.field_78288_b + 6), (double) (field_146294_l - originX), (double) (originY + field_146297_k.field_71466_p.field_78288_b + 10), new Color(0, 0, 0, 255).getRGB(), new Color(0, 0, 0, 0).getRGB());

        //分割线
        u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawGradientTopToBottom((double) originX, (double) (field_146295_m - originY - 10 - field_146297_k.field_71466_p.field_78288_b), (double) (field_146294_l - originX), (double) (field_146295_m - originY - 6), new Color(0, 0, 0, 0).getRGB(), new Color(0, 0, 0, 255).getRGB());

        // Fields are drawn after the bars and gradients so those never cover them.
        inputFields.forEach(GuiTextField::func_146194_f);

        //标题
        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), field_146294_l / 2, (int) (originY + field_146297_k.field_71466_p.field_78288_b + 21 + 7), 0xFFFFFFFF);

        // y is increased before each use, so the eight row labels land at 126, 147, and so on up
        // to 273.
        int y = 105;
        for (int e : new int[]{1, 2, 3, 4, 5, 6, 7, 8}) {
            field_146297_k.field_71466_p.func_78276_b(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + e + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), (int) (originX + 5), y += 21, 0xFFFFFFFF);
        }
        // Shows the position as one-based over the total, for example 2 of 5 when selectedIndex is
        // 1.
        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + (selectedIndex + 1) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + menuList.size(), (int) originX + 100, field_146295_m - (int) originY - 30, 0xFFFFFFFF);

        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), field_146294_l / 2 + 80, (int) (originY + 210 + 15), 0xFFFFFFFF);

        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), field_146294_l / 2, (int) (originY + 231 + 15), 0xFFFFFFFF);
        // Shows the name of the key whose code comes from func_151463_i on that static field, via
        // LWJGL's Keyboard.getKeyName.
        func_73732_a(field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + Keyboard.getKeyName(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e.u7eb3u897fu59b2u7eb3.你不用太在意我就让我一直观察你吧.func_151463_i()) + u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), field_146294_l / 2, (int) (originY + 252 + 15), 0xFFFFFFFF);
    }

    /**
     * Runs when the screen opens and again on every resize. It rebuilds all fields and buttons,
     * then refills them from menuList, so text typed since the last write into menuList is
     * replaced.
     */
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);

        originX = field_146294_l * 0.12F;
        originY = field_146295_m * 0.12F;

        // The button list is cleared because this method runs again on resize and would otherwise
        // stack duplicate buttons.
        field_146292_n.clear();
        int id = 0;
        // Each column reaches from its start to about the centre. On a 400-wide screen, originX is
        // 48 and the width is 200 - 68 = 132, so the left fields cover 68 to 200 and the right
        // fields 200 to 332.
        int width = (int) (field_146294_l / 2 - (originX + 20));

        // y is increased before each field, so the first row sits at originY + 51 and each row is
        // 21 pixels below the last.
        int y = (int) (originY + 30);

        inputField0 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField1 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField2 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField3 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField4 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField5 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField6 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);
        inputField7 = new GuiTextField(id++, field_146289_q, (int) (originX + 20), y += 21, width, 20);

        // Reset so the right column's eight rows line up with the left column's rows.
        y = (int) (originY + 30);
        inputField8 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField9 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField10 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField11 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField12 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField13 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField14 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        inputField15 = new GuiTextField(id++, field_146289_q, field_146294_l / 2, y += 21, width, 20);
        // Continues the right column's y, so the name field sits at originY + 219, centred and 100
        // wide.
        inputField16 = new GuiTextField(id++, field_146289_q, field_146294_l / 2 - 50, y += 21, 100, 20);

        inputFields.clear();
        // The order here fixes the indices that the save code and loadMenu use.
        inputFields.addAll(Arrays.asList(inputField0, inputField1, inputField2, inputField3, inputField4, inputField5, inputField6, inputField7, inputField8, inputField9, inputField10, inputField11, inputField12, inputField13, inputField14, inputField15, inputField16));

        originX = field_146294_l * 0.12F;
        originY = field_146295_m * 0.12F;

        // The ids given here are the cases the button handler switches on, and 114514 is the close
        // button.
        this.field_146292_n.add(removeButton = new GuiButton(1145142, (int) originX + 5, field_146295_m - (int) originY - 35, 20, 20, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        this.field_146292_n.add(moveButton = new GuiButton(1145143, (int) originX + 25, field_146295_m - (int) originY - 35, 20, 20, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        this.field_146292_n.add(nextButton = new GuiButton(1145144, (int) originX + 45, field_146295_m - (int) originY - 35, 20, 20, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        this.field_146292_n.add(new GuiButton(1145145, (int) originX + 65, field_146295_m - (int) originY - 35, 20, 20, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        this.field_146292_n.add(new GuiButton(114514, field_146294_l / 2 - 50, field_146295_m - 30, 100, 20, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));

        // Set before loadMenu so the buttons are correct even when the screen reopens with a
        // nonzero selectedIndex.
        moveButton.field_146124_l = selectedIndex > 0;
        nextButton.field_146124_l = selectedIndex + 1 < menuList.size();
        removeButton.field_146124_l = menuList.size() > 1;

        // Only a NullPointerException leads to the reset below. Other failures, such as an empty
        // menu object, propagate out of this method.
        try {
            loadMenu();
        } catch (NullPointerException e) {
            //读取失败时重置配置并重新打开界面
            e.printStackTrace();
            // The second file's path comes from a string replacement on the config file's absolute
            // path.
            File file = new File(Configu7ba1u7406.这世上有太多的东西都是过时不候的呢.getAbsolutePath().replace(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
            try {
                file.createNewFile();
                // The current menu text is copied into that file before the config file is
                // deleted, so its content is kept.
                FileUtils.writeStringToFile(file, Configu7ba1u7406.getFastCmdMenu(), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // After the delete and the call on Configu7ba1u7406, a new screen with the same parent
            // is opened, and its constructor re-reads getFastCmdMenu().
            Configu7ba1u7406.这世上有太多的东西都是过时不候的呢.delete();
            Configu7ba1u7406.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
            field_146297_k.func_147108_a(new FastCmdConfigScreen(this.parentScreen));
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The base handler deals with screen-level keys such as Escape, which closes the screen.
        super.func_73869_a(typedChar, keyCode);
        // Every field receives the key, and each field acts on it only when it has focus.
        inputFields.forEach(e -> e.func_146201_a(typedChar, keyCode));
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Every field receives the click, so the clicked field gains focus and the others lose it.
        inputFields.forEach(e -> e.func_146192_a(mouseX, mouseY, mouseButton));
    }

    @Override
    public void func_146281_b() {
        // Pairs with the enableRepeatEvents(true) in func_73866_w_, so key repeat does not stay on
        // after the screen closes.
        Keyboard.enableRepeatEvents(false);

        //保存
        JsonObject menu = new JsonObject();
        JsonObject commands = new JsonObject();
        Arrays.stream(new int[]{1, 2, 3, 4, 5, 6, 7, 8})
                .forEach(e -> {
                    JsonObject command = new JsonObject();
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), inputFields.get(e + 7).func_146179_b());
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), inputFields.get(e - 1).func_146179_b());
                    commands.add(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + e, command);
                });
        menu.add(inputField16.func_146179_b(), commands);
        // The same field-to-JSON write-back as the button handler, so edits made since the last
        // press are included.
        menuList.set(selectedIndex, menu);
        JsonArray menus = new JsonArray();
        // Menus keep their menuList order in the saved array.
        menuList.forEach(menus::add);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        LogManager.getLogger().info(gson.toJson(menus));
        try {
            // Overwrites the whole config file with the pretty-printed array, using the charset
            // name from the helper.
            FileUtils.writeStringToFile(Configu7ba1u7406.这世上有太多的东西都是过时不候的呢, gson.toJson(menus), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
            // Reached only when the write succeeds. On an IOException, only the stack trace is
            // printed.
            Configu7ba1u7406.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        super.func_146281_b();
    }

    /**
     * Fills the fields from the selected menu, mirroring the save layout. The n-th command in
     * iteration order goes to right field n + 8 and left field n. It needs func_73866_w_ to have
     * built inputFields and selectedIndex to be valid.
     */
    private void loadMenu() {
        // Only the first entry of the menu object is read, and an empty object makes next() throw.
        Map.Entry<String, JsonElement> menu = menuList.get(selectedIndex).entrySet().iterator().next();
        inputField16.func_146180_a(menu.getKey());

        int index = 0;
        for (Map.Entry<String, JsonElement> command : menu.getValue().getAsJsonObject().entrySet()) {
            // A command missing the looked-up property returns null here, and getAsString then
            // throws a NullPointerException, which the callers catch.
            inputFields.get(index + 8).func_146180_a(command.getValue().getAsJsonObject().get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString());
            inputFields.get(index++).func_146180_a(command.getValue().getAsJsonObject().get(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")).getAsString());
        }
    }

    /**
     * Builds a menu with the shape loadMenu reads: a single name key whose value holds eight
     * commands keyed by the helper string plus 1 to 8, each with two properties set from helper
     * strings. It is used both for adding a menu and for replacing one that failed to load.
     */
    private JsonObject createMenu() {
        JsonObject menu = new JsonObject();
        JsonObject commands = new JsonObject();
        Arrays.stream(new int[]{1, 2, 3, 4, 5, 6, 7, 8})
                .forEach(e -> {
                    JsonObject command = new JsonObject();
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                    command.addProperty(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                    commands.add(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("") + e, command);
                });
        menu.add(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), commands);
        return menu;
    }

}
