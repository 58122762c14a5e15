/*
 * Defines a NeoForge data map that attaches a ProgressionRestriction to items, read from datapacks
 * at data/progressionlocks/data_maps/item/item_restrictions.json, and registers its type when the
 * RegisterDataMapTypesEvent handler runs.
 */
package com.example.progressionlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

public class ProgressionItemRestrictions {

    /**
     * Each map value is decoded with ProgressionRestriction.CODEC, so it has the same
     * progression/restrictions shape as one entry of the JSON config.
     */
    public static final DataMapType<Item, ProgressionRestriction> ITEM_RESTRICTIONS =
            DataMapType.builder(
                    ResourceLocation.fromNamespaceAndPath(
                            "progressionlocks",
                            "item_restrictions"
                    ),
                    Registries.ITEM,
                    ProgressionRestriction.CODEC
            ).build();

    @SubscribeEvent
    public static void registerDataMapTypes(RegisterDataMapTypesEvent event) {
        event.register(ITEM_RESTRICTIONS);
    }
}
