// Stand-in for Forge's simple network channel; receive() is the network's part.
package net.minecraftforge.fml.network.simple;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder,
            Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index, which Forge uses as the message's discriminator, is ignored here.
        messages.put(type, message -> {
            ByteBuffer bytes = ByteBuffer.allocate(1 << 18);
            encoder.accept(type.cast(message), new PacketBuffer(bytes));
            bytes.flip();
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(new PacketBuffer(bytes)), () -> context);
        });
    }

    public void receive(Object message) { messages.get(message.getClass()).accept(message); }
}
