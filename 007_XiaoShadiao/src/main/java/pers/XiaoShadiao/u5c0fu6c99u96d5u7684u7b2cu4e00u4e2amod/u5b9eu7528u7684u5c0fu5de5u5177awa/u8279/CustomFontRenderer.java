/*
 * Font renderer built on the shared font's texture location, which reads its glyph data as soon as
 * it is constructed and fetches resources through the client's field_110450_ap; binding its own
 * font texture only marks the shared font as loaded.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u8279;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.ResourceLocation;

public class CustomFontRenderer extends FontRenderer {
    public static boolean loading;

    public static boolean flagB;
    public static boolean flagC;

    public CustomFontRenderer() {
        // 不使用 unicode 字体，并立即按资源重载流程读取字形
        super(Minecraft.func_71410_x().field_71474_y,Fonts.SHARED_FONT.getLocation(), null,false);
        super.func_110549_a(null);
    }

    /**
     * field_111273_g is compared by identity, so an equal but separate ResourceLocation falls
     * through to the normal bind.
     */
    protected void bindTexture(ResourceLocation location) {
        //本渲染器自己的字体贴图location只标记字体已载入，其他贴图(如unicode字页)照常绑定
        if (location==field_111273_g)
        Fonts.SHARED_FONT.finishLoad();
        else super.bindTexture(location);
    }

    /**
     * Any IOException from field_110450_ap propagates unchanged to the caller.
     */
    protected InputStream getResourceInputStream(ResourceLocation location) throws IOException
    {
        return Minecraft.func_71410_x().field_110450_ap.func_110590_a(location);
    }
}
