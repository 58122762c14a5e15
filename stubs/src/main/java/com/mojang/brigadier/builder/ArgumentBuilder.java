// Stand-in for Mojang Brigadier's ArgumentBuilder, here also the command tree node: a name, a requirement, a command and named children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name) {
        this.name = name;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        // Keeps the child builder object itself, so later changes to it show in this tree;
        // Brigadier builds the child node at this call.
        ArgumentBuilder<S, ?> existing = children.putIfAbsent(child.name, child);
        if (existing != null && existing != child) {
            if (child.command != null) existing.command = child.command;
            for (ArgumentBuilder<S, ?> grandchild : child.children.values()) existing.then(grandchild);
        }
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Map<String, ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    protected abstract T getThis();
}
