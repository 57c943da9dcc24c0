package app.ui;

import java.awt.Color;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.feature.book.BookPage;
import app.feature.book.ApplyColorTask;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Mouse;

/**
 * Full-screen list of ApplyColorTask.pages under a large heading, drawn at a
 * resolution-independent scale and scrolled with the mouse wheel; Escape reopens the screen given
 * to the constructor.
 */
class BookPageCodec extends GuiScreen {
   private final GuiScreen previousScreen;
   private float scale = 1.0F;
   /**
    * Largest allowed scroll step; one step moves the content 10 scaled units, and the value is
    * recomputed on every initialisation.
    */
   private int maxScroll = 10;
   /**
    * Current scroll step, clamped to 0..maxScroll while mouse events are drained in the draw
    * method.
    */
   private int scrollAccumulator = 0;
   private static final String TITLE = "".intern();

   // synthetic access constructor
   BookPageCodec(GuiScreen screen, SylaTro marker) {
      this(screen);
   }

   private BookPageCodec(GuiScreen previousScreen) {
      this.previousScreen = previousScreen;
   }

   @Override
   public void func_73866_w_() {
      super.func_73866_w_();
      this.field_146297_k = Minecraft.func_71410_x();
      this.field_146297_k.func_110434_K().func_110577_a(BackgroundTexture.getTextureIds());
      this.field_146289_q = this.field_146297_k.field_71466_p;
      ScaledResolution resolution = new ScaledResolution(this.field_146297_k);
      // Width and height are divided by this scale, so one logical unit always spans two window
      // pixels: with resolution factor 2 the scale is 1.0, with factor 4 it is 0.5 and the logical
      // size doubles.
      this.scale = 2.0F / (float)resolution.func_78325_e();
      this.field_146294_l = (int)((float)resolution.func_78326_a() / this.scale);
      this.field_146295_m = (int)((float)resolution.func_78328_b() / this.scale);
      this.updateMaxScroll();
   }

   private void updateMaxScroll() {
      // Estimates content height in the same units drawPages uses: 110 for the heading area, 35
      // per page (title plus gap) and 10 per line. Example: two pages of 3 lines each on a height
      // of 200 give 110+70+60=240, so maxScroll is (240-200)/10=4; content shorter than the screen
      // clamps to 0.
      int height = 110;

      BookPage page;
      for(Iterator iterator = ApplyColorTask.pages.iterator(); iterator.hasNext(); height += 10 * page.lines.size()) {
         page = (BookPage)iterator.next();
         height += 35;
      }

      this.maxScroll = (height - this.field_146295_m) / 10;
      if (this.maxScroll <= 0) {
         this.maxScroll = 0;
      }

   }

   @Override
   protected void func_73869_a(char typedChar, int keyCode) throws IOException {
      // Key code 1 is Escape in LWJGL's keyboard codes.
      if (keyCode == 1) {
         this.field_146297_k.func_147108_a(this.previousScreen);
      } else {
         super.func_73869_a(typedChar, keyCode);
      }

   }

   @Override
   public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
      if (this.field_146297_k == null) {
         return;
      }

      int topBg = (new Color(0, 0, 0, 128)).getRGB();
      int bottomBg = (new Color(0, 0, 0, 160)).getRGB();
      this.func_73733_a(0, 0, this.field_146294_l, this.field_146295_m, topBg, bottomBg);
      // Mouse coordinates are converted to the scaled space so they match what drawPages draws.
      mouseX = (int)((float)mouseX / this.scale);
      mouseY = (int)((float)mouseY / this.scale);
      GlStateManager.func_179094_E();
      GlStateManager.func_179152_a(this.scale, this.scale, 1.0F);
      this.drawPages(mouseX, mouseY, partialTicks);
      super.func_73863_a(mouseX, mouseY, partialTicks);

      // Every queued mouse event is consumed here each frame; a wheel notch up moves two steps
      // towards the top, and the clamp runs after each event so the value never leaves range.
      while(Mouse.next()) {
         int wheel = Mouse.getEventDWheel();
         if (wheel != 0) {
            this.scrollAccumulator += wheel > 0 ? -2 : 2;
         }

         if (this.scrollAccumulator < 0) {
            this.scrollAccumulator = 0;
         } else if (this.scrollAccumulator > this.maxScroll) {
            this.scrollAccumulator = this.maxScroll;
         }
      }

      // Undoes the scale before popping the matrix pushed above.
      GlStateManager.func_179152_a(1.0F / this.scale, 1.0F / this.scale, 1.0F);
      GlStateManager.func_179121_F();
   }

   private void drawPages(int mouseX, int mouseY, float partialTicks) {
      List pages = ApplyColorTask.pages;
      // The scroll translation is applied first so the heading and all pages move together; it is
      // reversed at the end of this method.
      GlStateManager.func_179109_b(0.0F, (float)(-10 * this.scrollAccumulator), 0.0F);
      GlStateManager.func_179109_b((float)(this.field_146294_l / 2), 15.0F, 0.0F);
      // The heading is drawn at four times size, and the next line scales back to normal.
      GlStateManager.func_179152_a(4.0F, 4.0F, 1.0F);
      func_73732_a(this.field_146289_q, TITLE + ApplyColorTask.heading, 0, 0, 15876147);
      GlStateManager.func_179152_a(0.25F, 0.25F, 1.0F);
      GlStateManager.func_179109_b((float)(-this.field_146294_l / 2), 15.0F, 0.0F);
      GlStateManager.func_179109_b((float)(this.field_146294_l / 8), 0.0F, 0.0F);
      int y = 65;

      BookPage page;
      for(Iterator iterator = pages.iterator(); iterator.hasNext(); y += 10) {
         page = (BookPage)iterator.next();
         // Each title is reached by translating to y, drawing at double size at the origin, then
         // undoing both, so it sits at y while its lines are drawn at y directly, starting 25
         // units lower.
         GlStateManager.func_179109_b(0.0F, (float)y, 0.0F);
         GlStateManager.func_179152_a(2.0F, 2.0F, 1.0F);
         func_73731_b(this.field_146289_q, page.title, 0, 0, '\uffff');
         GlStateManager.func_179152_a(0.5F, 0.5F, 1.0F);
         GlStateManager.func_179109_b(0.0F, (float)(-y), 0.0F);
         y += 25;
         Iterator lineIterator = page.lines.iterator();

         while(lineIterator.hasNext()) {
            String s = (String)lineIterator.next();
            int color = 16777215;
            if (s.startsWith("")) {
               color = 16533278;
            } else if (s.startsWith("")) {
               color = 15662115;
            }

            func_73731_b(this.field_146289_q, s, 5, y, color);
            y += 10;
         }
      }

      GlStateManager.func_179109_b(-15.0F, 0.0F, 0.0F);
      GlStateManager.func_179109_b(0.0F, (float)(10 * this.scrollAccumulator), 0.0F);
   }
}
