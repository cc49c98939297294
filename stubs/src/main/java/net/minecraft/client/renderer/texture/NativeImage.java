// Stand-in for the game's decoded image: it checks that the image decodes.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
    public static NativeImage func_195713_a(InputStream in) throws IOException {
        if (ImageIO.read(in) == null) throw new IOException("Bad PNG file");
        return new NativeImage();
    }
}
