// Stand-in for the game's part of a session. Usage: Example <cape folder> <player>[=<synced cape>]...
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.matrix.MatrixStack;

import obrivia.Main;
import obrivia.Network.CapeSyncPacket;
import obrivia.Network.ModNetwork;
import obrivia.utils.ReflectionUtils;

import java.io.File;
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
    public static final Minecraft mc = Minecraft.func_71410_x();

    public static void main(String[] args) throws Exception {
        String capeServer = CapeServer.start(new File(args[0]));
        System.setProperty("obrivia.capeServer", capeServer);
        new Main();
        joinWorld();
        for (int i = 1; i < args.length; i++) render(join(args[i].split("=")[0], new UUID(0, i)));
        // The game posts a START and an END client tick twenty times a second. This run posts a
        // single END tick, after every player's cape layer has rendered.
        tick(TickEvent.Phase.END);
        for (int i = 1; i < args.length; i++) {
            String[] player = args[i].split("=");
            if (player.length > 1)
                ModNetwork.CHANNEL.receive(new CapeSyncPacket(new UUID(0, i), capeServer + CapeServer.CAPES + player[1] + ".png"));
            ResourceLocation cape = cape(mc.func_147114_u().func_175102_a(new UUID(0, i)));
            boolean registered = cape != null && mc.func_110434_K().func_229267_b_(cape) != null;
            System.out.println(player[0] + ": " + cape + (registered ? ", texture registered" : ""));
        }
        System.exit(0);
    }

    public static void joinWorld() {
        // The game keeps the client world and player in these fields; this run sets both to one
        // bare object.
        mc.field_71441_e = mc.field_71439_g = new Object();
        mc.connection = new ClientPlayNetHandler();
    }

    public static NetworkPlayerInfo join(String name, UUID id) {
        NetworkPlayerInfo info = new NetworkPlayerInfo(new GameProfile(id, name));
        mc.connection.players.put(id, info);
        return info;
    }

    public static void render(NetworkPlayerInfo info) {
        new CapeLayer().func_225628_a_(new MatrixStack(), null, 0, new AbstractClientPlayerEntity(info), 0, 0, 0, 0, 0, 0);
    }

    public static void tick(TickEvent.Phase phase) { MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase)); }

    public static ResourceLocation cape(NetworkPlayerInfo info) {
        return ReflectionUtils.getTextures(info).get(MinecraftProfileTexture.Type.CAPE);
    }
}
