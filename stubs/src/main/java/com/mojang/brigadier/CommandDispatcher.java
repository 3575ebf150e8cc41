// Stand-in for Brigadier's CommandDispatcher: registered command trees and running a command line.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier, which weighs every matching branch and keeps the best parse, this stub
 * descends into the first node in registration order that matches and never backtracks to its
 * siblings; register also returns nothing here instead of the built node.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        return parse(new StringReader(input), roots, context).run(context);
    }

    private Command<S> parse(StringReader reader, List<ArgumentBuilder<S, ?>> nodes, CommandContext<S> context)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException argumentError = null;
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            if (!node.getRequirement().test(context.getSource())) {
                continue;
            }
            if (node instanceof LiteralArgumentBuilder<?> literal) {
                if (!reader.readUnquotedString().equals(literal.getLiteral())) {
                    continue;
                }
            } else {
                RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) node;
                try {
                    context.putArgument(argument.getName(), argument.getType().parse(reader));
                } catch (CommandSyntaxException e) {
                    argumentError = e;
                    continue;
                }
            }
            if (!reader.canRead()) {
                if (node.getCommand() == null) {
                    throw new CommandSyntaxException("Incomplete command: " + reader.getString());
                }
                return node.getCommand();
            }
            if (reader.peek() == ' ') {
                reader.skip();
                return parse(reader, node.getArguments(), context);
            }
        }
        if (argumentError != null) {
            throw argumentError;
        }
        throw new CommandSyntaxException("Unknown or incorrect command at position " + start + ": " + reader.getString());
    }
}
