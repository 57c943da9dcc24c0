/*
 * Positions grid buttons numbered in creation order by a static counter, which also gives each a
 * negative id counting down from -100. layout splits that number into a row and a column of perRow
 * columns and finds how many items share its row. It then sets field_146128_h and field_146129_i
 * so each row spreads around centerX, using either a fixed 9-pixel compact spacing or a 25-unit
 * spacing scaled by ParentScreen.scale. layout reads the shared counter as the item total, so a
 * node laid out before later nodes exist counts too few.
 */
package app.ui.app.JsonStatsStore;

import app.config.JsonStatsStore.Settings;

public class PathNode extends SourceHolder {

    /**
     * Columns per row; instance numbers wrap to a new row each time they reach this value.
     */
    protected static int perRow = 7;
    protected static int rowCount = 1;
    /**
     * Nodes constructed so far; each constructor takes the current value as its own number and
     * then increments it.
     */
    protected static int instanceCount = 0;

    public boolean enabled = false;

    private final int instanceId;

    public PathNode(ItemIndex itemIndex) {
        // Ids run -100, -101, -102 and so on, distinct for as long as instanceCount is not
        // lowered.
        super(-100 - instanceCount, itemIndex, 0, 0);
        this.instanceId = instanceCount++;
    }

    public void layout(int centerX, int centerY) {
        int flag = ParentScreen.getScale();
        int column = this.instanceId;
        int row = 0;
        int rowItems;
        // split the instance index into row and column
        while (true) {
            // With getScale() at 0, this leaves row = instanceId / perRow and column = instanceId
            // % perRow, so instance 9 with perRow 7 gives row 1, column 2.
            if (column >= perRow) {
                row++;
                rowItems = column - perRow;
                if (flag != 0) {
                    break;
                }
                column = rowItems;
                continue;
            }
            rowItems = instanceCount;
            break;
        }

        // Rows before the last hold perRow items. The last row holds instanceCount with perRow
        // taken off until it fits, so 10 instances leave 3.
        int current = row;
        int limit = rowCount - 1;
        int state;
        if (flag != 0) {
            state = 2;
        } else if (current >= limit) {
            state = 1;
        } else {
            current = perRow;
            state = 0;
        }

        int yOffset;
        rows:
        while (true) {
            switch (state) {
                case 0:
                    // Full rows before the last take perRow as their item count.
                    rowItems = current;
                    if (flag != 0) {
                        state = 1;
                        continue;
                    }
                    break;
                case 1:
                    current = rowItems;
                    if (flag == 0) {
                        limit = perRow;
                        state = 2;
                        continue;
                    }
                    state = 0;
                    continue;
                default:
                    // the last row holds only the remaining items
                    if (current <= limit) {
                        break;
                    }
                    // Repeated subtraction leaves a value from 1 to perRow, so 14 instances give a
                    // last row of 7, not 0.
                    yOffset = rowItems - perRow;
                    if (flag != 0) {
                        break rows;
                    }
                    rowItems = yOffset;
                    if (flag != 0) {
                        break;
                    }
                    state = 1;
                    continue;
            }
            // With rowCount at 1, row 0 sits 25 * scale above centerY and each later row is 50 *
            // scale lower.
            yOffset = (int) ((row - rowCount / 2.0) * 50.0 * ParentScreen.scale);
            break;
        }

        int spacing = 25;
        // holds the compact setting until it is replaced by the row width
        int rowWidth;
        PathNode target = null;
        int x = 0;
        int step;
        rowWidth = Settings.compactButtons ? 1 : 0;
        if (flag != 0) {
            step = 2;
        } else if (rowWidth == 0) {
            step = 1;
        } else {
            // Compact mode ignores ParentScreen.scale: with rowItems 3, column 0 lands at centerX
            // - 26 and column 2 at centerX + 10, 18 pixels per column.
            spacing = 9;
            field_146129_i = centerY + spacing + yOffset - 8;
            int compactWidth = (rowItems - 1) * spacing;
            target = this;
            x = centerX - compactWidth + 2 * spacing * column - 8;
            step = 0;
        }

        while (true) {
            switch (step) {
                case 0:
                    target.field_146128_h = x;
                    if (flag != 0) {
                        step = 1;
                        continue;
                    }
                    break;
                case 1:
                    field_146129_i = (int) (centerY + spacing * ParentScreen.scale - 2.0F + yOffset);
                    // Half the row's span: with scale 1 and rowItems 3 this is 50, so columns 0, 1
                    // and 2 get x of centerX - 52, centerX - 2 and centerX + 48.
                    rowWidth = (int) ((rowItems - 1) * spacing * ParentScreen.scale);
                    step = 2;
                    continue;
                default:
                    {
                        int scaledWidth = rowWidth;
                        target = this;
                        x = (int) (centerX - scaledWidth + 2 * spacing * ParentScreen.scale * column - 2.0F);
                        if (flag == 0) {
                            target.field_146128_h = x;
                            break;
                        }
                        step = 0;
                        continue;
                    }
            }
            return;
        }
    }

    /**
     * Sets enabled and returns the same node so the call can be chained after construction.
     */
    public PathNode withEnabled(boolean value) {
        this.enabled = value;
        return this;
    }
}
