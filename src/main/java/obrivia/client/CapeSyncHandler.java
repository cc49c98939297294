package obrivia.client;

import obrivia.CapeHandler;

import java.util.UUID;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Handles incoming server packets that request a cape download and application on the client.
 */
@OnlyIn(Dist.CLIENT)
public class CapeSyncHandler {

    /**
     * Called when a cape sync packet is received from the server.
     */
    public static void onPacketReceived(UUID playerUUID, String capeUrl) {
        // Delegate to CapeHandler which performs download + DynamicTexture registration
        CapeHandler.applyCapeFromServer(playerUUID, capeUrl);
    }
}
