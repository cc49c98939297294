// Stand-in for the game's texture manager: textures registered by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Texture> textures = new HashMap<>();

    public Texture func_229267_b_(ResourceLocation location) { return textures.get(location); }

    /**
     * The game's method also loads the texture and closes any texture it replaces.
     */
    public void func_229263_a_(ResourceLocation location, Texture texture) { textures.put(location, texture); }

    public void func_147645_c(ResourceLocation location) { textures.remove(location); }
}
