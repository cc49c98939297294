/*
 * Creates one SimpleChannel named obrivia:network and registers CapeSyncPacket on it with its
 * encoder, its decoding constructor and its handler.
 */
package obrivia.Network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/**
 * Central registration for all network packets.
 */
public class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept only the exact string "1" as the peer's version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("obrivia", "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids come from registration order, so CapeSyncPacket gets 0.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                CapeSyncPacket.class,
                CapeSyncPacket::encode,
                CapeSyncPacket::new,
                CapeSyncPacket::handle
        );
    }
}
