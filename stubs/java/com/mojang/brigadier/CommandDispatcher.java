// Stand-in for Brigadier's CommandDispatcher: holds the command tree and parses and runs
// space-separated command lines against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandDispatcher() {
    }

    /** Adds a top-level literal; registering the same literal again merges into the existing node. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.read(); // the space separating words (each match stops at a space or the end)
            }
            CommandNode<S> next = matchChild(node, reader, source, arguments);
            if (next == null) {
                String error = node != root && node.getCommand() != null
                        ? "Incorrect argument for command"
                        : "Unknown or incomplete command";
                throw new CommandSyntaxException(error + ": " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Finds the usable child accepting the next word (literals first), consuming it; null if none. */
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, S source,
            Map<String, Object> arguments) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.canUse(source)) {
                if (matchesLiteral(child.getName(), reader)) {
                    return child;
                }
                reader.setCursor(start);
            }
        }
        // The first argument child whose value parses and ends at a space wins here, while real
        // Brigadier parses every candidate and keeps the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.isLiteral() && child.canUse(source)) {
                try {
                    Object value = child.getType().parse(reader);
                    if (!reader.canRead() || reader.peek() == ' ') {
                        arguments.put(child.getName(), value);
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    // not accepted by this argument; try the next one
                }
                reader.setCursor(start);
            }
        }
        return null;
    }

    private static boolean matchesLiteral(String literal, StringReader reader) {
        for (int i = 0; i < literal.length(); i++) {
            if (!reader.canRead() || reader.read() != literal.charAt(i)) {
                return false;
            }
        }
        return !reader.canRead() || reader.peek() == ' ';
    }
}
