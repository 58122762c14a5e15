/*
 * Guards the crafting result slot so a player who has not unlocked a CRAFT-restricted output
 * cannot take it. mayPickup is forced to false to stop a cursor pickup, and remove returns an
 * empty stack so any caller removing from the slot gets nothing. Both hooks read the slot's
 * current item and message the player.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ResultSlot.class)
public class CraftingResultSlotMixin {
    /**
     * The slot's own player, needed by remove because its signature carries no player.
     */
    @Shadow
    @Final
    private Player player;

    /**
     * The parameter shadows the field, so this check uses the player passed in.
     */
    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$mayPickup(Player player, CallbackInfoReturnable<Boolean> cir) {
        ItemStack result = ((ResultSlot) (Object) this).getItem();
        if (result.isEmpty()) return;

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(result.getItem(), RestrictionType.CRAFT);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(
                    Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "remove", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$remove(int amount, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = ((ResultSlot) (Object) this).getItem();
        if (result.isEmpty()) return;

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(result.getItem(), RestrictionType.CRAFT);
        if (restriction == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            player.displayClientMessage(
                    Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            // Callers receive an empty stack while the result stays in the slot, since the
            // original remove is skipped.
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }
}
