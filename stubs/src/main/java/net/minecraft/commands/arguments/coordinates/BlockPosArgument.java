// Stand-in for Minecraft's BlockPosArgument: three integers naming a block, which must be loaded.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, BlockPos.class);
        // Checks only that the block is loaded; Minecraft also rejects positions outside the
        // world's height.
        if (!context.getSource().getLevel().isLoaded(pos)) {
            throw new CommandSyntaxException("That position is not loaded: " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        }
        return pos;
    }

    @Override
    public BlockPos parse(StringReader reader) throws CommandSyntaxException {
        // Reads plain integers only; Minecraft also accepts relative ~ and local ^ coordinates.
        int x = reader.readInt();
        expectSpace(reader);
        int y = reader.readInt();
        expectSpace(reader);
        return new BlockPos(x, y, reader.readInt());
    }

    private static void expectSpace(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw new CommandSyntaxException("Expected three coordinates at position " + reader.getCursor());
        }
        reader.skip();
    }
}
