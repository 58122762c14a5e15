package com.example.progressionlocks;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Boots the mod once per test JVM as the launcher does, on a game folder whose config is the test resource
 * item_restrictions.json: diamond locked behind "a" for every general and machine restriction, the fan
 * restrictions on other items behind "b"; stone and gravel free.
 */
final class TestHost {
    static {
        // Runs once per JVM, so every test class shares one booted server.
        try (InputStream config = TestHost.class.getResourceAsStream("/item_restrictions.json")) {
            Path gameDirectory = Files.createTempDirectory("progressionlocks");
            Path configDirectory = Files.createDirectories(gameDirectory.resolve("config/progressionlocks"));
            // Copied before boot, so the config load at common setup reads it from
            // config/progressionlocks.
            Files.copy(config, configDirectory.resolve("item_restrictions.json"));
            Launcher.boot(ProgressionLocks.class.getName(), gameDirectory);
        } catch (Exception e) {
            // A failed boot fails class initialization; every later use of TestHost then throws
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The joined player, alone on the server, with "a" and "b" locked, no messages, an empty inventory and nothing
     * lying in his level.
     */
    static ServerPlayer player() {
        ServerPlayer player = Launcher.player;
        List<ServerPlayer> players = Launcher.server.getPlayerList().getPlayers();
        // Tests add players and unlock progressions on the shared server, so both are reset here.
        players.clear();
        players.add(player);
        List.of("a", "b").forEach(id -> ProgressionManager.lock(player, id));
        player.messages.clear();
        player.level().entities.clear();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, ItemStack.EMPTY);
        }
        return player;
    }

    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), 1);
    }
}
