package app.render;

import java.awt.Color;
import java.util.Iterator;

import app.core.Tracker;
import app.data.model.Element;
import app.entity.model.Entity;
import app.entity.model.hud.AbstractJsonObject;
import app.entity.model.util.Fonts;
import app.entity.model.util.Registry;
import app.settings.display.DisplaySettings;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

class ArrowClickHandlerLeft extends Entity implements AbstractJsonObject {
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    // Unpacks the string table: two blobs of length-prefixed chunks, each xored with a per-blob key.
    static {
        String[] strings = new String[6];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0003';
        int position = -1;
        int key = 103;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 87; break;
                    case 1: mask = 74; break;
                    case 2: mask = 54; break;
                    case 3: mask = 105; break;
                    case 4: mask = 3; break;
                    case 5: mask = 49; break;
                    default: mask = 6; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000f';
            position = -1;
            key = 84;
            lastPart = true;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[6];
    }

    public ArrowClickHandlerLeft() {
        super(decodeString(23552, -30554), 0.289f, 0.385f);
        Registry.register(this);
    }

    @Override
    public boolean isPushable() {
        return !DisplaySettings.minimized;
    }

    @Override
    public int getMountHeight() {
        return DisplaySettings.minimized ? 48 : (DisplaySettings.showPages ? 20 + BookPageCodec.getPages().size() * 10 + 5 : 10);
    }

    @Override
    public int getScreenWidth() {
        return DisplaySettings.minimized ? (DisplaySettings.showDetails ? 120 : 48) : screenWidth;
    }

    @Override
    public boolean isEnabled() {
        return DisplaySettings.enabled;
    }

    @Override
    public void update() {
        lineIndex = 0;
        if (DisplaySettings.minimized) {
            GlStateManager.func_179109_b(8.0F, 8.0F, 0.0F);
            GlStateManager.func_179152_a(2.0F, 2.0F, 1.0F);
            if (Tracker.current != null) {
                Element current = Tracker.current;
                drawIcon(current, 0, 0);
                boolean orbiting = false;
                if (DisplaySettings.showPages && !BookPageCodec.getPages().isEmpty()) {
                    double step = 6.283185307179586D / (double) Tracker.elements.size();

                    for (int i = 0; i < BookPageCodec.getPages().size(); ++i) {
                        Element page = (Element) BookPageCodec.getPages().get(i);
                        drawOrbit(page, step * i + System.currentTimeMillis() * DisplaySettings.orbitSpeed * 2.0D * 3.141592653589793D / 60000.0D);
                    }
                    orbiting = true;
                }

                GlStateManager.func_179152_a(0.5F, 0.5F, 1.0F);
                GlStateManager.func_179109_b(-8.0F, -8.0F, 0.0F);
                if (DisplaySettings.showDetails) {
                    int length = 54 + (orbiting ? 15 : 0);
                    GlStateManager.func_179109_b((float) length, 6.0F, 0.0F);
                    drawString(BookPageCodec.getColor(current), current.getTitle(), "");
                    drawString(BookPageCodec.getColor(current), current.getDescription(), "");
                    GlStateManager.func_179109_b((float) (-length), -6.0F, 0.0F);
                }
            } else {
                int savedAlignment = alignment;
                alignment = 0;
                func_73731_b(mc.field_71466_p, decodeString(23553, 30314), 0, mc.field_71466_p.field_78288_b / 2, 16711680);
                alignment = savedAlignment;
                GlStateManager.func_179152_a(0.5F, 0.5F, 1.0F);
                GlStateManager.func_179109_b(-8.0F, -8.0F, 0.0F);
            }
            return;
        }

        Element current = Tracker.current;
        if (current == null) {
            drawString(16755200, decodeString(23557, 24825), "");
        } else {
            drawString(BookPageCodec.getColor(current), current.getDisplayName(), "");
        }
        if (!DisplaySettings.showPages) {
            return;
        }
        if (Tracker.elements.isEmpty() || Tracker.current == null) {
            return;
        }

        drawString(3468261, decodeString(23556, -528), "");
        lineIndex++;
        GlStateManager.func_179152_a(0.7F, 0.7F, 1.0F);
        Iterator<?> iterator = BookPageCodec.getPages().iterator();

        while (iterator.hasNext()) {
            Element page = (Element) iterator.next();
            drawLabel(BookPageCodec.getColor(page), page.getDisplayName());
        }
        GlStateManager.func_179152_a(1.4285715F, 1.4285715F, 1.0F);
    }

