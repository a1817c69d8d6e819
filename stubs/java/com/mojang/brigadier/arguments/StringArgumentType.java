// Stand-in for Brigadier's StringArgumentType: only string(), which reads a double-quoted string
// (with \" and \\ escapes) or, unquoted, everything up to the next space. Simplification: real
// Brigadier stops an unquoted string at characters such as ':', this stand-in does not.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '"') {
            return readQuoted(reader);
        }
        StringBuilder result = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') {
            result.append(reader.read());
        }
        // An empty unquoted word throws here, but real Brigadier's readString returns an empty
        // string instead.
        if (result.length() == 0) {
            throw new CommandSyntaxException("Expected string");
        }
        return result.toString();
    }

    private static String readQuoted(StringReader reader) throws CommandSyntaxException {
        reader.read(); // opening quote
        StringBuilder result = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\') {
                if (!reader.canRead() || (reader.peek() != '"' && reader.peek() != '\\')) {
                    throw new CommandSyntaxException("Invalid escape sequence in quoted string");
                }
                c = reader.read();
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
