// Stand-in for NeoForge's LivingEntityUseItemEvent: an entity starts or goes on using an item.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingEntityUseItemEvent extends Event implements ICancellableEvent {
    /**
     * Keeps no use duration, unlike NeoForge, where Start and Tick carry one a listener can
     * change.
     */
    private final Entity entity;
    private final ItemStack item;

    protected LivingEntityUseItemEvent(Entity entity, ItemStack item) {
        this.entity = entity;
        this.item = item;
    }

    public Entity getEntity() {
        return entity;
    }

    public ItemStack getItem() {
        return item;
    }

    public static class Start extends LivingEntityUseItemEvent {
        public Start(Entity entity, ItemStack item) {
            super(entity, item);
        }
    }

    public static class Tick extends LivingEntityUseItemEvent {
        public Tick(Entity entity, ItemStack item) {
            super(entity, item);
        }
    }
}
