/*
 * Enforces per-item progression locks through NeoForge event handlers. Each handler looks up the
 * restriction configured for the stack's item under one RestrictionType, then asks
 * ProgressionManager whether the player has unlocked that restriction's progression id. If not,
 * the handler blocks or undoes the action and shows an action-bar message. Pickup messages are
 * throttled per player through a shared cooldown map; the other handlers message on every blocked
 * attempt or not at all. Every handler except pickup returns early on the client. The handlers are
 * non-static, so an instance of this class must be registered on the event bus.
 */
package com.example.progressionlocks;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles progression restriction enforcement for items.
 */
public class ProgressionRestrictionEvents {
    /**
     * Holds the last time, in epoch milliseconds, that each player (keyed by UUID) was shown a
     * pickup-block message. Entries are added or overwritten but never removed in this class. An
     * absent player reads as 0, so their first blocked pickup always shows a message.
     */
    private final HashMap<UUID, Long> messageCooldowns = new HashMap<>();

    /**
     * Blocks pickup of restricted items.
     */
    @SubscribeEvent
    public void onItemPickup(ItemEntityPickupEvent.Pre event) {
        ItemStack stack = event.getItemEntity().getItem();
        Player player = event.getPlayer();

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.PICKUP);
        if (restriction != null && !ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // Throttles to at most one message per second per player. For example, after a message
            // at 5000 ms, an attempt at 5600 ms stays silent because 600 < 1000, while an attempt
            // at 6000 ms shows the message again.
            long now = System.currentTimeMillis();
            long lastMessage = messageCooldowns.getOrDefault(player.getUUID(), 0L);
            if (now - lastMessage >= 1000) {
                player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
                messageCooldowns.put(player.getUUID(), now);
            }
            // The pickup is denied even when the cooldown suppressed the message.
            event.setCanPickup(TriState.FALSE);
        }
    }

    /**
     * Drops restricted items that are still in a player's inventory.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The drop happens only on the server, so the inventory is changed once, on the side that
        // owns it.
        if (player.level().isClientSide()) return;

        // Every slot is scanned each tick. Any item under an unmet HOLD restriction is thrown out,
        // however it entered the inventory, and no message is shown.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;

            ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.HOLD);
            if (restriction != null && !ProgressionManager.isUnlocked(player, restriction.progressionId())) {
                // Removes the slot's full count, so the slot ends up empty and the returned stack
                // is what gets dropped.
                ItemStack toDrop = player.getInventory().removeItem(i, stack.getCount());
                player.drop(toDrop, false);
            }
        }
    }

    /**
     * Cancels right-click interactions with restricted items.
     */
    @SubscribeEvent
    public void onItemUse(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        ItemStack stack = event.getItemStack();
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.USE);
        if (restriction == null) return;

        // Cancelling with FAIL stops the right-click use for this hand and reports the interaction
        // as failed.
        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    /**
     * Cancels item-use start for restricted items.
     */
    @SubscribeEvent
    public void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // Only players are checked; other living entities using items pass.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        ItemStack stack = event.getItem();
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.USE);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            // Cancelling Start keeps a held use, such as eating or drawing a bow, from beginning.
            event.setCanceled(true);
        }
    }

    /**
     * Cancels item-use ticks for restricted items.
     */
    @SubscribeEvent
    public void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        ItemStack stack = event.getItem();
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.USE);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // Cancels silently because this event fires on every tick of a use; the Start handler
            // already sends the message.
            event.setCanceled(true);
        }
    }

    /**
     * Blocks block placement for restricted items and removes them from inventory.
     */
    @SubscribeEvent
    public void onBlockPlace(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        // This event fires for any right-click on a block, not only placement, so a
        // PLACE-restricted item blocks every block interaction made while holding it.
        ItemStack stack = event.getItemStack();
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.PLACE);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);

            // Copies the stack before clearing the hand, so the dropped entity carries the full
            // stack and the item is not left both held and dropped.
            ItemStack toDrop = stack.copy();
            player.setItemInHand(event.getHand(), ItemStack.EMPTY);
            player.drop(toDrop, false);
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    /**
     * Informs players when they craft a restricted item without unlocking it.
     */
    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        ItemStack stack = event.getCrafting();
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.CRAFT);
        if (restriction == null) return;

        // Only messages. The crafted stack is not taken back here; blocking the craft itself is
        // done by the result-slot and crafting-menu hooks.
        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
        }
    }
}
