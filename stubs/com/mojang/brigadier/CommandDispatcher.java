// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs a command line on them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> roots = new HashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Replaces any earlier tree with the same literal; Brigadier merges the new children into
        // the existing node.
        roots.put(node.name, node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Every node here consumes exactly one word, whereas Brigadier argument types may read
        // several words.
        String[] words = input.trim().split("\\s+");
        CommandNode<S> node = roots.get(words[0]);
        if (node == null || !node.requirement.test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 1; i < words.length; i++) {
            CommandNode<S> parent = node;
            node = null;
            for (CommandNode<S> child : parent.children) {
                if ((child.type != null || child.name.equals(words[i])) && child.requirement.test(source)) {
                    node = child;
                    if (child.type != null) arguments.put(child.name, child.type.parse(words[i]));
                    break;
                }
            }
            if (node == null) throw new CommandSyntaxException("Incorrect argument for command: " + words[i]);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
