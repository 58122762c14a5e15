// Stand-in for Create's TransportedItemStack: a stack on a belt and how far along it is.
package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.world.item.ItemStack;

public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;

    public TransportedItemStack(ItemStack stack) {
        this.stack = stack;
    }
}
