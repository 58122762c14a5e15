// Stand-in for Create's BeltInventory: moves the belt's items along unless a tunnel holds them.
package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

public class BeltInventory {
    public final List<TransportedItemStack> items = new ArrayList<>();
    private final BeltBlockEntity belt;

    public BeltInventory(BeltBlockEntity belt) {
        this.belt = belt;
    }

    /**
     * Moves each item the full step, without Create's collision and belt-end checks.
     */
    public void tick(float movement) {
        for (TransportedItemStack current : items) {
            float nextOffset = current.beltPosition + movement;
            if (!BeltTunnelInteractionHandler.flapTunnelsAndCheckIfStuck(this, current, nextOffset)) {
                current.beltPosition = nextOffset;
            }
        }
    }
}
