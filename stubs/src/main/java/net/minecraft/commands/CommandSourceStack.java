// Stand-in for Minecraft's CommandSourceStack: who runs a command, at what permission level, and
// the feedback it was sent, kept as text.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final int permissionLevel;
    private final List<String> feedback = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerLevel level, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel getLevel() { return level; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(server, this.level, level); }

    /** The feedback sent so far, oldest first. */
    public List<String> getFeedback() { return feedback; }

    /**
     * allowLogging is ignored here; Minecraft also relays logged successes to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        feedback.add(message.get().getString());
    }

    public void sendFailure(Component message) {
        feedback.add(message.getString());
    }
}
