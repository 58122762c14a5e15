// Stand-in for Minecraft's BuiltInRegistries: a short list of vanilla and Create items and blocks.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        // Only these ids exist here; Minecraft registers every vanilla one and no Create ones
        // itself.
        for (String id : List.of("minecraft:diamond", "minecraft:iron_ingot", "minecraft:raw_iron", "minecraft:gravel",
                "minecraft:stone", "create:andesite_alloy", "create:brass_ingot", "create:crushed_raw_iron")) {
            ITEM.register(ResourceLocation.parse(id), new Item());
        }
        for (String id : List.of("minecraft:air", "minecraft:stone", "create:andesite_tunnel", "create:brass_tunnel")) {
            BLOCK.register(ResourceLocation.parse(id), new Block());
        }
    }
}
