/*
 * Shows a paged menu of quick commands read as a JSON array from the config. Each key/value pair
 * of each array object becomes one page (CmdEntry), and each page adds eight 50-pixel buttons
 * (CmdButton) to the screen's shared button list, laid out around the screen centre. Clicks only
 * change the selected page. The periodic update gives every page a target x from its offset to the
 * selected page, and drawing slides the page, and the buttons positioned from it, towards that
 * target. A command is sent only when the screen closes, for whichever button the cursor was over.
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
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Utils;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.Drawer;

import static pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.StringDecoder.decode;

public class FastCmdScreen extends GuiScreen {
    /**
     * Selected page index; the click handler keeps it within 0..entries.size()-1, and with no
     * entries it stays 0.
     */
    private int selected = 0;
    /**
     * Pages in config order; a page's position in this list is its page number and fixes both its
     * starting and its target x.
     */
    private List<CmdEntry> entries = new ArrayList<>();
    private JsonArray commands;
    public GuiScreen parentScreen;

    public FastCmdScreen(GuiScreen parent) {
        this.parentScreen = parent;
    }

    @Override
    public void func_73866_w_() {
        // Clearing first makes the first page start at x 0 again, since CmdEntry derives its x
        // from entries.size() at construction.
        entries.clear();
        commands = new JsonParser().parse(Configu7ba1u7406.getFastCmdMenu()).getAsJsonArray();
        // Every key of every array object becomes one page in iteration order, so
        // [{"a":{..},"b":{..}},{"c":{..}}] gives pages a, b, c; each value must be a JSON object
        // holding what the CmdEntry lookups read, or Gson throws.
        commands.forEach(cmd->cmd.getAsJsonObject().entrySet().forEach(command->entries.add(new CmdEntry(command.getKey(),command.getValue()))));
    }

    @Override
    public void func_73876_c() {
        // Buttons are placed from their entry's current x before refresh runs; CmdEntry adds only
        // CmdButtons, and any other button in the list would fail this cast.
        field_146292_n.forEach(button -> ((CmdButton) button).update());
        entries.forEach(cmdEntry -> cmdEntry.refresh());
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        // The left hint is drawn only when an earlier page exists, and the right one only when a
        // later page exists, matching the bounds in the click handler.
        if(selected!=0)
            Utils.mc.field_71466_p.func_78276_b(decode(""),10,this.field_146295_m/2-Utils.mc.field_71466_p.field_78288_b/2,0xffffffff);
        if(selected<entries.size()-1)
            Utils.mc.field_71466_p.func_78276_b(decode(""),this.field_146294_l-Utils.mc.field_71466_p.func_78256_a(decode(""))-10,this.field_146295_m/2-Utils.mc.field_71466_p.field_78288_b/2,0xffffffff);
        // Two hint lines centred near the bottom, one font height apart, the lower one 10 pixels
        // above the edge.
        Utils.mc.field_71466_p.func_78276_b(decode(""),this.field_146294_l/2-Utils.mc.field_71466_p.func_78256_a(decode(""))/2,this.field_146295_m-Utils.mc.field_71466_p.field_78288_b*2-10,0xffffffff);
        Utils.mc.field_71466_p.func_78276_b(decode(""),this.field_146294_l/2-Utils.mc.field_71466_p.func_78256_a(decode(""))/2,this.field_146295_m-Utils.mc.field_71466_p.field_78288_b-10,0xffffffff);
        entries.forEach(entry->entry.draw());
        // Called last so the buttons, drawn by the superclass from the button list, sit above the
        // page titles.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b() {
        // Runs the command of the button under the cursor when the screen closes
        field_146292_n.forEach(button -> {
            // Buttons of other pages are shifted by whole screen widths through entry.x, so
            // normally only the current page's buttons can be hovered; each hovered button passes
            // its command string to the player and plays a sound.
            if (button.func_146115_a()){
                Utils.mc.field_71439_g.func_71165_d(((CmdButton) button).command);
                Utils.getSoundManager().playSound(decode(""));
            }
        });
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // Left click pages back, right click pages forward
        if(mouseButton==0) {
            if(selected!=0)
                selected--;
        } else if(mouseButton==1&&selected<entries.size()-1)
            selected++;
    }

    public static boolean flag0,flag1,flag2,flag3,flag4,flag5,flag6,flag7,flag8,flag9,flag10,flag11,flag12,flag13,flag14,flag15,flag16,flag17,flag18,flag19,flag20,flag21;

    /**
     * A 50x50 tile bound to one page that keeps its own command string and a hover counter for the
     * inset animation.
     */
    public class CmdButton extends GuiButton {
        private String text,command;
        private CmdEntry entry;
        private int index,hoverTicks;

        public CmdButton(int id, String text, String command, CmdEntry entry) {
            // Starts at -1000,-1000, off screen, until update gives it a grid position.
            super(id, -1000, -1000, 50, 50, text);
            this.index = id;
            this.text = text;
            this.command = command;
            this.entry = entry;
        }

        public void update(){
            // Places the buttons in a 3x3 grid around the entry, leaving the centre free
            switch (index){
                case 1:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25-3-50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25-3-50;
                    break;
                }
                case 2:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25-3-50;
                    break;
                }
                case 3:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25+3+50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25-3-50;
                    break;
                }
                case 4:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25-3-50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25;
                    break;
                }
                case 5:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25+3+50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25;
                    break;
                }
                case 6:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25-3-50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25+3+50;
                    break;
                }
                case 7:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25+3+50;
                    break;
                }
                case 8:{
                    this.field_146128_h = entry.x+FastCmdScreen.this.field_146294_l/2-25+3+50;
                    this.field_146129_i = FastCmdScreen.this.field_146295_m/2-25+3+50;
                    break;
                }
            }
            // The counter climbs while hovered until it reaches 4, because the <=3 test lets one
            // more step through, and falls back to 0 when not hovered.
            if(field_146123_n&&hoverTicks<=3)
                hoverTicks++;
            else if(!field_146123_n&&hoverTicks!=0)
                hoverTicks--;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            // Hover state is recomputed here on each draw from the button bounds, and update and
            // the close handler read it afterwards.
            this.field_146123_n = (mouseX>=field_146128_h&&mouseY>=field_146129_i&&mouseX<field_146128_h+field_146120_f&&mouseY<field_146129_i+field_146121_g);
            // The inset 2*(hoverTicks/3) is 0 at rest, 2 at 3 ticks and about 2.67 at 4, and the
            // value 25+100*(hoverTicks/3) passed to the drawer goes 25, 125, about 158.
            Drawer.drawBox(this.field_146128_h+2*(hoverTicks/3f),this.field_146129_i+2*(hoverTicks/3f),this.field_146128_h+50-2*(hoverTicks/3f),this.field_146129_i+50-2*(hoverTicks/3f),25,25,(int) (25 + 100*(hoverTicks/3f)),255);
            Utils.mc.field_71466_p.func_78276_b(text,this.field_146128_h+25-Utils.mc.field_71466_p.func_78256_a(text)/2,this.field_146129_i+25-Utils.mc.field_71466_p.field_78288_b/2,0xffffffff);
        }
    }

    /**
     * One page: a title, its JSON value, its current x and, in index, the x it slides towards.
     */
    public class CmdEntry {
        public String text;
        public int index,x;
        public JsonElement value;

        public CmdEntry(String text, JsonElement cmd) {
            this.text = text;
            this.value = cmd;
            // entries.add runs only after this constructor returns, so size() is the count of
            // earlier pages: with width 320 the third page starts at x 640.
            this.x = field_146294_l*entries.size();
            // Eight buttons with ids 1 to 8, one per grid slot, each taking a label (with a
            // replacement applied) and a command string from a nested object of the value; every
            // page reuses the same ids.
            FastCmdScreen.this.field_146292_n.add(new CmdButton(1, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(2, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(3, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(4, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(5, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(6, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(7, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
            FastCmdScreen.this.field_146292_n.add(new CmdButton(8, cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString().replace(decode(""),decode("")), cmd.getAsJsonObject().getAsJsonObject(decode("")).get(decode("")).getAsString(), this));
        }

        public void refresh(){
            // Target position is this entry's offset from the selected page
            int i = 0;
            for (CmdEntry entry:entries)
                if(equals(entry)){
                    // Example: width 320, page 2, selected 1 gives a target of 320, one screen to
                    // the right.
                    this.index = field_146294_l*(i - selected);
                    break;
                } else i++;
        }

        /**
         * Moves x 250 pixels per call towards index and snaps once the gap is under 250 (squared
         * gap below 62500), so it never overshoots: from 640 to 0 it goes 390, 140, then 0.
         */
        public void draw(){
            Utils.mc.field_71466_p.func_78276_b(text.replace(decode(""),decode("")), field_146294_l/2+x-Utils.mc.field_71466_p.func_78256_a(text)/2, 25, 0xffffffff);
            // Slide towards the target position, snapping when close
            if(Math.pow(x-index,2)<62500) x = index;
            else if (x-index>0) x-=250;
            else if (x-index<0) x+=250;
        }
    }
}
