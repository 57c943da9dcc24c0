package client.gui.render;

import java.awt.Color;

import client.core.config.Config;
import client.core.config.DataCache;
import app.Errors.app.PageCacheRefresher;
import app.item.BookPageCodec.Rarity;
import client.state.Counter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderUtils extends GuiScreen {

    private static final ResourceLocation base;
    private static ResourceLocation rarityTexture;
    private static ResourceLocation highlightTexture;
    public static boolean SylaTro;
    private static float pendingEntities;
    private final DataCache dataCache = DataCache.getInstance();
    private static final String[] strings;
    private static final String[] cache;

    static {
        // Builds the encrypted string table from two packed inputs
        String[] decoded = new String[5];
        int index = 0;
        String input = "";
        int length = "".length();
        char c = '\u000e';
        int pos = -1;
        int key = 54;
        int mode = -1;
        while (true) {
            pos++;
            String part = input.substring(pos, pos + c);
            char[] chars = part.toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 49;
                        break;
                    case 5:
                        mask = 72;
                        break;
                    default:
                        mask = 104;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            String result = new String(chars).intern();
            decoded[index++] = result;
            if ((pos += c) < length) {
                c = input.charAt(pos);
                continue;
            }
            if (mode == 0) {
                break;
            }
            input = "";
            length = "".length();
            c = '\u001e';
            pos = -1;
            key = 101;
            mode = 0;
        }
        strings = decoded;
        cache = new String[5];
        base = new ResourceLocation(decode(20524, -239));
        rarityTexture = new ResourceLocation(decode(20526, 28995) + Config.rarityStyle + decode(20521, 11760));
        highlightTexture = new ResourceLocation(decode(20527, 14629) + Config.highlightStyle + decode(20521, 11760));
        pendingEntities = 1.0F;
    }

    private RenderUtils() {
    }

    public static void drawItemRarity(ItemStack stack, int x, int y) {
        int[] flags = ItemUtils.getFlags();
        if (flags != null) {
            if (stack == null) {
                return;
            }
            if (!stack.func_77942_o()) {
                return;
            }
        }
        drawRarity(x, y, RarityHelper.getRarity(stack));
    }

    public static void drawStackTagged(ItemStack stack, int x, int y) {
        int[] flags = ItemUtils.getFlags();
        if (flags != null) {
            if (stack == null) {
                return;
            }
            if (!stack.func_77942_o()) {
                return;
            }
        }
        NBTTagCompound compound = app.common.util.ItemUtils.getCompound(stack);
        if (flags != null && compound == null) {
            return;
        }
        int hasKey = compound.func_74764_b(decode(20525, 8305)) ? 1 : 0;
        if (flags != null) {
            if (hasKey == 0) {
                return;
            }
            hasKey = compound.func_74767_n(decode(20525, 8305)) ? 1 : 0;
            if (hasKey == 0) {
                return;
            }
            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            GlStateManager.func_179147_l();
            GlStateManager.func_179141_d();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(highlightTexture);
            hasKey = Config.highlightColor;
        }
        final Color color = PageCacheRefresher.toAwtColor(hasKey);
        final float f = PageCacheRefresher.alpha(Config.highlightColor) / 255F;
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, f);
        GlStateManager.func_179112_b(770, 771);
        GL11.glTexEnvi(8960, 8704, 3042);
        Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
        GL11.glTexEnvi(8960, 8704, 8448);
        GlStateManager.func_179145_e();
        GlStateManager.func_179126_j();
        GlStateManager.func_179118_c();
    }

    public static void drawRarity(
            final int x,
            final int y,
            final Rarity rarity
    ) {
        final int[] flags = ItemUtils.getFlags();
        if (flags != null) {
            if (rarity == null) {
                return;
            }
            GlStateManager.func_179140_f();
            GlStateManager.func_179097_i();
            GlStateManager.func_179147_l();
            GlStateManager.func_179141_d();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(rarityTexture);
        }
        final Color color = PageCacheRefresher.toAwtColor(rarity.getColor());
        final float f = Config.rarityOpacity / 100f;
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, f);
        GlStateManager.func_179112_b(770, 771);
        GL11.glTexEnvi(8960, 8704, 3042);
        Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
        GL11.glTexEnvi(8960, 8704, 8448);
        GlStateManager.func_179145_e();
        GlStateManager.func_179126_j();
        GlStateManager.func_179118_c();
    }

    public static void reloadRarityTexture() {
        rarityTexture = new ResourceLocation(decode(20526, 28995) + Config.rarityStyle + decode(20521, 11760));
    }

    public static void reloadHighlightTexture() {
        highlightTexture = new ResourceLocation(decode(20527, 14629) + Config.highlightStyle + decode(20521, 11760));
    }

    public static void drawBlockOutline(BlockPos pos, Color color) {
        GlStateManager.func_179094_E();
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);

        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, color.getAlpha() / 255F);
        double dx = pos.func_177958_n() - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        double dy = pos.func_177956_o() - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        double dz = pos.func_177952_p() - Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        RenderGlobal.func_181561_a(new AxisAlignedBB(dx - 0.0013, dy - 0.0030, dz - 0.0030, dx + 1.0030, dy + 1.0030, dz + 1.0030));

        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();
    }

    public static void drawAnimatedBlockOutline(BlockPos blockPos, float animation, Color c) {
        GlStateManager.func_179097_i();
        GlStateManager.func_179129_p();
        GlStateManager.func_179090_x();

        double x = blockPos.func_177958_n() - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        double y = blockPos.func_177956_o() - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        double z = blockPos.func_177952_p() - Minecraft.func_71410_x().func_175598_ae().field_78728_n;
        AxisAlignedBB axisAlignedBB = new AxisAlignedBB(
                x - 0.0013, y - 0.0030, z - 0.0030,
                x + 1.0030, y + 1.0030, z + 1.0030
        );
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179090_x();
        Tessellator.func_178181_a().func_178180_c();
        GlStateManager.func_179131_c(
                c.getRed() / 255F, c.getGreen() / 255F, c.getBlue() / 255F, (c.getAlpha() / 255F) * animation);
        GL11.glLineWidth(4F);

        RenderGlobal.func_181561_a(axisAlignedBB);

        GlStateManager.func_179140_f();
        GlStateManager.func_179098_w();
        GlStateManager.func_179126_j();
    }

    public static void drawExpandedBlockBox(BlockPos pos, Color color) {
        GlStateManager.func_179094_E();
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);

        GlStateManager.func_179140_f();
        final int[] flags = ItemUtils.getFlags();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);

        final float r = color.getRed() / 255F, g = color.getGreen() / 255F, b = color.getBlue() / 255F, a = color.getAlpha() / 255F;
        PageCacheRefresher.setGlColor(
                color.getRGB()
        );

        double dx = pos.func_177958_n() - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        double dy = pos.func_177956_o() - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        double dz = pos.func_177952_p() - Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        final AxisAlignedBB axisAlignedBB = new AxisAlignedBB(dx - 1.0013, dy - 1.0030, dz - 1.0030, dx + 2.0030, dy + 2.0030, dz + 2.0030);

        RenderGlobal.func_181561_a(axisAlignedBB);
        final Tessellator tessellator = Tessellator.func_178181_a();
        final WorldRenderer worldRenderer = tessellator.func_178180_c();

        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();

        if (Counter.getMode() == 0) {
            ItemUtils.setFlags(new int[1]);
        }

    }

    public static void drawBlockBox(BlockPos pos, Color color) {
        GlStateManager.func_179094_E();
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);

        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);

        final float r = color.getRed() / 255F, g = color.getGreen() / 255F, b = color.getBlue() / 255F, a = color.getAlpha() / 255F;
        PageCacheRefresher.setGlColor(
                color.getRGB()
        );

        final double dx = pos.func_177958_n() - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        final double dy = pos.func_177956_o() - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        final double dz = pos.func_177952_p() - Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        final AxisAlignedBB axisAlignedBB = new AxisAlignedBB(dx - 0.0013, dy - 0.0030, dz - 0.0030, dx + 1.0030, dy + 1.0030, dz + 1.0030);

        RenderGlobal.func_181561_a(axisAlignedBB);

        final int[] flags = ItemUtils.getFlags();
        final Tessellator tessellator = Tessellator.func_178181_a();
        final WorldRenderer worldRenderer = tessellator.func_178180_c();

        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();

        if (flags == null) {
            int i = Counter.getCount();
            i++;
            Counter.setCount(i);
        }


    }

    public static void drawBlockFaces(
            BlockPos pos, Color color, EnumFacing enumFacing
    ) {
        GlStateManager.func_179094_E();
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);

        final int[] flags = ItemUtils.getFlags();

        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);

        final float r = color.getRed() / 255F, g = color.getGreen() / 255F, b = color.getBlue() / 255F, a = color.getAlpha() / 255F;
        PageCacheRefresher.setGlColor(
                color.getRGB()
        );

        final double dx = pos.func_177958_n() - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        final double dy = pos.func_177956_o() - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        final double dz = pos.func_177952_p() - Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        final AxisAlignedBB axisAlignedBB = new AxisAlignedBB(dx - 0.0013, dy - 0.0030, dz - 0.0030, dx + 1.0030, dy + 1.0030, dz + 1.0030);

        final Tessellator tessellator = Tessellator.func_178181_a();
        final WorldRenderer worldRenderer = tessellator.func_178180_c();

        Tessellator tessellator2 = null;

        // step 0 draws the pending batch, step 1 ends or falls through, step 2 renders the east/west faces
        int step;
        if (flags == null) {
            step = 1;
        } else if (enumFacing == EnumFacing.NORTH || enumFacing == EnumFacing.SOUTH) {
            worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(
                    axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f
            ).func_181666_a(r, g, b, a).func_181675_d();
            tessellator.func_78381_a();
            worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
            tessellator2 = tessellator;
            step = 0;
        } else {
            step = 2;
        }
        while (true) {
            if (step == 0) {
                tessellator2.func_78381_a();
                step = 1;
            } else if (step == 1) {
                if (flags != null) {
                    break;
                }
                step = 2;
            } else {
                worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                tessellator.func_78381_a();
                worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                worldRenderer.func_181662_b(
                        axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f
                ).func_181666_a(r, g, b, a).func_181675_d();
                tessellator2 = tessellator;
                if (flags == null) {
                    step = 0;
                    continue;
                }
                tessellator2.func_78381_a();
                break;
            }
        }
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();

    }

    public static void drawNametag(double x, double y, double z, String text) {
        final Vec3 vec = new Vec3(x, y, z);
        final double playerX = Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        final double playerY = Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        final double playerZ = Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        final int size = 25;
        final double scale = Math.max(1, Minecraft.func_71410_x().func_175606_aa().func_174791_d().func_72438_d(vec) / 14f);

        final double pX = x - playerX;
        final double pY = y - playerY + (1.0 + size * scale / 40);
        final double pZ = z - playerZ;

        final float scaleMultiplier = 0.016666668F * 1.6F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(pX, pY, pZ);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-Minecraft.func_71410_x().func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(Minecraft.func_71410_x().func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179152_a(-scaleMultiplier, -scaleMultiplier, scaleMultiplier);
        GlStateManager.func_179139_a(scale, scale, scale);
        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179141_d();
        Minecraft.func_71410_x().field_71466_p.func_175065_a(
                text,
                -Minecraft.func_71410_x().field_71466_p.func_78256_a(text) / 2F,
                (float) (size / 2f + 13),
                -1,
                true
        );
        GlStateManager.func_179126_j();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179121_F();
    }

    public static void drawText(double x, double y, double z, String text, Color color) {
        final int[] flags = ItemUtils.getFlags();
        final Minecraft minecraft = Minecraft.func_71410_x();
        final RenderManager renderManager = minecraft.func_175598_ae();
        final double posX = renderManager.field_78730_l;
        final double posY = renderManager.field_78731_m;
        final double posZ = renderManager.field_78728_n;

        final double pX = x - posX;
        final double pY = y - posY;
        final double pZ = z - posZ;

        final float scaleMultiplier = 0.016666668F * 1.6F;

        GlStateManager.func_179094_E();

        final int textWidth = minecraft.field_71466_p.func_78256_a(text) / 2;

        GlStateManager.func_179137_b(pX, pY, pZ);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-renderManager.field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(renderManager.field_78732_j, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179152_a(-scaleMultiplier, -scaleMultiplier, -scaleMultiplier);
        GlStateManager.func_179147_l();
        GlStateManager.func_179140_f();
        GlStateManager.func_179120_a(770, 771, 1, 0);

        final FontRenderer fontRenderer = minecraft.field_71466_p;
        fontRenderer.func_175063_a(
                text, -textWidth, 0.0F, flags == null ? color.getRGB() : color != null ? color.getRGB() : 16777215
        );

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    public static void renderVignette(
            float red, float green, float blue, float alpha, ScaledResolution resolution
    ) {
        final int[] flags = ItemUtils.getFlags();
        int comparison = alpha > 1.0F ? 1 : alpha == 1.0F ? 0 : -1;
        if (flags != null) {
            if (comparison > 0) {
                // alpha above one is drawn as additional stacked passes
                final float previous = alpha;
                alpha = previous - 1.0F;
                renderVignette(red, green, blue, previous - 1.0F, resolution);
            }
            double d = alpha;
            comparison = d < 0.1 ? -1 : d == 0.1 ? 0 : 1;
        }
        float next = 0.0F;
        int step;
        if (flags == null) {
            step = 0;
        } else if (comparison >= 0) {
            step = 2;
        } else {
            double d = alpha;
            comparison = d > 0.03 ? 1 : d == 0.03 ? 0 : -1;
            step = 0;
        }
        while (true) {
            if (step == 0) {
                if (comparison > 0) {
                    next = 0.13F;
                    step = 1;
                } else {
                    step = 2;
                }
                continue;
            }
            if (step == 1) {
                alpha = next;
                step = 2;
                continue;
            }

            final Minecraft minecraft = Minecraft.func_71410_x();
            minecraft.field_71460_t.func_78478_c();
            GlStateManager.func_179147_l();
            GlStateManager.func_179097_i();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179120_a(0, 769, 1, 0);
            GlStateManager.func_179131_c(1f - red, 1f - green, 1f - blue, alpha);
            minecraft.func_110434_K().func_110577_a(base);
            final Tessellator tessellator = Tessellator.func_178181_a();
            final WorldRenderer worldRenderer = tessellator.func_178180_c();

            worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            worldRenderer.func_181662_b(0, resolution.func_78328_b(), -90F).func_181673_a(0, 1).func_181675_d();
            worldRenderer.func_181662_b(resolution.func_78326_a(), resolution.func_78328_b(), -90F).func_181673_a(1, 1).func_181675_d();
            worldRenderer.func_181662_b(resolution.func_78326_a(), 0, -90F).func_181673_a(1, 0).func_181675_d();
            worldRenderer.func_181662_b(0, 0, -90F).func_181673_a(0, 0).func_181675_d();
            tessellator.func_78381_a();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179126_j();

            next = 1f;

            if (flags != null) {
                GlStateManager.func_179131_c(next, 1f, 1f, 1f);
                GlStateManager.func_179120_a(770, 771, 1, 0);
                GlStateManager.func_179084_k();
                return;
            }
            step = 1;
        }
    }

    public static void drawFilledBox(AxisAlignedBB axisAlignedBB, Color color) {
        GlStateManager.func_179094_E();
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);

        final float r = color.getRed() / 255F, g = color.getGreen() / 255F, b = color.getBlue() / 255F, a = color.getAlpha() / 255F;
        PageCacheRefresher.setGlColor(
                color.getRGB()
        );

        axisAlignedBB = axisAlignedBB.func_72317_d(
                -Minecraft.func_71410_x().func_175598_ae().field_78730_l,
                -Minecraft.func_71410_x().func_175598_ae().field_78731_m,
                -Minecraft.func_71410_x().func_175598_ae().field_78728_n
        );

        RenderGlobal.func_181561_a(axisAlignedBB);

        final Tessellator tessellator = Tessellator.func_178181_a();
        final WorldRenderer worldRenderer = tessellator.func_178180_c();

        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72340_a, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72339_c).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72337_e, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        worldRenderer.func_181662_b(axisAlignedBB.field_72336_d, axisAlignedBB.field_72338_b, axisAlignedBB.field_72334_f).func_181666_a(r, g, b, a).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();
    }

    public static void drawOutlinedBox(AxisAlignedBB axisAlignedBB, Color color) {
        GlStateManager.func_179094_E();

        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179118_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(4F);
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, color.getAlpha() / 255F);
        axisAlignedBB = axisAlignedBB.func_72317_d(
                -Minecraft.func_71410_x().func_175598_ae().field_78730_l,
                -Minecraft.func_71410_x().func_175598_ae().field_78731_m,
                -Minecraft.func_71410_x().func_175598_ae().field_78728_n
        );
        RenderGlobal.func_181561_a(axisAlignedBB);

        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();
    }

    public static void drawLine(
            Vec3 from, Vec3 to,
            Color color
    ) {
        final WorldRenderer worldRenderer = Tessellator.func_178181_a().func_178180_c();
        final double viewerX = Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        final double viewerY = Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        final double viewerZ = Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        GlStateManager.func_179140_f();
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-viewerX, -viewerY, -viewerZ);
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(8F);
        GlStateManager.func_179131_c(
                color.getRed() / 255F,
                color.getGreen() / 255F,
                color.getBlue() / 255F,
                color.getAlpha() / 255F
        );
        worldRenderer.func_181668_a(3, DefaultVertexFormats.field_181705_e);
        worldRenderer.func_181662_b(from.field_72450_a, from.field_72448_b, from.field_72449_c).func_181675_d();
        worldRenderer.func_181662_b(to.field_72450_a, to.field_72448_b, to.field_72449_c).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
        GlStateManager.func_179137_b(viewerX, viewerY, viewerZ);
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
        GlStateManager.func_179121_F();
    }

    public static void drawScaledLine(
            Vec3 from, Vec3 to,
            Color color,
            double view
    ) {
        final WorldRenderer builder = Tessellator.func_178181_a().func_178180_c();
        float size = (float) Math.pow(200.0 / view, 2.0);

        final double viewerX = Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        final double viewerY = Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        final double viewerZ = Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        GlStateManager.func_179140_f();
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-viewerX, -viewerY, -viewerZ);
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(size);
        GlStateManager.func_179131_c(
                color.getRed() / 255F,
                color.getGreen() / 255F,
                color.getBlue() / 255F,
                color.getAlpha() / 255F
        );
        builder.func_181668_a(3, DefaultVertexFormats.field_181705_e);
        builder.func_181662_b(from.field_72450_a, from.field_72448_b, from.field_72449_c).func_181675_d();
        builder.func_181662_b(to.field_72450_a, to.field_72448_b, to.field_72449_c).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
        GlStateManager.func_179137_b(viewerX, viewerY, viewerZ);
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
        GlStateManager.func_179121_F();
    }

    public static float alignToPixel(float position, int width, float scale) {
        final float factor = new ScaledResolution(Minecraft.func_71410_x()).func_78325_e();
        position = Math.round((position - width * scale / 2f) * factor) / factor / scale;
        return position;
    }

    public static void renderItem(ItemStack itemStack, int x, int y) {
        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        GlStateManager.func_179126_j();
        Minecraft.func_71410_x().func_175599_af().func_180450_b(itemStack, x, y);
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
    }

    public static void drawEntityOnScreen(int x, int y, int scale, int mouseX, int mouseY, EntityLivingBase entity) {
        GlStateManager.func_179142_g();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 50.0F);
        GlStateManager.func_179152_a(-scale, scale, scale);
        GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
        final float renderYawOffset = entity.field_70761_aq;
        final float rotationYaw = entity.field_70177_z;
        final float rotationPitch = entity.field_70125_A;
        final float prevRotationYawHead = entity.field_70758_at;
        final float rotationYawHead = entity.field_70759_as;
        GlStateManager.func_179114_b(135.0F, 0.0F, 1.0F, 0.0F);
        RenderHelper.func_74519_b();
        GlStateManager.func_179114_b(-135.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(25.0F, 1.0F, 0.0F, 0.0F);
        entity.field_70761_aq = (float) Math.atan(mouseX / 40.0F) * 20.0F;
        entity.field_70177_z = (float) Math.atan(mouseX / 40.0F) * 40.0F;
        entity.field_70125_A = -(float) Math.atan(mouseY / 40.0F) * 20.0F;
        entity.field_70759_as = entity.field_70177_z;
        entity.field_70758_at = entity.field_70177_z;
        final RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();
        renderManager.func_178631_a(180.0F);
        renderManager.func_178633_a(false);
        renderManager.func_147940_a(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F);
        renderManager.func_178633_a(true);
        entity.field_70761_aq = renderYawOffset;
        entity.field_70177_z = rotationYaw;
        entity.field_70125_A = rotationPitch;
        entity.field_70758_at = prevRotationYawHead;
        entity.field_70759_as = rotationYawHead;
        GlStateManager.func_179121_F();
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        GlStateManager.func_179138_g(OpenGlHelper.field_77476_b);
        GlStateManager.func_179090_x();
        GlStateManager.func_179138_g(OpenGlHelper.field_77478_a);
    }

    public DataCache getDataCache() {
        return this.dataCache;
    }

    private static RuntimeException rethrow(RuntimeException e) {
        return e;
    }

    // Decrypts the table entry selected by id once and caches the result
    private static String decode(int id, int seed) {
        int index, rotated, offset, evenKey, oddKey;
        int key = (id ^ 20525) & 65535;
        if (cache[key] == null) {
            char[] cs = strings[key].toCharArray();
            switch (cs[0] & 255) {
                case 0:
                    offset = 113;
                    break;
                case 1:
                    offset = 211;
                    break;
                case 2:
                    offset = 0;
                    break;
                case 3:
                    offset = 114;
                    break;
                case 4:
                    offset = 193;
                    break;
                case 5:
                    offset = 64;
                    break;
                case 6:
                    offset = 244;
                    break;
                case 7:
                    offset = 28;
                    break;
                case 8:
                    offset = 30;
                    break;
                case 9:
                    offset = 221;
                    break;
                case 10:
                    offset = 178;
                    break;
                case 11:
                    offset = 100;
                    break;
                case 12:
                    offset = 66;
                    break;
                case 13:
                    offset = 111;
                    break;
                case 14:
                    offset = 65;
                    break;
                case 15:
                    offset = 77;
                    break;
                case 16:
                    offset = 239;
                    break;
                case 17:
                    offset = 145;
                    break;
                case 18:
                    offset = 148;
                    break;
                case 19:
                    offset = 209;
                    break;
                case 20:
                    offset = 210;
                    break;
                case 21:
                    offset = 175;
                    break;
                case 22:
                    offset = 90;
                    break;
                case 23:
                    offset = 170;
                    break;
                case 24:
                    offset = 51;
                    break;
                case 25:
                    offset = 203;
                    break;
                case 26:
                    offset = 38;
                    break;
                case 27:
                    offset = 218;
                    break;
                case 28:
                    offset = 236;
                    break;
                case 29:
                    offset = 128;
                    break;
                case 30:
                    offset = 240;
                    break;
                case 31:
                    offset = 14;
                    break;
                case 32:
                    offset = 6;
                    break;
                case 33:
                    offset = 234;
                    break;
                case 34:
                    offset = 34;
                    break;
                case 35:
                    offset = 124;
                    break;
                case 36:
                    offset = 110;
                    break;
                case 37:
                    offset = 97;
                    break;
                case 38:
                    offset = 135;
                    break;
                case 39:
                    offset = 115;
                    break;
                case 40:
                    offset = 150;
                    break;
                case 41:
                    offset = 81;
                    break;
                case 42:
                    offset = 9;
                    break;
                case 43:
                    offset = 82;
                    break;
                case 44:
                    offset = 101;
                    break;
                case 45:
                    offset = 188;
                    break;
                case 46:
                    offset = 131;
                    break;
                case 47:
                    offset = 91;
                    break;
                case 48:
                    offset = 186;
                    break;
                case 49:
                    offset = 121;
                    break;
                case 50:
                    offset = 79;
                    break;
                case 51:
                    offset = 71;
                    break;
                case 52:
                    offset = 195;
                    break;
                case 53:
                    offset = 217;
                    break;
                case 54:
                    offset = 171;
                    break;
                case 55:
                    offset = 151;
                    break;
                case 56:
                    offset = 33;
                    break;
                case 57:
                    offset = 194;
                    break;
                case 58:
                    offset = 227;
                    break;
                case 59:
                    offset = 214;
                    break;
                case 60:
                    offset = 67;
                    break;
                case 61:
                    offset = 189;
                    break;
                case 62:
                    offset = 242;
                    break;
                case 63:
                    offset = 254;
                    break;
                case 64:
                    offset = 118;
                    break;
                case 65:
                    offset = 57;
                    break;
                case 66:
                    offset = 130;
                    break;
                case 67:
                    offset = 220;
                    break;
                case 68:
                    offset = 192;
                    break;
                case 69:
                    offset = 107;
                    break;
                case 70:
                    offset = 208;
                    break;
                case 71:
                    offset = 36;
                    break;
                case 72:
                    offset = 166;
                    break;
                case 73:
                    offset = 207;
                    break;
                case 74:
                    offset = 179;
                    break;
                case 75:
                    offset = 140;
                    break;
                case 76:
                    offset = 215;
                    break;
                case 77:
                    offset = 134;
                    break;
                case 78:
                    offset = 49;
                    break;
                case 79:
                    offset = 10;
                    break;
                case 80:
                    offset = 87;
                    break;
                case 81:
                    offset = 109;
                    break;
                case 82:
                    offset = 206;
                    break;
                case 83:
                    offset = 255;
                    break;
                case 84:
                    offset = 251;
                    break;
                case 85:
                    offset = 219;
                    break;
                case 86:
                    offset = 238;
                    break;
                case 87:
                    offset = 161;
                    break;
                case 88:
                    offset = 60;
                    break;
                case 89:
                    offset = 136;
                    break;
                case 90:
                    offset = 231;
                    break;
                case 91:
                    offset = 11;
                    break;
                case 92:
                    offset = 25;
                    break;
                case 93:
                    offset = 56;
                    break;
                case 94:
                    offset = 89;
                    break;
                case 95:
                    offset = 127;
                    break;
                case 96:
                    offset = 29;
                    break;
                case 97:
                    offset = 241;
                    break;
                case 98:
                    offset = 117;
                    break;
                case 99:
                    offset = 213;
                    break;
                case 100:
                    offset = 142;
                    break;
                case 101:
                    offset = 80;
                    break;
                case 102:
                    offset = 76;
                    break;
                case 103:
                    offset = 39;
                    break;
                case 104:
                    offset = 168;
                    break;
                case 105:
                    offset = 247;
                    break;
                case 106:
                    offset = 172;
                    break;
                case 107:
                    offset = 94;
                    break;
                case 108:
                    offset = 45;
                    break;
                case 109:
                    offset = 230;
                    break;
                case 110:
                    offset = 112;
                    break;
                case 111:
                    offset = 86;
                    break;
                case 112:
                    offset = 120;
                    break;
                case 113:
                    offset = 245;
                    break;
                case 114:
                    offset = 157;
                    break;
                case 115:
                    offset = 52;
                    break;
                case 116:
                    offset = 48;
                    break;
                case 117:
                    offset = 183;
                    break;
                case 118:
                    offset = 68;
                    break;
                case 119:
                    offset = 249;
                    break;
                case 120:
                    offset = 24;
                    break;
                case 121:
                    offset = 92;
                    break;
                case 122:
                    offset = 184;
                    break;
                case 123:
                    offset = 42;
                    break;
                case 124:
                    offset = 237;
                    break;
                case 125:
                    offset = 153;
                    break;
                case 126:
                    offset = 43;
                    break;
                case 127:
                    offset = 138;
                    break;
                case 128:
                    offset = 143;
                    break;
                case 129:
                    offset = 229;
                    break;
                case 130:
                    offset = 98;
                    break;
                case 131:
                    offset = 162;
                    break;
                case 132:
                    offset = 27;
                    break;
                case 133:
                    offset = 104;
                    break;
                case 134:
                    offset = 59;
                    break;
                case 135:
                    offset = 196;
                    break;
                case 136:
                    offset = 20;
                    break;
                case 137:
                    offset = 173;
                    break;
                case 138:
                    offset = 252;
                    break;
                case 139:
                    offset = 202;
                    break;
                case 140:
                    offset = 21;
                    break;
                case 141:
                    offset = 88;
                    break;
                case 142:
                    offset = 74;
                    break;
                case 143:
                    offset = 139;
                    break;
                case 144:
                    offset = 40;
                    break;
                case 145:
                    offset = 137;
                    break;
                case 146:
                    offset = 55;
                    break;
                case 147:
                    offset = 181;
                    break;
                case 148:
                    offset = 144;
                    break;
                case 149:
                    offset = 18;
                    break;
                case 150:
                    offset = 4;
                    break;
                case 151:
                    offset = 123;
                    break;
                case 152:
                    offset = 95;
                    break;
                case 153:
                    offset = 169;
                    break;
                case 154:
                    offset = 222;
                    break;
                case 155:
                    offset = 35;
                    break;
                case 156:
                    offset = 149;
                    break;
                case 157:
                    offset = 223;
                    break;
                case 158:
                    offset = 102;
                    break;
                case 159:
                    offset = 53;
                    break;
                case 160:
                    offset = 31;
                    break;
                case 161:
                    offset = 22;
                    break;
                case 162:
                    offset = 125;
                    break;
                case 163:
                    offset = 58;
                    break;
                case 164:
                    offset = 224;
                    break;
                case 165:
                    offset = 226;
                    break;
                case 166:
                    offset = 72;
                    break;
                case 167:
                    offset = 199;
                    break;
                case 168:
                    offset = 70;
                    break;
                case 169:
                    offset = 5;
                    break;
                case 170:
                    offset = 156;
                    break;
                case 171:
                    offset = 163;
                    break;
                case 172:
                    offset = 26;
                    break;
                case 173:
                    offset = 190;
                    break;
                case 174:
                    offset = 47;
                    break;
                case 175:
                    offset = 232;
                    break;
                case 176:
                    offset = 103;
                    break;
                case 177:
                    offset = 46;
                    break;
                case 178:
                    offset = 174;
                    break;
                case 179:
                    offset = 44;
                    break;
                case 180:
                    offset = 93;
                    break;
                case 181:
                    offset = 176;
                    break;
                case 182:
                    offset = 85;
                    break;
                case 183:
                    offset = 75;
                    break;
                case 184:
                    offset = 17;
                    break;
                case 185:
                    offset = 13;
                    break;
                case 186:
                    offset = 8;
                    break;
                case 187:
                    offset = 73;
                    break;
                case 188:
                    offset = 32;
                    break;
                case 189:
                    offset = 185;
                    break;
                case 190:
                    offset = 216;
                    break;
                case 191:
                    offset = 122;
                    break;
                case 192:
                    offset = 154;
                    break;
                case 193:
                    offset = 108;
                    break;
                case 194:
                    offset = 155;
                    break;
                case 195:
                    offset = 243;
                    break;
                case 196:
                    offset = 205;
                    break;
                case 197:
                    offset = 41;
                    break;
                case 198:
                    offset = 84;
                    break;
                case 199:
                    offset = 146;
                    break;
                case 200:
                    offset = 7;
                    break;
                case 201:
                    offset = 253;
                    break;
                case 202:
                    offset = 147;
                    break;
                case 203:
                    offset = 2;
                    break;
                case 204:
                    offset = 1;
                    break;
                case 205:
                    offset = 119;
                    break;
                case 206:
                    offset = 152;
                    break;
                case 207:
                    offset = 16;
                    break;
                case 208:
                    offset = 182;
                    break;
                case 209:
                    offset = 54;
                    break;
                case 210:
                    offset = 12;
                    break;
                case 211:
                    offset = 141;
                    break;
                case 212:
                    offset = 187;
                    break;
                case 213:
                    offset = 37;
                    break;
                case 214:
                    offset = 78;
                    break;
                case 215:
                    offset = 159;
                    break;
                case 216:
                    offset = 235;
                    break;
                case 217:
                    offset = 212;
                    break;
                case 218:
                    offset = 158;
                    break;
                case 219:
                    offset = 246;
                    break;
                case 220:
                    offset = 96;
                    break;
                case 221:
                    offset = 204;
                    break;
                case 222:
                    offset = 62;
                    break;
                case 223:
                    offset = 165;
                    break;
                case 224:
                    offset = 167;
                    break;
                case 225:
                    offset = 69;
                    break;
                case 226:
                    offset = 250;
                    break;
                case 227:
                    offset = 133;
                    break;
                case 228:
                    offset = 160;
                    break;
                case 229:
                    offset = 177;
                    break;
                case 230:
                    offset = 180;
                    break;
                case 231:
                    offset = 61;
                    break;
                case 232:
                    offset = 225;
                    break;
                case 233:
                    offset = 228;
                    break;
                case 234:
                    offset = 201;
                    break;
                case 235:
                    offset = 233;
                    break;
                case 236:
                    offset = 19;
                    break;
                case 237:
                    offset = 191;
                    break;
                case 238:
                    offset = 197;
                    break;
                case 239:
                    offset = 200;
                    break;
                case 240:
                    offset = 126;
                    break;
                case 241:
                    offset = 23;
                    break;
                case 242:
                    offset = 164;
                    break;
                case 243:
                    offset = 63;
                    break;
                case 244:
                    offset = 198;
                    break;
                case 245:
                    offset = 50;
                    break;
                case 246:
                    offset = 132;
                    break;
                case 247:
                    offset = 248;
                    break;
                case 248:
                    offset = 106;
                    break;
                case 249:
                    offset = 99;
                    break;
                case 250:
                    offset = 15;
                    break;
                case 251:
                    offset = 105;
                    break;
                case 252:
                    offset = 116;
                    break;
                case 253:
                    offset = 129;
                    break;
                case 254:
                    offset = 3;
                    break;
                default:
                    offset = 83;
                    break;
            }
            try {
                evenKey = (seed & 255) - offset;
                if (evenKey < 0) {
                    evenKey += 256;
                }
                oddKey = ((seed & 65535) >>> 8) - offset;
                if (oddKey < 0) {
                    oddKey += 256;
                }
                for (int j = 0; j < cs.length; ++j) {
                    if (j % 2 == 0) {
                        index = j;
                        cs[index] = (char) (cs[index] ^ evenKey);
                        rotated = (evenKey >>> 3 | evenKey << 5) ^ cs[j];
                        evenKey = rotated & 255;
                        continue;
                    }
                    index = j;
                    cs[index] = (char) (cs[index] ^ oddKey);
                    rotated = (oddKey >>> 3 | oddKey << 5) ^ cs[j];
                    oddKey = rotated & 255;
                }
            } catch (RuntimeException e) {
                throw rethrow(e);
            }
            cache[key] = new String(cs).intern();
        }
        return cache[key];
    }

}
