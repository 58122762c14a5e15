// Stand-in for Mojang Brigadier's CommandDispatcher: parses a typed line word by word and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

@SuppressWarnings("unchecked")
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return (LiteralArgumentBuilder<S>) root.getChildren().get(command.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Splits on single spaces only, so in this stub a quoted or greedy argument containing
        // spaces is not read as one value, unlike Brigadier's parsing.
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(words, words.length, source, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Brigadier's version takes the ParseResults from parse, not a raw line and a source.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        String last = words[words.length - 1];
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, source, arguments);
        List<String> list = new ArrayList<>();
        if (node != null) {
            for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
                if (child instanceof LiteralArgumentBuilder && child.getName().startsWith(last)) list.add(child.getName());
            }
            for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
                if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                    try {
                        list.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(
                                new CommandContext<>(source, arguments), new SuggestionsBuilder(last)).join().getList());
                    } catch (CommandSyntaxException ignored) {
                    }
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count && node != null; i++) {
            node = child(node, words[i], arguments);
            // A node whose requirement the source does not meet is unknown to it
            if (node != null && !node.canUse(source)) node = null;
        }
        return node;
    }

    /**
     * A matching literal wins, otherwise the first argument whose type parses the word; Brigadier
     * instead tries every argument and keeps the best parse.
     */
    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> literal = node.getChildren().get(word);
        if (literal instanceof LiteralArgumentBuilder) return literal;
        for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
            try {
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    arguments.put(child.getName(), argument.getType().parse(word));
                    return child;
                }
            } catch (CommandSyntaxException ignored) {
            }
        }
        return null;
    }
}
