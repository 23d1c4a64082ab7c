// Stand-in for Forge's NetworkEvent: the context a message handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a message to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the game thread: at once on the stand-in. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
