/*
 * Shows a list of entries as a column of selectable buttons, one per entry, and opens a
 * BackgroundTexture page for the chosen entry. initGui builds the buttons with ids from 101
 * upward, drawScreen repositions or hides them each frame from a scroll offset, and
 * actionPerformed handles selection, opening and deletion. The entries list is shared with each
 * opened page and shrinks in place on deletion.
 */
package app.Activity.ui;

import java.util.List;

import app.Activity.client.screen.ScreenState;
import app.Activity.gui.ArrowClickHandlerLeft;
import app.Activity.gui.stringCache;
import mod.data.entries.Entry;
import mod.gui.entries.BackgroundTexture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class ItemIndex extends stringCache {
   protected final List<Entry> entries;
   private String BasePageTask = "";

   public ItemIndex(
      String desc,
      GuiScreen pScreen,
      String title,
      String done,
      List<Entry> entries
   ) {
      super(desc, pScreen, title, done, entries);
      this.entries = entries;
   }

   @Override
   public void func_146281_b() {
      ScreenState.Activity();
   }

   @Override
   protected void initGui() {
      int id = 1;

      for (Entry entry : this.entries) {
         // Rows start 55 apart by 25: the first entry gets id 101 at y 55, the second id 102 at y
         // 80.
         int y = 25 * id + 30;
         this.field_146292_n.add(new EntryButton(100 + id++, this.field_146294_l / 2 - 100, y, 200, 20, entry));
      }
   }

   @Override
   protected void drawScreen(int pX, int pY, float pPartialTicks) {
      int y = -20;

      for (Object o : this.field_146292_n) {
         if (o instanceof ArrowClickHandlerLeft) {
            ArrowClickHandlerLeft button = (ArrowClickHandlerLeft)o;
            // With field_146295_m of 600 the top margin is max(53, 45) = 53, so pos begins at 106
            // minus chatPattern.offset and half the font height, then grows by 30 per button.
            double pos = y + (int)(Math.max((int)(0.0884086444 * this.field_146295_m), 45) * 2 - chatPattern.offset)
               - this.field_146297_k.field_71466_p.field_78288_b / 2.0;
            // buttons outside the list area are hidden
            if (pos < Math.max((int)(0.0884086444 * this.field_146295_m), 45) - 2 + this.field_146297_k.field_71466_p.field_78288_b * 1.0
               || pos > Math.min((int)(this.field_146295_m * 0.9115913555992141), this.field_146295_m - 45) - 10) {
               // Visible only between the top margin plus font height less 2 and, at 600, min(546,
               // 555) - 10 = 536.
               button.field_146125_m = false;
            } else {
               button.field_146125_m = true;
               button.field_146129_i = (int)(pos - this.field_146289_q.field_78288_b);
            }

            y += 30;
         }
      }
   }

   @Override
   protected void actionPerformed(GuiButton pButton) {
      // Ids above 100 come only from the entry buttons built in initGui.
      if (pButton.field_146127_k > 100) {
         EntryButton b = (EntryButton)pButton;
         // a first click selects the entry, a second click on the selected entry opens it
         if (b.selected) {
            this.openPage(b.entry);
         } else {
            // Clearing every button first keeps at most one selected.
            this.field_146292_n.forEach(b2 -> {
               if (b2 instanceof ArrowClickHandlerLeft) {
                  ((ArrowClickHandlerLeft)b2).selected = false;
               }
            });
            b.selected = true;
            this.selectedButton = b;
         }
      } else if (pButton.field_146127_k == 1) {
         // A null entry is passed on as is to the new page.
         this.openPage(null);
      } else if (pButton.field_146127_k == 2) {
         if (this.selectedButton == null) {
            return;
         }

         this.openPage(((EntryButton)this.selectedButton).entry);
      } else if (pButton.field_146127_k == 3) {
         if (this.selectedButton == null) {
            return;
         }

         // The list is edited in place, then buttons are rebuilt via func_73866_w_; the old
         // selection is dropped because its button is gone.
         this.entries.remove(((EntryButton)this.selectedButton).entry);
         this.field_146292_n.clear();
         this.func_73866_w_();
         this.selectedButton = null;
      }
   }

   private void openPage(Entry entry) {
      Minecraft.func_71410_x()
         .func_147108_a(
            new BackgroundTexture(
               this, this.entries, entry, this.editorTitle, this.editorText
            )
         );
   }

   /**
    * Returns this so the call can follow the constructor.
    */
   public ItemIndex withBasePageTask(String BasePageTask) {
      this.BasePageTask = BasePageTask;
      return this;
   }
}
