// Stand-in for Minecraft's Player: an inventory, data attachments, and the messages shown to him.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Player extends Entity {
    public final List<String> messages = new ArrayList<>();
    protected final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final Inventory inventory = new Inventory(this);
    private final UUID uuid;

    public Player(Level level, UUID uuid) {
        super(level, 0, 64, 0);
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), attachment -> attachment.defaultValueSupplier.get());
    }

    /**
     * Keeps the text whatever actionBar says; Minecraft shows an action-bar message above the
     * hotbar, not in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // Spawns at his feet with no motion; Minecraft starts it just below his eyes and throws it
        // forward.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }
}