    @Override
    public void drawString(int color, String label, String status) {
        int width;
        if (alignment == 0) {
            drawLabelText(label, 0, lineIndex * 10, color);
            drawLabelText(status, getScreenWidth() - Fonts.font.func_78256_a(status), lineIndex * 10, color);
        } else if (alignment == 1) {
            width = Fonts.font.func_78256_a(label + decodeString(23554, 31439) + status);
            drawLabelText(label + decodeString(23554, 31439) + status, getScreenWidth() / 2 - width / 2, lineIndex * 10, color);
        } else {
            width = Fonts.font.func_78256_a(label);
            drawLabelText(label, getScreenWidth() - width, lineIndex * 10, color);
        }

        ++lineIndex;
    }

    public void drawLabel(int color, String label) {
        if (alignment != 0) {
            int width;
            int x;
            if (alignment == 1) {
                width = Fonts.font.func_78256_a(label);
                x = (int) ((double) (this.getScreenWidth() / 2) / 0.7D - (double) (width / 2));
                this.drawLabelText(label, x, this.lineIndex * 10, color);
            } else {
                width = Fonts.font.func_78256_a(label);
                x = (int) ((double) this.getScreenWidth() / 0.7D - (double) width);
                this.drawLabelText(label, x, this.lineIndex * 10, color);
            }

            ++this.lineIndex;
        } else {
            super.drawString(color, label, "");
        }

    }

    @Override
    public void drawLabelOverlay() {
        if (!DisplaySettings.minimized) {
            update();
            return;
        }

        GlStateManager.func_179109_b(8.0F, 8.0F, 0.0F);
        GlStateManager.func_179152_a(2.0F, 2.0F, 1.0F);
        int savedAlignment = this.alignment;
        this.alignment = 0;
        func_73731_b(mc.field_71466_p, decodeString(23553, 30314), 0, mc.field_71466_p.field_78288_b / 2, Integer.parseInt(decodeString(23555, -6691), 16));
        this.alignment = savedAlignment;
        GlStateManager.func_179139_a(0.5D, 0.5D, 1.0D);
        GlStateManager.func_179109_b(-8.0F, -8.0F, 0.0F);
    }

    private void drawIcon(Element element, int x, int y) {
        GL11.glDisable(3553);

        OpenGlHelper.func_148821_a(770, 771, 1, 0);

        Tessellator tessellator = Tessellator.func_178181_a();

        drawFilledCircle(tessellator, 8, 8, 12, -15461356);

        if (DisplaySettings.rainbow) {
            drawProgressCircle(8, 8, 12, element.getProgress() / 100.f);
        } else {
            drawArc(tessellator, 8, 8, 12, element.getProgress() / 100.f, Color.cyan.getRGB());
        }
        drawFilledCircle(tessellator, 8, 8, 11, Color.lightGray.darker().getRGB());

        drawFilledCircle(tessellator, 8, 8, 8, element.getBackgroundColor());

        GL11.glEnable(3553);
        GL11.glColor4f(1, 1, 1, 1);

        drawElementIcon(element.getIcon());
    }

    private static void drawProgressCircle(int cx, int cy, int radius, float progress) {
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldRenderer = tessellator.func_178180_c();

        long time = System.currentTimeMillis();
        float hue = (time % 4000) / 4000f;

        int color = Color.HSBtoRGB(hue, 1f, 1f);
        float alpha = 0.6f;
        float red = ((color >> 16) & 0xFF) / 255f;
        float green = ((color >> 8) & 0xFF) / 255f;
        float blue = (color & 0xFF) / 255f;

        GL11.glColor4f(red, green, blue, alpha);
        GL11.glEnable(32925);
        worldRenderer.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);

        worldRenderer.func_181662_b(cx, cy, 0).func_181666_a(red, green, blue, alpha).func_181675_d();

        int sweepAngle = (int) (progress * 360);
        for (int i = sweepAngle; i >= 0; i--) {
            double offsetX = Math.sin(Math.toRadians(i));
            double offsetY = Math.cos(Math.toRadians(i));

            long nowTime = System.currentTimeMillis();
            // the hue trails behind the current time along the arc
            float nowHue = (long) (nowTime - i * 100L / 9.0) % 4000 / 4000f;
            int nowColor = Color.HSBtoRGB(nowHue, 1f, 1f);
            float nowRed = ((nowColor >> 16) & 0xFF) / 255f;
            float nowGreen = ((nowColor >> 8) & 0xFF) / 255f;
            float nowBlue = (nowColor & 0xFF) / 255f;

            worldRenderer.func_181662_b(cx + offsetX * radius, cy - offsetY * radius, 0).func_181666_a(nowRed, nowGreen, nowBlue, alpha).func_181675_d();
        }

