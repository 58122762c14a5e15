// Stand-in for NeoForge's ItemStackHandler: an IItemHandler over a row of stacks, taking only what isItemValid lets in.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        if (stack.isEmpty() || !isItemValid(slot, stack) || !existing.isEmpty() && existing.getItem() != stack.getItem()) {
            return stack;
        }
        if (!simulate) {
            // Merges without a stack-size cap or component check, unlike NeoForge, which returns
            // the overflow as remainder.
            stacks[slot] = stack.copyWithCount(existing.getCount() + stack.getCount());
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return simulate ? stacks[slot].copyWithCount(Math.min(amount, stacks[slot].getCount())) : stacks[slot].split(amount);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
