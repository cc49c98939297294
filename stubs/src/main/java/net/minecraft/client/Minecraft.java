// Stand-in for the game client: its world, player, play connection and texture manager.
package net.minecraft.client;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final TextureManager textureManager = new TextureManager();
    public Object field_71441_e;
    public Object field_71439_g;
    public ClientPlayNetHandler connection;

    public static Minecraft func_71410_x() { return INSTANCE; }

    /**
     * Unlike the game, this returns the connection even with no player, where the game gives null.
     */
    public ClientPlayNetHandler func_147114_u() { return connection; }

    public TextureManager func_110434_K() { return textureManager; }
}