        tessellator.func_78381_a();
        GL11.glDisable(32925);
    }

    private void drawOrbit(Element element, double angle) {
        double x = 17.0D * Math.cos(angle);
        double y = 17.0D * Math.sin(angle);
        GlStateManager.func_179137_b(x, y, 0.0D);
        GlStateManager.func_179137_b(5.2D, 5.2D, 0.0D);
        GlStateManager.func_179152_a(0.33333334F, 0.33333334F, 1.0F);

        GL11.glDisable(3553);

        OpenGlHelper.func_148821_a(770, 771, 1, 0);

        Tessellator tessellator = Tessellator.func_178181_a();

        drawFilledCircle(tessellator, 8, 8, 12, -15461356);

        if (DisplaySettings.rainbow) {
            drawProgressCircle(8, 8, 12, element.getProgress() / 100.f);
        } else {
            drawArc(tessellator, 8, 8, 12, element.getProgress() / 100.f, Color.cyan.getRGB());
        }

        drawFilledCircle(tessellator, 8, 8, 11, Color.lightGray.darker().getRGB());

        drawFilledCircle(tessellator, 8, 8, 8, element.getBackgroundColor());

        GL11.glEnable(3553);

        GL11.glColor4f(1, 1, 1, 1);

        drawElementIcon(element.getIcon());
        GlStateManager.func_179152_a(3.0F, 3.0F, 1.0F);
        GlStateManager.func_179137_b(-5.2D, -5.2D, 0.0D);
        GlStateManager.func_179137_b(-x, -y, 0.0D);
    }

    private void drawArc(Tessellator tessellator, int x, int y, int radius, float progress, int color) {
        WorldRenderer worldRenderer = tessellator.func_178180_c();
        float alpha = (float) (color >> 24 & 0xFF) / 255.0F;
        float red = (float) (color >> 16 & 0xFF) / 255.0F;
        GL11.glColor4f(red, (float) (color >> 8 & 0xFF) / 255.0F, (float) (color & 0xFF) / 255.0F, alpha);
        GL11.glEnable(32925);
        worldRenderer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        worldRenderer.func_181662_b((double) x, (double) y, 0.0D).func_181675_d();

        for (int i = (int) (360.0F * progress); i >= 0; --i) {
            double offsetX = Math.sin(Math.toRadians((double) i));
            double offsetY = Math.cos(Math.toRadians((double) i));
            worldRenderer.func_181662_b((double) x + offsetX * (double) radius, (double) y - offsetY * (double) radius, 0.0D).func_181675_d();
        }

        tessellator.func_78381_a();
        GL11.glDisable(32925);
    }

    private void drawFilledCircle(Tessellator tessellator, int x, int y, int radius, int color) {
        WorldRenderer worldRenderer = tessellator.func_178180_c();
        GL11.glColor4f((float)(color >> 16 & 0xFF) / 255.0F, (float)(color >> 8 & 0xFF) / 255.0F, (float)(color & 0xFF) / 255.0F, (float)(color >> 24 & 0xFF) / 255.0F);
        GL11.glEnable(32925);
        worldRenderer.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181705_e);
        for (int i = 0; i < 360; ++i) {
            double offsetX = Math.sin(Math.toRadians(i));
            double offsetY = Math.cos(Math.toRadians(i));
            worldRenderer.func_181662_b(x + offsetX * radius, y + offsetY * radius, 0).func_181675_d();
        }
        tessellator.func_78381_a();
        GL11.glDisable(32925);
    }

    @Override
    public void drawBlank() {
        if (DisplaySettings.minimized) {
            return;
        }

        this.screenWidth = 120;
        if (DisplaySettings.expandWidth) {
            this.screenWidth += 70;
            if (DisplaySettings.expandWidthMore) {
                this.screenWidth += 30;
            }
        }

        if (DisplaySettings.extraPadding) {
            this.screenWidth += 30;
        }

    }

    // Looks up and caches a string from the table; the first character picks the offset of the two alternating keys.
    private static String decodeString(int id, int seed) {
        int index = (id ^ 0x5c01) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 105; break;
                case 1: offset = 234; break;
                case 2: offset = 34; break;
                case 3: offset = 150; break;
                case 4: offset = 193; break;
                case 5: offset = 176; break;
                case 6: offset = 24; break;
                case 7: offset = 182; break;
                case 8: offset = 122; break;
                case 9: offset = 227; break;
                case 10: offset = 76; break;
                case 11: offset = 224; break;
                case 12: offset = 238; break;
                case 13: offset = 166; break;
                case 14: offset = 39; break;
                case 15: offset = 101; break;
                case 16: offset = 164; break;
                case 17: offset = 126; break;
                case 18: offset = 79; break;
                case 19: offset = 174; break;
                case 20: offset = 162; break;
                case 21: offset = 155; break;
                case 22: offset = 240; break;
                case 23: offset = 250; break;
                case 24: offset = 40; break;
                case 25: offset = 97; break;
                case 26: offset = 65; break;
                case 27: offset = 191; break;
                case 28: offset = 243; break;
                case 29: offset = 16; break;
                case 30: offset = 152; break;
                case 31: offset = 86; break;
                case 32: offset = 169; break;
                case 33: offset = 63; break;
                case 34: offset = 236; break;
                case 35: offset = 216; break;
                case 36: offset = 222; break;
                case 37: offset = 109; break;
                case 38: offset = 71; break;
                case 39: offset = 244; break;
                case 40: offset = 219; break;
                case 41: offset = 147; break;
                case 42: offset = 91; break;
                case 43: offset = 144; break;
                case 44: offset = 44; break;
                case 45: offset = 87; break;
                case 46: offset = 12; break;
                case 47: offset = 208; break;
                case 48: offset = 26; break;
                case 49: offset = 202; break;
                case 50: offset = 215; break;
                case 51: offset = 136; break;
                case 52: offset = 186; break;
                case 53: offset = 54; break;
                case 54: offset = 43; break;
                case 55: offset = 183; break;
                case 56: offset = 213; break;
                case 57: offset = 206; break;
                case 58: offset = 51; break;
                case 59: offset = 21; break;
                case 60: offset = 38; break;
                case 61: offset = 47; break;
                case 62: offset = 19; break;
                case 63: offset = 198; break;
                case 64: offset = 20; break;
                case 65: offset = 146; break;
                case 66: offset = 17; break;
                case 67: offset = 180; break;
                case 68: offset = 106; break;
                case 69: offset = 14; break;
                case 70: offset = 111; break;
                case 71: offset = 90; break;
                case 72: offset = 242; break;
                case 73: offset = 203; break;
                case 74: offset = 112; break;
                case 75: offset = 42; break;
                case 76: offset = 170; break;
                case 77: offset = 31; break;
                case 78: offset = 189; break;
                case 79: offset = 56; break;
                case 80: offset = 32; break;
                case 81: offset = 229; break;
                case 82: offset = 131; break;
                case 83: offset = 114; break;
                case 84: offset = 121; break;
                case 85: offset = 108; break;
                case 86: offset = 156; break;
                case 87: offset = 1; break;
                case 88: offset = 137; break;
                case 89: offset = 251; break;
                case 90: offset = 50; break;
                case 91: offset = 253; break;
                case 92: offset = 248; break;
                case 93: offset = 5; break;
                case 94: offset = 192; break;
                case 95: offset = 241; break;
                case 96: offset = 128; break;
                case 97: offset = 235; break;
                case 98: offset = 8; break;
                case 99: offset = 82; break;
                case 100: offset = 177; break;
                case 101: offset = 53; break;
                case 102: offset = 64; break;
                case 103: offset = 84; break;
                case 104: offset = 135; break;
                case 105: offset = 145; break;
                case 106: offset = 158; break;
                case 107: offset = 6; break;
                case 108: offset = 52; break;
                case 109: offset = 210; break;
                case 110: offset = 181; break;
                case 111: offset = 92; break;
                case 112: offset = 204; break;
                case 113: offset = 62; break;
                case 114: offset = 159; break;
                case 115: offset = 148; break;
                case 116: offset = 95; break;
                case 117: offset = 13; break;
                case 118: offset = 237; break;
                case 119: offset = 149; break;
                case 120: offset = 80; break;
                case 121: offset = 173; break;
                case 122: offset = 75; break;
                case 123: offset = 221; break;
                case 124: offset = 194; break;
                case 125: offset = 218; break;
                case 126: offset = 89; break;
                case 127: offset = 72; break;
                case 128: offset = 255; break;
                case 129: offset = 172; break;
                case 130: offset = 45; break;
                case 131: offset = 175; break;
                case 132: offset = 168; break;
                case 133: offset = 129; break;
                case 134: offset = 247; break;
                case 135: offset = 201; break;
                case 136: offset = 46; break;
                case 137: offset = 58; break;
                case 138: offset = 18; break;
                case 139: offset = 252; break;
                case 140: offset = 160; break;
                case 141: offset = 77; break;
                case 142: offset = 110; break;
                case 143: offset = 209; break;
                case 144: offset = 100; break;
                case 145: offset = 36; break;
                case 146: offset = 167; break;
                case 147: offset = 207; break;
                case 148: offset = 205; break;
                case 149: offset = 66; break;
                case 150: offset = 25; break;
                case 151: offset = 217; break;
                case 152: offset = 157; break;
                case 153: offset = 67; break;
                case 154: offset = 37; break;
                case 155: offset = 142; break;
                case 156: offset = 27; break;
                case 157: offset = 187; break;
                case 158: offset = 74; break;
                case 159: offset = 246; break;
                case 160: offset = 226; break;
                case 161: offset = 117; break;
                case 162: offset = 179; break;
                case 163: offset = 123; break;
                case 164: offset = 139; break;
                case 165: offset = 230; break;
                case 166: offset = 60; break;
                case 167: offset = 113; break;
                case 168: offset = 61; break;
                case 169: offset = 29; break;
                case 170: offset = 2; break;
                case 171: offset = 48; break;
                case 172: offset = 78; break;
                case 173: offset = 116; break;
                case 174: offset = 197; break;
                case 175: offset = 184; break;
                case 176: offset = 190; break;
                case 177: offset = 73; break;
                case 178: offset = 140; break;
                case 179: offset = 118; break;
                case 180: offset = 57; break;
                case 181: offset = 130; break;
                case 182: offset = 70; break;
                case 183: offset = 225; break;
                case 184: offset = 94; break;
                case 185: offset = 7; break;
                case 186: offset = 41; break;
                case 187: offset = 88; break;
                case 188: offset = 132; break;
                case 189: offset = 96; break;
                case 190: offset = 185; break;
                case 191: offset = 214; break;
                case 192: offset = 233; break;
                case 193: offset = 102; break;
                case 194: offset = 30; break;
                case 195: offset = 195; break;
                case 196: offset = 119; break;
                case 197: offset = 55; break;
                case 198: offset = 220; break;
                case 199: offset = 115; break;
                case 200: offset = 107; break;
                case 201: offset = 0; break;
                case 202: offset = 120; break;
                case 203: offset = 49; break;
                case 204: offset = 199; break;
                case 205: offset = 212; break;
                case 206: offset = 254; break;
                case 207: offset = 196; break;
                case 208: offset = 103; break;
                case 209: offset = 133; break;
                case 210: offset = 9; break;
                case 211: offset = 23; break;
                case 212: offset = 223; break;
                case 213: offset = 98; break;
                case 214: offset = 11; break;
                case 215: offset = 138; break;
                case 216: offset = 154; break;
                case 217: offset = 3; break;
                case 218: offset = 200; break;
                case 219: offset = 35; break;
                case 220: offset = 69; break;
                case 221: offset = 134; break;
                case 222: offset = 33; break;
                case 223: offset = 143; break;
                case 224: offset = 188; break;
                case 225: offset = 151; break;
                case 226: offset = 22; break;
                case 227: offset = 127; break;
                case 228: offset = 15; break;
                case 229: offset = 124; break;
                case 230: offset = 125; break;
                case 231: offset = 171; break;
                case 232: offset = 83; break;
                case 233: offset = 165; break;
                case 234: offset = 141; break;
                case 235: offset = 93; break;
                case 236: offset = 231; break;
                case 237: offset = 68; break;
                case 238: offset = 211; break;
                case 239: offset = 178; break;
                case 240: offset = 10; break;
                case 241: offset = 28; break;
                case 242: offset = 245; break;
                case 243: offset = 85; break;
                case 244: offset = 232; break;
                case 245: offset = 249; break;
                case 246: offset = 153; break;
                case 247: offset = 161; break;
                case 248: offset = 4; break;
                case 249: offset = 104; break;
                case 250: offset = 81; break;
                case 251: offset = 99; break;
                case 252: offset = 239; break;
                case 253: offset = 163; break;
                case 254: offset = 59; break;
                default: offset = 228; break;
            }
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

}
