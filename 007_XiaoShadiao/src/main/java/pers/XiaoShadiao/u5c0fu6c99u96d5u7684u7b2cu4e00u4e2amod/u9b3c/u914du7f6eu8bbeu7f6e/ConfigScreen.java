package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u914du7f6eu8bbeu7f6e;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;

/** The settings: one button a switch (each press turns it on or off), the fast-command menus, done. */
public class ConfigScreen extends GuiScreen {
    private final List<String> switches = new ArrayList<>();

    @Override
    public void func_73866_w_() {
        switches.clear();
        for (String key : Configu7ba1u7406.getAllConfigKeyArray()) {
            String value = Configu7ba1u7406.get(key);
            if (value.equals("0") || value.equals("1")) {
                switches.add(key);
            }
        }
        for (int i = 0; i < switches.size(); i++) {
            field_146292_n.add(new GuiButton(i, field_146294_l / 2 - 155 + i % 2 * 160, 20 + i / 2 * 22, 150, 20, label(switches.get(i))));
        }
        int y = 20 + (switches.size() + 1) / 2 * 22 + 6;
        field_146292_n.add(new GuiButton(1000, field_146294_l / 2 - 155, y, 150, 20, "FastCmd"));
        field_146292_n.add(new GuiButton(1001, field_146294_l / 2 + 5, y, 150, 20, "Done"));
    }

    private static String label(String key) {
        return key + ": " + (Configu7ba1u7406.getConfigKeyValue(key) == 1 ? "ON" : "OFF");
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 1000) {
            field_146297_k.func_147108_a(new FastCmdConfigScreen(this));
        } else if (button.field_146127_k == 1001) {
            field_146297_k.func_147108_a(null);
        } else {
            String key = switches.get(button.field_146127_k);
            Configu7ba1u7406.set(key, Configu7ba1u7406.getConfigKeyValue(key) == 1 ? "0" : "1");
            button.field_146126_j = label(key);
        }
    }
}
