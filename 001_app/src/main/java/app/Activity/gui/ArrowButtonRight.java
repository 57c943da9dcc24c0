/*
 * Shows one selectable button per string in pages and handles clicks on those buttons and on the
 * buttons with ids 1, 2 and 3. A first click on an entry selects it and stores it in
 * selectedButton, and a second click on the same entry opens its page. Ids 2 and 3 open or remove
 * the selected entry, and id 1 opens SourceHolder with a null page.
 */
package app.Activity.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class ArrowButtonRight extends stringCache {
        protected final List<String> pages;
        private String ArrowButtonLeft;

        public ArrowButtonRight(final String name, final GuiScreen previousPage, final String primaryText, final String secondaryText, final List<String> pages) {
            super(name, previousPage, primaryText, secondaryText, pages);
            this.ArrowButtonLeft = "";
            this.pages = pages;
        }

        @Override
        protected void addButtons() {
            int i = 0;
            for (final String page : (this.pages)) {
                // Ids start at 100 so they stay apart from the fixed ids 1 to 3. For example, the
                // third page (i = 2) gets id 102 and y = 25*2+30 = 80.
                final ApplyColorTask button = new ApplyColorTask(100 + i, ArrowButtonRight.super.field_146294_l / 2 - 100, 25 * i + 30, 200, 20, page);
                ArrowButtonRight.super.field_146292_n.add(button);
                ++i;
            }
        }

        @Override
        protected void actionPerformed(final GuiButton button) {
            // Any id above 99 belongs to a page entry created in addButtons.
            if (button.field_146127_k > 99) {
                final ArrowClickHandlerLeft buttonPick = (ArrowClickHandlerLeft)button;
                // A second click on the selected page opens it; the first click only selects it
                if (buttonPick.selected) {
                    this.openPage(ApplyColorTask.pageOf((ApplyColorTask)buttonPick));
                    return;
                }
                // Deselects every ArrowClickHandlerLeft first, so at most one entry stays
                // selected.
                ArrowButtonRight.super.field_146292_n.forEach(other -> {
                    if (other instanceof ArrowClickHandlerLeft) {
                        ((ArrowClickHandlerLeft)other).selected = false;
                    }
                });
                buttonPick.selected = true;
                this.selectedButton = buttonPick;
                return;
            }
            if (button.field_146127_k == 1) {
                this.openPage(null);
                return;
            }
            if (button.field_146127_k == 2) {
                if (this.selectedButton != null) {
                    this.openPage(ApplyColorTask.pageOf((ApplyColorTask)this.selectedButton));
                }
                return;
            }
            if (button.field_146127_k == 3) {
                if (this.selectedButton == null) {
                    return;
                }
                // List.remove(Object) drops only the first equal string, so when page names are
                // duplicated only one of them is removed.
                this.pages.remove(ApplyColorTask.pageOf((ApplyColorTask)this.selectedButton));
                // Clears field_146292_n before func_73866_w_ runs. selectedButton is reset
                // afterwards because its page is gone.
                ArrowButtonRight.super.field_146292_n.clear();
                this.func_73866_w_();
                this.selectedButton = null;
            }
        }

        private void openPage(final String page) {
            // Passes this screen, the shared pages list and editorTitle to the new SourceHolder.
            Minecraft.func_71410_x().func_147108_a(new SourceHolder(this, this.pages, ArrowButtonRight.super.editorTitle, page));
        }

        /**
         * Returns this so the call can be chained, for example straight after the constructor.
         */
        public ArrowButtonRight setArrowButtonLeft(final String status) {
            this.ArrowButtonLeft = status;
            return this;
        }
    }
