// Stand-in for Forge's SimpleChannel: messages are encoded into a buffer, decoded and handled in-process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private static Supplier<ServerPlayer> clientSender = () -> null;
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Set<Integer> ids = new HashSet<>();

    private record Message<M>(NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** The server-side player that the stand-in's client speaks for (the sender of sendToServer messages). */
    public static void setClientSender(Supplier<ServerPlayer> sender) {
        clientSender = sender;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        if (!ids.add(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on channel " + name);
        return new MessageBuilder<>(type, direction);
    }

    /** From the server to the client(s) of the target; the handler gets no sender. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored here: the handler runs at once in this process with no sender,
        // while Forge delivers the message only to the target's players.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** From the client to the server; the handler's sender is the client's server-side player. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, clientSender.get());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        // A message registered for the other direction is dropped by the receiving side.
        if (m.direction() != null && m.direction() != direction) return;
        // Encoding into and decoding from one buffer in the same process stands in for the wire;
        // Forge sends the bytes across the connection.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder().accept(message, buf);
        M decoded = m.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The consumer runs right away on the calling thread; Forge's consumerMainThread queues it
        // to the main thread.
        m.consumer().accept(decoded, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null)
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            messages.put(type, new Message<>(direction, encoder, decoder, consumer));
        }
    }
}
