// Stand-in for the game's render buffers; the renderer is not rebuilt.
package net.minecraft.client.renderer;

public interface IRenderTypeBuffer {
}
