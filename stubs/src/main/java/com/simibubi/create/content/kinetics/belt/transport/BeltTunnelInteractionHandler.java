// Stand-in for Create's BeltTunnelInteractionHandler: on the stand-in belt no tunnel holds an item back.
package com.simibubi.create.content.kinetics.belt.transport;

public class BeltTunnelInteractionHandler {
    public static boolean flapTunnelsAndCheckIfStuck(BeltInventory beltInventory, TransportedItemStack current, float nextOffset) {
        return false;
    }
}
