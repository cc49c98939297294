// Stand-in for the game's part of a session: serves a folder's capes, constructs the mod as Forge would,
// joins a world with the named players, renders their cape layers, runs one client tick and delivers
// a synced cape for each player given as name=<cape>.
// Usage: Example <cape folder> <player>[=<cape>]...
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.sun.net.httpserver.HttpServer;

import obrivia.Main;
import obrivia.Network.CapeSyncPacket;
import obrivia.Network.ModNetwork;
import obrivia.utils.ReflectionUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Example {
    public static void main(String[] args) throws Exception {
        HttpServer server = CapeServer.start(new File(args[0]));
        System.setProperty("obrivia.capeServer", CapeServer.url(server));
        new Main();
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = mc.field_71439_g = new Object();
        mc.connection = new ClientPlayNetHandler();
        for (int i = 1; i < args.length; i++) {
            String name = args[i].split("=")[0];
            UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
            NetworkPlayerInfo info = new NetworkPlayerInfo(new GameProfile(id, name));
            mc.connection.players.put(id, info);
            new CapeLayer().func_225628_a_(new MatrixStack(), null, 0, new AbstractClientPlayerEntity(info), 0, 0, 0, 0, 0, 0);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        for (int i = 1; i < args.length; i++) {
            String[] player = args[i].split("=");
            UUID id = UUID.nameUUIDFromBytes(player[0].getBytes(StandardCharsets.UTF_8));
            if (player.length > 1)
                ModNetwork.CHANNEL.receive(new CapeSyncPacket(id, CapeServer.url(server) + CapeServer.CAPES + player[1] + ".png"));
            ResourceLocation cape = ReflectionUtils.getTextures(mc.connection.players.get(id)).get(MinecraftProfileTexture.Type.CAPE);
            System.out.println(player[0] + ": " + (cape == null ? "no cape"
                    : cape + (mc.func_110434_K().func_229267_b_(cape) != null ? ", texture registered" : ", no texture")));
        }
        server.stop(0);
    }
}
