// Stand-in for the game's client-side player.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.network.play.NetworkPlayerInfo;

public class AbstractClientPlayerEntity {
    private final NetworkPlayerInfo field_175157_a;

    /**
     * The game's constructor takes a world and a profile instead.
     */
    public AbstractClientPlayerEntity(NetworkPlayerInfo info) { field_175157_a = info; }

    public GameProfile func_146103_bH() { return field_175157_a.func_178845_a(); }
}
