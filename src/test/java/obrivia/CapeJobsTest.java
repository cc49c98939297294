package obrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.sun.net.httpserver.HttpServer;

import host.CapeServer;
import obrivia.utils.ReflectionUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapeJobsTest {
    @TempDir
    static File serverFolder;
    static HttpServer server;
    final Minecraft mc = Minecraft.func_71410_x();

    @BeforeAll
    static void start() throws Exception {
        for (String name : new String[] {"Alice", "bob", "carol", "red"}) png(new File(serverFolder, name + ".png"));
        server = CapeServer.start(serverFolder);
        System.setProperty("obrivia.capeServer", CapeServer.url(server));
        new Main();
        for (File cached : Main.capeCacheDir.listFiles()) cached.delete();
    }

    @AfterAll
    static void stop() { server.stop(0); }

    @BeforeEach
    void joinWorld() {
        mc.field_71441_e = mc.field_71439_g = new Object();
        mc.connection = new ClientPlayNetHandler();
    }

    static void png(File file) throws Exception {
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", file);
    }

    NetworkPlayerInfo join(String name) {
        NetworkPlayerInfo info = new NetworkPlayerInfo(new GameProfile(UUID.randomUUID(), name));
        mc.connection.players.put(info.func_178845_a().getId(), info);
        return info;
    }

    ResourceLocation cape(NetworkPlayerInfo info) {
        return ReflectionUtils.getTextures(info).get(MinecraftProfileTexture.Type.CAPE);
    }

    void assertCape(String path, NetworkPlayerInfo info) {
        assertEquals(new ResourceLocation("obrivia", path), cape(info));
        assertNotNull(mc.func_110434_K().func_229267_b_(cape(info)));
    }

    void tick(TickEvent.Phase phase) { MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase)); }

    @Test
    void startMakesTheCapeCache() {
        assertTrue(Main.capeCacheDir.isDirectory());
    }

    @Test
    void tickSetsServedCapesWithLowerCaseFallback() {
        NetworkPlayerInfo alice = join("Alice");
        NetworkPlayerInfo bob = join("bob");
        tick(TickEvent.Phase.END);
        assertCape("capes/alice", alice);
        assertCape("capes/bob", bob);
    }

    @Test
    void tickSetsNothingWhenItCannot() throws Exception {
        NetworkPlayerInfo carol = join("carol");
        mc.field_71441_e = null;
        tick(TickEvent.Phase.END);
        mc.field_71441_e = new Object();
        tick(TickEvent.Phase.START);
        assertFalse(new File(Main.capeCacheDir, "carol.png").exists());
        assertNull(cape(carol));

        NetworkPlayerInfo unknown = join("nobody");
        NetworkPlayerInfo broken = join("broken");
        Files.write(new File(Main.capeCacheDir, "broken.png").toPath(), "not a png".getBytes());
        tick(TickEvent.Phase.END);
        assertCape("capes/carol", carol);
        assertFalse(new File(Main.capeCacheDir, "nobody.png").exists());
        assertNull(cape(unknown));
        assertNull(cape(broken));
        assertNull(mc.func_110434_K().func_229267_b_(new ResourceLocation("obrivia", "capes/broken")));
    }

}
