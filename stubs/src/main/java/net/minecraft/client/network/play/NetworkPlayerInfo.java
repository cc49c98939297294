// Stand-in for the game's tab list entry: a profile and its texture locations.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    private final GameProfile profile;
    private final Map<MinecraftProfileTexture.Type, ResourceLocation> field_187107_a =
            new EnumMap<>(MinecraftProfileTexture.Type.class);

    public NetworkPlayerInfo(GameProfile profile) { this.profile = profile; }

    public GameProfile func_178845_a() { return profile; }
}
