package obrivia;

import obrivia.Network.ModNetwork;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry point, constructed by Forge: makes the cape cache and joins the network and tick handlers.
 */
@Mod("obrivia")
public class Main {
    public static File capeCacheDir;

    public Main() {
        capeCacheDir = new File("obrivia/capes");
        capeCacheDir.mkdirs();
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(new CapeHandler());
    }
}
