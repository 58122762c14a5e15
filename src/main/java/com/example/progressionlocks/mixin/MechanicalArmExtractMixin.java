/*
 * Stops a Create mechanical arm from taking an item out of an interaction point when the item has
 * an arm restriction that the player nearest the arm has not unlocked. The injection runs at the
 * start of ArmInteractionPoint.extract. It finds the point's item handler by reflection and reads
 * the stack in the requested slot. It then either lets extraction run or returns an empty stack. A
 * missing handler, an empty slot, no restriction, no server or no player each leave extraction
 * unchanged.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import java.lang.reflect.Method;
import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ArmInteractionPoint.class)
public class MechanicalArmExtractMixin {

    @Inject(method = "extract(Lcom/simibubi/create/content/kinetics/mechanicalArm/ArmBlockEntity;IIZ)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$checkMechanicalArmExtract(ArmBlockEntity arm, int slot, int amount, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
        // The double cast turns the mixin's this into the ArmInteractionPoint it is at run time,
        // so it can be passed to the reflective call.
        ArmInteractionPoint point = (ArmInteractionPoint) (Object) this;
        IItemHandler handler = getHandler(point, arm);
        // A null handler, including every reflection failure, leaves the extraction unchecked.
        if (handler == null) return;
        
        // The lock is judged on the whole stack in the slot before anything is taken, not on the
        // requested amount.
        ItemStack stack = handler.getStackInSlot(slot);
        if (stack.isEmpty()) return;
        
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.C_MECHANICAL_ARM);
        if (restriction == null) return;
        
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        // The distance is measured from the arm's own block center, not from the interaction
        // point, with no range limit.
        ServerPlayer player = server.getPlayerList().getPlayers().stream().min(Comparator.comparingDouble(p -> arm.getBlockPos().distToCenterSqr(p.getX(), p.getY(), p.getZ()))).orElse(null);
        if (player == null) return;
        
        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // Simulated extracts are refused as well, so the arm's planning matches the real call,
            // but only real extracts send the message.
            if (!simulate) {
                player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            }
            // An empty result means nothing was extracted, so the slot keeps its items.
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

    // getHandler is not accessible from here, so it is called reflectively; null on any failure
    private static IItemHandler getHandler(ArmInteractionPoint point, ArmBlockEntity arm) {
        try {
            // The method is looked up and made accessible on every call; a missing method, an
            // access failure or an exception thrown inside it all end in the catch below.
            Method method = ArmInteractionPoint.class.getDeclaredMethod("getHandler", ArmBlockEntity.class);
            method.setAccessible(true);
            return (IItemHandler) method.invoke(point, arm);
        } catch (Exception e) {
            return null;
        }
    }
}
