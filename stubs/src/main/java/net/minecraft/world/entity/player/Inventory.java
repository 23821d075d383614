// Stand-in for Minecraft: a player's 36 item slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        clearContent();
    }

    public int getContainerSize() {
        // Only the 36 main slots, while Minecraft's inventory also counts armor and offhand slots.
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Fills stacks of the same item, then empty slots; what does not fit stays in the given stack. */
    public void add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                if (pass == 1 && items[i].isEmpty()) {
                    items[i] = new ItemStack(stack.getItem(), 0);
                }
                // Stacks match on item alone, while Minecraft also requires equal components
                // before merging.
                if (items[i].getItem() == stack.getItem()) {
                    int moved = Math.min(stack.getCount(), stack.getItem().getMaxStackSize() - items[i].getCount());
                    items[i].grow(moved);
                    stack.shrink(moved);
                }
            }
        }
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public String toString() {
        List<ItemStack> held = new ArrayList<>();
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                held.add(stack);
            }
        }
        return held.toString();
    }
}
