// Stand-in for Minecraft's dedicated server: one level, its players, its operators and its commands.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Level overworld = new Level(false);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    public final Set<UUID> operators = new HashSet<>();

    public Level overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, 4);
    }
}
