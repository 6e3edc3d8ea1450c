// Stand-in for Minecraft 1.20.1 EntityArgumentType (class_2186): a player name, an entity's name or a UUID.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9309() {
        return new class_2186();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    /**
     * Matches only names and UUIDs, while Minecraft also parses selectors.
     */
    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String key = context.getArgument(name, String.class);
        for (class_1297 e : context.getSource().method_9225().entities) {
            if (key.equalsIgnoreCase(e.method_5820()) || key.equalsIgnoreCase(e.method_5667().toString())) return e;
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
