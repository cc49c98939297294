// Stand-in for the game's texture made from an image in memory.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends Texture {
    private final NativeImage image;

    public DynamicTexture(NativeImage image) { this.image = image; }
}
