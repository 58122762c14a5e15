/*
 * Drives a crafting menu built on the test player's inventory and checks that the locked diamond
 * cannot enter the crafting grid by click or drag. It also cannot be shift-clicked out of the
 * result slot or taken from it. Each refusal sends the lock message, and once a is unlocked the
 * same actions succeed. Slot 0 is the result, 1 and 2 are grid slots, and 10 is an inventory slot.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;

class MenuMixinTest {
    private static final String LOCKED = "You have not unlocked: a";

    private final ServerPlayer player = TestHost.player();
    private final CraftingMenu menu = new CraftingMenu(player.getInventory());

    @Test
    void insertingALockedStackIntoAnotherContainerIsCancelled() {
        menu.setCarried(TestHost.stack("minecraft:diamond"));
        // A PICKUP click on grid slot 1 and a QUICK_CRAFT drag onto slot 2, both with the carried
        // diamond, leave the grid empty.
        menu.clicked(1, 0, ClickType.PICKUP, player);
        menu.clicked(2, 0, ClickType.QUICK_CRAFT, player);
        assertTrue(menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().isEmpty());

        // Putting the diamond into inventory slot 10 is allowed, but shift-clicking it from there
        // toward the grid leaves it in place.
        menu.clicked(10, 0, ClickType.PICKUP, player);
        assertFalse(menu.getSlot(10).getItem().isEmpty());
        menu.clicked(10, 0, ClickType.QUICK_MOVE, player);
        assertFalse(menu.getSlot(10).getItem().isEmpty());
        // Three messages: for the click, the drag and the shift-click.
        assertEquals(List.of(LOCKED, LOCKED, LOCKED), player.messages);

        // Picking the diamond up again and clicking outside the window at -999 throws it, leaving
        // one item entity in the level.
        menu.clicked(10, 0, ClickType.PICKUP, player);
        menu.clicked(-999, 0, ClickType.PICKUP, player);
        assertEquals(1, player.level().entities.size());

        ProgressionManager.unlock(player, "a");
        menu.setCarried(TestHost.stack("minecraft:diamond"));
        menu.clicked(1, 0, ClickType.PICKUP, player);
        assertFalse(menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void shiftClickingALockedResultMovesNothing() {
        menu.getSlot(0).set(TestHost.stack("minecraft:diamond"));
        // Shift-clicking the locked result returns empty, keeps the diamond in slot 0 and sends
        // one message.
        assertTrue(menu.quickMoveStack(player, 0).isEmpty());
        assertFalse(menu.getSlot(0).getItem().isEmpty());
        assertEquals(List.of(LOCKED), player.messages);

        menu.getSlot(1).set(TestHost.stack("minecraft:diamond"));
        // The same stack in grid slot 1 still shift-clicks out, since taking it from the grid is
        // not refused.
        assertFalse(menu.quickMoveStack(player, 1).isEmpty());

        ProgressionManager.unlock(player, "a");
        assertFalse(menu.quickMoveStack(player, 0).isEmpty());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void aLockedResultCannotBePickedUpOrRemoved() {
        Slot result = menu.getSlot(0);
        result.set(TestHost.stack("minecraft:diamond"));

        // Clicking the result and calling remove directly both give nothing and send one message
        // each.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        assertTrue(result.remove(1).isEmpty());
        assertFalse(result.getItem().isEmpty());
        assertEquals(List.of(LOCKED, LOCKED), player.messages);

        ProgressionManager.unlock(player, "a");
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertFalse(menu.getCarried().isEmpty());
    }
}
