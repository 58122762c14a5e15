/*
 * Builds the /progression command tree with Brigadier. The unlock, lock and has branches act on
 * one progression id, while unlock ALL and lock ALL act on every id referenced by the loaded item
 * restriction config. Each branch resolves the executing player, then reads or changes that
 * player's attached progression set through ProgressionManager, and replies with sendSuccess. Id
 * suggestions come from ProgressionLocksConfig.getProgressionIds, so they follow whatever the
 * config last loaded, while the id argument itself accepts any single word.
 */
package com.example.progressionlocks;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ProgressionCommands {

    /**
     * Adds one root literal to the given dispatcher; the unlock branches require permission level
     * 2 from the source.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // Brigadier merges literal children that share a name, so the second unlock and lock
        // builders join the first ones, and each ends up with both an id argument and an ALL
        // literal beneath it; word() stops at whitespace and accepts only unquoted-string
        // characters (letters, digits, _ - . +), so an id containing ':' or spaces cannot be
        // typed.
        dispatcher.register(
                Commands.literal("progression")

                        // /progression unlock <id>
                        .then(Commands.literal("unlock")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ProgressionCommands::suggestProgressions)
                                        .executes(context -> {

                                            // getPlayerOrException throws a CommandSyntaxException
                                            // when the source is not a player (the server console,
                                            // for example), so every subcommand acts on whoever
                                            // ran it, never on a named target.
                                            ServerPlayer player =
                                                    context.getSource().getPlayerOrException();

                                            // The id is used verbatim and is not checked against
                                            // the configured ids, so any word, suggested or not,
                                            // gets stored in the player's set.
                                            String progressionId =
                                                    StringArgumentType.getString(context, "id");

                                            // Unlocking an id that is already unlocked leaves the
                                            // set unchanged but still reports success and returns
                                            // 1.
                                            ProgressionManager.unlock(player, progressionId);

                                            // The message is passed as a supplier, and false keeps
                                            // it from being broadcast to other operators.
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal(
                                                            "Progression unlocked: "
                                                                    + progressionId
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )

                        // /progression lock <id>
                        .then(Commands.literal("lock")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ProgressionCommands::suggestProgressions)
                                        .executes(context -> {

                                            ServerPlayer player =
                                                    context.getSource().getPlayerOrException();

                                            String progressionId =
                                                    StringArgumentType.getString(context, "id");

                                            // Removing an id the player never had changes nothing,
                                            // yet the reply still says it was locked.
                                            ProgressionManager.lock(player, progressionId);

                                            context.getSource().sendSuccess(
                                                    () -> Component.literal(
                                                            "Progression locked: "
                                                                    + progressionId
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )

                        // /progression has <id>
                        .then(Commands.literal("has")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ProgressionCommands::suggestProgressions)
                                        .executes(context -> {

                                            ServerPlayer player =
                                                    context.getSource().getPlayerOrException();

                                            String progressionId =
                                                    StringArgumentType.getString(context, "id");

                                            // Reading the attachment creates an empty
                                            // ProgressionData for a player that has none yet, so
                                            // any id never unlocked answers LOCKED.
                                            boolean unlocked =
                                                    ProgressionManager.isUnlocked(player, progressionId);

                                            context.getSource().sendSuccess(
                                                    () -> Component.literal(
                                                            "Progression "
                                                                    + progressionId
                                                                    + ": "
                                                                    + (unlocked ? "UNLOCKED" : "LOCKED")
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )

                        // /progression unlock ALL
                        .then(Commands.literal("unlock")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.literal("ALL")
                                        .executes(context -> {

                                            // Reached only when the typed word is exactly ALL:
                                            // Brigadier prefers a matching literal child over the
                                            // sibling word argument, so this form never unlocks a
                                            // single id spelled ALL.
                                            ServerPlayer player =
                                                    context.getSource().getPlayerOrException();

                                            int unlockedCount = 0;

                                            // Iterates only ids that appear in the loaded
                                            // restrictions, so ids unlocked by hand that no item
                                            // references are left alone; the isUnlocked check
                                            // makes the count reflect real changes, e.g. with ids
                                            // a, b, c configured and b already unlocked, a and c
                                            // are added and the count is 2.
                                            for (String progressionId : ProgressionLocksConfig.getProgressionIds()) {
                                                if (!ProgressionManager.isUnlocked(player, progressionId)) {
                                                    ProgressionManager.unlock(player, progressionId);
                                                    unlockedCount++;
                                                }
                                            }

                                            // A lambda can capture only effectively final locals,
                                            // and unlockedCount is reassigned in the loop, hence
                                            // this copy for the message supplier.
                                            int finalUnlockedCount = unlockedCount;

                                            context.getSource().sendSuccess(
                                                    () -> Component.literal(
                                                            "Unlocked "
                                                                    + finalUnlockedCount
                                                                    + " progressions."
                                                    ),
                                                    false
                                            );

                                            // Returning the count rather than 1 lets callers such
                                            // as execute store see how many ids changed; it is 0
                                            // when every configured id was already unlocked.
                                            return unlockedCount;
                                        })
                                )
                        )

                        // /progression lock ALL
                        .then(Commands.literal("lock")
                                .then(Commands.literal("ALL")
                                        .executes(context -> {

                                            ServerPlayer player =
                                                    context.getSource().getPlayerOrException();

                                            int lockedCount = 0;

                                            // Mirrors unlock ALL: only configured ids that are
                                            // currently unlocked are removed and counted, so ids
                                            // outside the config stay in the player's set and a
                                            // player with none unlocked gets 0.
                                            for (String progressionId : ProgressionLocksConfig.getProgressionIds()) {
                                                if (ProgressionManager.isUnlocked(player, progressionId)) {
                                                    ProgressionManager.lock(player, progressionId);
                                                    lockedCount++;
                                                }
                                            }

                                            int finalLockedCount = lockedCount;

                                            context.getSource().sendSuccess(
                                                    () -> Component.literal(
                                                            "Locked "
                                                                    + finalLockedCount
                                                                    + " progressions."
                                                    ),
                                                    false
                                            );

                                            return lockedCount;
                                        })
                                )
                        )
        );
    }

    /**
     * Adds every configured id without comparing it to the text typed so far; getProgressionIds
     * builds a fresh set on each request, its order is arbitrary, and an empty config suggests
     * nothing.
     */
    private static CompletableFuture<Suggestions> suggestProgressions(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder
    ) {
        for (String progressionId : ProgressionLocksConfig.getProgressionIds()) {
            builder.suggest(progressionId);
        }

        return builder.buildFuture();
    }
}
