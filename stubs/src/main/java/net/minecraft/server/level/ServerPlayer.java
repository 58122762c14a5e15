// Stand-in for Minecraft's ServerPlayer: a player on the server, who can run commands.
package net.minecraft.server.level;

import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        super(server.overworld(), uuid);
        this.server = server;
    }

    public CommandSourceStack createCommandSourceStack() {
        // Any operator gets 4 here; Minecraft uses the level stored for that operator.
        return new CommandSourceStack(this, server.operators.contains(getUUID()) ? 4 : 0);
    }

    // After death, NeoForge carries over the copyOnDeath attachments, written out and read back through their codec
    @SuppressWarnings("unchecked")
    public void restoreFrom(ServerPlayer that) {
        that.attachments.forEach((type, data) -> {
            if (type.copyOnDeath) {
                Codec<Object> codec = ((AttachmentType<Object>) type).serializer;
                attachments.put(type, codec.parse(JsonOps.INSTANCE, codec.encodeStart(JsonOps.INSTANCE, data).result().orElseThrow()).result().orElseThrow());
            }
        });
    }
}
