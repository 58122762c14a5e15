// Stand-in for Minecraft's CommandSourceStack: who runs a command and his permission level, the server console when there is no player.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * allowLogging is ignored here, unlike Minecraft, which also sends a logged success message to
     * other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (player != null) {
            player.displayClientMessage(message.get(), false);
        } else {
            System.out.println(message.get().getString());
        }
    }
}
