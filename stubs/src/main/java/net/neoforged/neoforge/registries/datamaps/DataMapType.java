// Stand-in for NeoForge's DataMapType: a named map from a registry's entries to values of a codec.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record DataMapType<R, T>(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
    public static <T, R> Builder<T, R> builder(ResourceLocation id, ResourceKey<Registry<R>> registry, Codec<T> codec) {
        return new Builder<>(new DataMapType<>(id, registry, codec));
    }

    public record Builder<T, R>(DataMapType<R, T> type) {
        public DataMapType<R, T> build() {
            return type;
        }
    }
}
