// Stand-in for the game's play connection: its tab list.
package net.minecraft.client.network.play;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPlayNetHandler {
    public final Map<UUID, NetworkPlayerInfo> players = new LinkedHashMap<>();

    public Collection<NetworkPlayerInfo> func_175106_d() { return players.values(); }

    public NetworkPlayerInfo func_175102_a(UUID id) { return players.get(id); }
}
