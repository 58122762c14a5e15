/*
 * Stops shift-clicking a CRAFT-restricted result out of a crafting table. At the head of
 * quickMoveStack, if the clicked index is slot 0 and its item is locked for the player, the method
 * returns an empty stack and the original is skipped.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CraftingMenu.class)
public class CraftingMenuMixin {
    @Inject(method = "quickMoveStack",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void progressionlocks$quickMoveStack(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        // Slot 0 is the result slot; shift-clicks on the grid or inventory pass through.
        if (index != 0) return;

        ItemStack result = ((CraftingMenu) (Object) this).getSlot(0).getItem();
        if (result.isEmpty()) return;

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(result.getItem(), RestrictionType.CRAFT);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // Both sides return empty, but only the server sends the message, so the player sees
            // it once.
            if (!player.level().isClientSide()) {
                player.displayClientMessage(
                        Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            }
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }
}
