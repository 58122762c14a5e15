// Stand-in for Minecraft's ItemStack: a count of one item.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        // Gives null for EMPTY; Minecraft's gives air for an empty stack.
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() || count <= 0 ? EMPTY : new ItemStack(item, count);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, count));
        count -= taken.getCount();
        return taken;
    }
}
