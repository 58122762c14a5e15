/*
 * Posts NeoForge events for the test player and checks how the registered restriction handler
 * treats the diamond, locked behind a, and free stone. It covers pickup, holding, using, placing
 * and crafting. Players made on new Level(true), the client side, are left alone. Each test ends
 * by unlocking a to show that the same event then passes. Messages are read from player.messages,
 * which TestHost clears before each test.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class RestrictionEventsTest {
    private static final List<String> LOCKED = List.of("You have not unlocked: a");

    private final ServerPlayer player = TestHost.player();

    /**
     * Posts a pre-pickup event for a fresh item entity and returns its verdict; DEFAULT means the
     * handler left the decision to the game.
     */
    private static TriState pickup(Player player, String item) {
        return NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, new ItemEntity(player.level(), 0, 64, 0, TestHost.stack(item)))).canPickup();
    }

    @Test
    void pickupIsRefusedWithAMessageAtMostOnceASecond() {
        // Two refusals in quick succession send only one message.
        assertEquals(TriState.FALSE, pickup(player, "minecraft:diamond"));
        assertEquals(TriState.FALSE, pickup(player, "minecraft:diamond"));
        assertEquals(LOCKED, player.messages);
        // Stone gets DEFAULT rather than TRUE, so the handler does not force a pickup it has no
        // rule for.
        assertEquals(TriState.DEFAULT, pickup(player, "minecraft:stone"));

        ProgressionManager.unlock(player, "a");
        assertEquals(TriState.DEFAULT, pickup(player, "minecraft:diamond"));
    }

    @Test
    void heldRestrictedStacksAreDroppedOnTheServerOnly() {
        player.getInventory().setItem(0, TestHost.stack("minecraft:diamond"));
        player.getInventory().setItem(1, TestHost.stack("minecraft:stone"));
        Player client = new Player(new Level(true), UUID.randomUUID());
        client.getInventory().setItem(0, TestHost.stack("minecraft:diamond"));

        // One post-tick for each player: the server tick drops the diamond from slot 0 into the
        // level and leaves stone in slot 1, while the client player's diamond stays.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(client));

        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertFalse(player.getInventory().getItem(1).isEmpty());
        // The single level entity is the dropped diamond.
        assertSame(TestHost.stack("minecraft:diamond").getItem(), ((ItemEntity) player.level().entities.get(0)).getItem().getItem());
        assertFalse(client.getInventory().getItem(0).isEmpty());

        ProgressionManager.unlock(player, "a");
        // After unlocking, a diamond put back in slot 0 survives the tick.
        player.getInventory().setItem(0, TestHost.stack("minecraft:diamond"));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertFalse(player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void usingIsCancelledWithAMessageOnTheServerOnly() {
        ItemStack diamond = TestHost.stack("minecraft:diamond");
        player.setItemInHand(InteractionHand.MAIN_HAND, diamond);
        Player client = new Player(new Level(true), UUID.randomUUID());
        // Both players hold the same stack; only the server player's events are cancelled.
        client.setItemInHand(InteractionHand.MAIN_HAND, diamond);

        PlayerInteractEvent.RightClickItem click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        assertTrue(click.isCanceled());
        // Right-click on the item is cancelled with a FAIL result.
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        assertTrue(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, diamond)).isCanceled());
        assertTrue(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, diamond)).isCanceled());
        // Three cancelled events produce two messages, so not every cancellation sends one.
        assertEquals(List.of(LOCKED.get(0), LOCKED.get(0)), player.messages);
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(client, InteractionHand.MAIN_HAND)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(client, diamond)).isCanceled());

        ProgressionManager.unlock(player, "a");
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled());
        // After unlocking, even the Tick event for the held diamond passes.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, diamond)).isCanceled());
    }

    @Test
    void placingIsCancelledAndTheHeldStackDropped() {
        player.setItemInHand(InteractionHand.OFF_HAND, TestHost.stack("minecraft:diamond"));

        // Right-clicking a block with the diamond in the off hand is refused.
        PlayerInteractEvent.RightClickBlock click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.OFF_HAND));

        assertTrue(click.isCanceled());
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        assertEquals(LOCKED, player.messages);
        // The stack leaves that hand and becomes the level's only entity.
        assertTrue(player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        assertEquals(1, player.level().entities.size());

        ProgressionManager.unlock(player, "a");
        player.setItemInHand(InteractionHand.MAIN_HAND, TestHost.stack("minecraft:diamond"));
        // With a unlocked, right-clicking a block from the main hand passes.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND)).isCanceled());
    }

    @Test
    void craftingALockedResultShowsTheMessage() {
        // Crafting stone sends nothing and crafting the diamond sends the message; only messages
        // are checked here, not cancellation.
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, TestHost.stack("minecraft:stone")));
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, TestHost.stack("minecraft:diamond")));
        assertEquals(LOCKED, player.messages);

        ProgressionManager.unlock(player, "a");
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, TestHost.stack("minecraft:diamond")));
        // The list is unchanged after unlocking, so the crafted diamond sent no new message.
        assertEquals(LOCKED, player.messages);
    }
}
