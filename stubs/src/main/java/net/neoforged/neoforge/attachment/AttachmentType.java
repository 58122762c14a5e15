// Stand-in for NeoForge's AttachmentType: data a holder creates on first use, its codec, and whether death keeps it.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public class AttachmentType<T> {
    public final Supplier<T> defaultValueSupplier;
    public final Codec<T> serializer;
    public final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        defaultValueSupplier = builder.defaultValueSupplier;
        serializer = builder.serializer;
        copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private Codec<T> serializer;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> serialize(Codec<T> codec) {
            serializer = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            // No serializer check here, unlike NeoForge, which throws when copyOnDeath is called
            // before serialize.
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
