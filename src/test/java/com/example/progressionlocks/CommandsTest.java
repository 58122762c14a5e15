/*
 * Runs the progression commands through the server's dispatcher and checks several things: their
 * chat replies, their effect on each player's stored progressions, tab completion, and how they
 * fail. Commands run as the joined test player unless a test builds another source. Each test
 * starts from TestHost.player(), which relocks "a" and "b" and clears messages, so the tests do
 * not depend on their order.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import launcher.Launcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

class CommandsTest {
    private final ServerPlayer player = TestHost.player();
    private final CommandDispatcher<CommandSourceStack> dispatcher = Launcher.server.getCommands().getDispatcher();

    /**
     * Clears the player's messages first, so the returned copy holds only what these lines sent;
     * the copy is not changed by later clears.
     */
    private List<String> run(String... lines) throws CommandSyntaxException {
        player.messages.clear();
        for (String line : lines) {
            dispatcher.execute(line, player.createCommandSourceStack());
        }
        return List.copyOf(player.messages);
    }

    @Test
    void eachPlayerHasHisOwnProgressionsAndKeepsThemThroughDeath() {
        List<ServerPlayer> players = Launcher.server.getPlayerList().getPlayers();
        ServerPlayer other = new ServerPlayer(Launcher.server, UUID.randomUUID());
        players.add(other);
        ProgressionManager.unlock(other, "a");

        // Respawn gives a new instance; removing it restores the single-player list that TestHost
        // set up.
        ServerPlayer respawned = Launcher.server.getPlayerList().respawn(other);
        players.remove(respawned);

        // The unlock made on the old instance must carry over to the respawned one and must not
        // reach TestHost's player.
        assertTrue(ProgressionManager.isUnlocked(respawned, "a"));
        assertFalse(ProgressionManager.isUnlocked(respawned, "b"));
        assertFalse(ProgressionManager.isUnlocked(player, "a"));
    }

    @Test
    void unlockLockAndHasChangeAndReportTheRunningPlayer() throws CommandSyntaxException {
        assertEquals(List.of("Progression unlocked: a", "Progression a: UNLOCKED", "Progression b: LOCKED"),
                run("progression unlock a", "progression has a", "progression has b"));
        assertEquals(List.of("Progression locked: a", "Progression a: LOCKED"), run("progression lock a", "progression has a"));
        // Completion after "lock " lists the configured ids a and b plus the ALL keyword; sorting
        // removes any dependence on suggestion order.
        assertEquals(List.of("ALL", "a", "b"),
                dispatcher.getCompletionSuggestions("progression lock ", null).join().getList().stream().sorted().toList());
    }

    @Test
    void allChangesEveryConfiguredProgressionAndCountsOnlyTheChanges() throws CommandSyntaxException {
        // The boot config has two ids: the first ALL unlocks a and b and reports 2, and the second
        // finds nothing locked and reports 0.
        assertEquals(List.of("Unlocked 2 progressions.", "Unlocked 0 progressions."), run("progression unlock ALL", "progression unlock ALL"));
        assertTrue(ProgressionManager.isUnlocked(player, "b"));
        // ALL is a keyword, not an id, so it is never stored as a progression.
        assertFalse(ProgressionManager.isUnlocked(player, "ALL"));
        // With only a relocked, lock ALL changes one progression and reports 1.
        assertEquals(List.of("Progression locked: a", "Locked 1 progressions."), run("progression lock a", "progression lock ALL"));
    }

    @Test
    void theConsoleANonOperatorUnlockingAndALineWithNoIdFail() {
        // The server's own source is not a player, so unlock fails with this message and changes
        // nothing.
        CommandSyntaxException console = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("progression unlock a", Launcher.server.createCommandSourceStack()));
        assertEquals("A player is required to run this command here", console.getMessage());
        assertFalse(ProgressionManager.isUnlocked(player, "a"));
        // This second player is never added to the player list; both unlock forms must throw for
        // his source and leave him without a.
        ServerPlayer other = new ServerPlayer(Launcher.server, UUID.randomUUID());
        for (String line : List.of("progression unlock a", "progression unlock ALL")) {
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(line, other.createCommandSourceStack()), line);
        }
        assertFalse(ProgressionManager.isUnlocked(other, "a"));
        // A line that ends at "has" with no id reaches no command, so the dispatcher throws.
        assertThrows(CommandSyntaxException.class, () -> run("progression has"));
    }
}
