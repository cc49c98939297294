// Stand-in for the game's texture made from an image in memory.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends Texture {
    public DynamicTexture(NativeImage image) { }
}
