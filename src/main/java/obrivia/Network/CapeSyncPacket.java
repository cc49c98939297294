package obrivia.Network;

import obrivia.client.CapeSyncHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet sent from server to client to synchronize custom cape download and application.
 */
public class CapeSyncPacket {
    private final UUID playerUUID;
    private final String capeUrl;

    public CapeSyncPacket(UUID playerUUID, String capeUrl) {
        this.playerUUID = playerUUID;
        this.capeUrl = capeUrl;
    }

    public CapeSyncPacket(PacketBuffer buf) {
        this.playerUUID = buf.func_179253_g();
        this.capeUrl = buf.func_150789_c(32767);  // Read the URL string with a length limit
    }

    public void encode(PacketBuffer buf) {
        buf.func_179252_a(playerUUID);
        buf.func_180714_a(capeUrl);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Call client-side cape handler to apply the synced cape
            CapeSyncHandler.onPacketReceived(playerUUID, capeUrl);
        });
        ctx.get().setPacketHandled(true);
    }
}
