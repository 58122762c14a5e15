/*
 * Blocks moving an INSERT-restricted item out of the player's inventory into another container
 * through a menu, by cancelling AbstractContainerMenu.clicked at its head on the server. Three
 * click types are checked. QUICK_CRAFT (drag-spreading) and PICKUP test the cursor stack and allow
 * it when the clicked slot belongs to the player's own inventory. QUICK_MOVE tests the clicked
 * slot's stack, and only when that slot is in the player's inventory. Any other click type passes
 * unchecked.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public class ContainerInsertMixin {
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$checkInsert(int slotId, int button, ClickType clickType, Player player, CallbackInfo ci) {
        // Only the server runs the check; client-side clicks proceed untouched.
        if (player.level().isClientSide()) {
            return;
        }

        // The double cast lets the mixin refer to the menu it is merged into.
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;

        if (clickType == ClickType.QUICK_CRAFT) {
            // Negative ids, such as clicks outside the slots, and ids past the slot list return
            // early, so getSlot is never called out of range.
            if (slotId < 0 || slotId >= menu.slots.size()) return;

            Slot targetSlot = menu.getSlot(slotId);
            if (targetSlot == null) return;

            // Placing into the player's own inventory is allowed. The test is by object identity,
            // so the slot's container must be that exact inventory object.
            if (targetSlot.container == player.getInventory()) {
                return;
            }

            ItemStack carried = menu.getCarried();
            if (carried.isEmpty()) return;

            ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(carried.getItem(), RestrictionType.INSERT);
            if (restriction == null) return;

            if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
                player.displayClientMessage(
                        Component.literal("You have not unlocked: " + restriction.progressionId()), true);
                // Cancelling at HEAD skips the whole click, leaving the cursor stack where it was.
                ci.cancel();
            }

        } else if (clickType == ClickType.PICKUP) {
            if (slotId < 0 || slotId >= menu.slots.size()) return;

            Slot targetSlot = menu.getSlot(slotId);
            if (targetSlot == null) return;

            if (targetSlot.container == player.getInventory()) {
                return;
            }

            ItemStack carried = menu.getCarried();
            if (carried.isEmpty()) return;

            ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(carried.getItem(), RestrictionType.INSERT);
            if (restriction == null) return;

            if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
                player.displayClientMessage(
                        Component.literal("You have not unlocked: " + restriction.progressionId()), true);
                ci.cancel();
            }

        } else if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0 || slotId >= menu.slots.size()) return;

            Slot sourceSlot = menu.getSlot(slotId);
            if (sourceSlot == null) return;

            // The test is reversed here: shift-click moves a stack away from its source, so only
            // player-inventory slots are guarded. Shift-clicking out of a container into the
            // player passes.
            if (sourceSlot.container != player.getInventory()) {
                return;
            }

            // The stack is read from the source slot, not the cursor, because shift-click moves
            // the slot's own contents.
            ItemStack stack = sourceSlot.getItem();
            if (stack.isEmpty()) return;

            ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.INSERT);
            if (restriction == null) return;

            if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
                player.displayClientMessage(
                        Component.literal("You have not unlocked: " + restriction.progressionId()), true);
                ci.cancel();
            }
        }
    }
}
