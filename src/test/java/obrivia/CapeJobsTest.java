/*
 * Drives the mod's cape handling end to end. A loopback HTTP server serves 4×2 PNGs from a
 * temporary folder, and each test joins a fresh world with tab list players. It then fires client
 * ticks, cape layer renders or sync packets and checks each player's cape location and the texture
 * registered for it. The cache folder and the mod's listener persist across tests, so cached files
 * carry over from one test to the next.
 */
package obrivia;

import static host.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import host.CapeServer;
import obrivia.Network.CapeSyncPacket;
import obrivia.Network.ModNetwork;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapeJobsTest {
    @TempDir
    static File serverFolder;
    static String capeServer;

    @BeforeAll
    static void start() throws Exception {
        for (String name : new String[] {"Alice", "bob", "carol", "red"}) png(new File(serverFolder, name + ".png"));
        // The server listens on a free loopback port, and the sync packets below build their cape
        // URLs from this address.
        capeServer = CapeServer.start(serverFolder);
        System.setProperty("obrivia.capeServer", capeServer);
        // Constructed only here, because each construction registers another handler on the static
        // event bus, so a second one would answer every tick twice.
        new Main();
        // The cache folder is relative to the working directory and may hold files from earlier
        // runs.
        for (File cached : Main.capeCacheDir.listFiles()) cached.delete();
    }

    @BeforeEach
    void inWorld() { joinWorld(); }

    static void png(File file) throws Exception {
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", file);
    }

    static NetworkPlayerInfo join(String name) { return host.Example.join(name, UUID.randomUUID()); }

    static Object assertCape(String name, NetworkPlayerInfo info) {
        // Expected paths are lower case because ResourceLocation rejects upper-case letters, so
        // the cape served as Alice.png is expected at capes/alice.
        assertEquals(new ResourceLocation("obrivia", "capes/" + name), cape(info));
        Object texture = mc.func_110434_K().func_229267_b_(cape(info));
        assertNotNull(texture);
        return texture;
    }

    @Test
    void startMakesTheCapeCache() {
        assertTrue(Main.capeCacheDir.isDirectory());
    }

    @Test
    void tickSetsServedCapesWithLowerCaseFallback() {
        NetworkPlayerInfo alice = join("Alice");
        NetworkPlayerInfo bob = join("bob");
        tick(TickEvent.Phase.END);
        assertCape("alice", alice);
        assertCape("bob", bob);
    }

    @Test
    void tickSetsNothingWhenItCannot() throws Exception {
        NetworkPlayerInfo carol = join("carol");
        // A tick with no world, then a START tick with one, must each leave carol without a cape.
        mc.field_71441_e = null;
        tick(TickEvent.Phase.END);
        mc.field_71441_e = new Object();
        tick(TickEvent.Phase.START);
        assertNull(cape(carol));

        NetworkPlayerInfo unknown = join("nobody");
        NetworkPlayerInfo broken = join("broken");
        // broken has a cache file that fails to decode and no file on the server, while nobody has
        // neither.
        Files.write(new File(Main.capeCacheDir, "broken.png").toPath(), "not a png".getBytes());
        tick(TickEvent.Phase.END);
        assertCape("carol", carol);
        assertNull(cape(unknown));
        assertNull(cape(broken));
    }

    @Test
    void renderSetsCachedCapeOnly() throws Exception {
        png(new File(Main.capeCacheDir, "Erin.png"));
        NetworkPlayerInfo erin = join("Erin");
        NetworkPlayerInfo frank = join("frank");
        render(erin);
        render(frank);
        assertCape("erin", erin);
        assertNull(cape(frank));
    }

    @Test
    void syncedCapeIsCachedAndSetForTabListPlayersOnly() {
        String red = capeServer + "/api/capes/applied/red.png";
        // A packet for a UUID that is not in the tab list must add no file to the cache.
        int cached = Main.capeCacheDir.list().length;
        ModNetwork.CHANNEL.receive(new CapeSyncPacket(UUID.randomUUID(), red));
        assertEquals(cached, Main.capeCacheDir.list().length);

        NetworkPlayerInfo dave = join("dave");
        CapeSyncPacket sync = new CapeSyncPacket(dave.func_178845_a().getId(), red);
        ModNetwork.CHANNEL.receive(sync);
        // The file is named after the player, not after the red in the URL.
        assertTrue(new File(Main.capeCacheDir, "dave.png").isFile());
        Object old = assertCape("dave", dave);
        // Syncing the same cape again must register a new texture object at the same location.
        ModNetwork.CHANNEL.receive(sync);
        assertNotSame(old, assertCape("dave", dave));
    }
}
