/*
 * Replaces each listed player's cape with a PNG kept in Main.capeCacheDir, downloading it from a
 * cape server when no cached copy exists. At the end of every client tick, onClientTick passes
 * each NetworkPlayerInfo to injectCustomCape. That method ensures the cached file, registers it
 * once as a DynamicTexture under an "obrivia" capes location, and then puts that location into the
 * player's texture map under CAPE. applyCapeFromServer instead downloads from a URL the server
 * supplies, overwriting the cached file, before running the same injection.
 */
package obrivia;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import obrivia.utils.ReflectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.ResourceLocationException;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles custom cape fetching, image registration, and per-player overrides.
 */
public class CapeHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Only the END phase is used, and only when these three values are non-null, so
        // func_147114_u() can be dereferenced in the loop below.
        if (event.phase != TickEvent.Phase.END
                || mc.field_71441_e == null
                || mc.field_71439_g == null
                || mc.func_147114_u() == null)
            return;

        // Apply cape override for every known player each tick
        for (NetworkPlayerInfo info : mc.func_147114_u().func_175106_d()) {
            // Runs for every entry on every tick, so a player with no cached file causes a new
            // download attempt each tick until one succeeds.
            injectCustomCape(mc, info);
        }
    }

    /**
     * Overrides the vanilla cape texture for one player,
     * registering the downloaded PNG as a DynamicTexture.
     */
    private void injectCustomCape(Minecraft mc, NetworkPlayerInfo info) {
        // The profile from func_178845_a() supplies the name used for both the file and the
        // location, so entries without one are skipped.
        if (info == null || info.func_178845_a() == null) return;

        String username = info.func_178845_a().getName();
        UUID uuid = info.func_178845_a().getId();

        try {
            // Determine or download the cape file
            File capeFile = new File(Main.capeCacheDir, new File(username).getName() + ".png");
            // A cached file is reused as is and never refreshed here; only applyCapeFromServer
            // overwrites it.
            if (!capeFile.exists()) {
                // The base comes from the system property obrivia.capeServer, or the built-in
                // default, followed by /api/capes/applied/<username>.png.
                String capeUrl = System.getProperty("obrivia.capeServer", "https://cape.capeserver.example") + "/api/capes/applied/" + username + ".png";
                downloadCape(capeUrl, capeFile);
            }
            // downloadCape swallows its errors and writes nothing on a non-200 reply, so the
            // file's absence here is the only sign that no cape was fetched.
            if (!capeFile.exists()) return;

            // Build ResourceLocation for this player's cape
            ResourceLocation capeLocation;
            try {
                // Mixed case is tried first; for a name like "Steve" this throws
                // ResourceLocationException and falls back to capes/steve, the same path
                // CapeLayerMixin uses.
                capeLocation = new ResourceLocation("obrivia", "capes/" + username);
            } catch (ResourceLocationException bad) {
                // fall back to a lowercase path when the name is not a valid resource path
                capeLocation = new ResourceLocation("obrivia", "capes/" + username.toLowerCase(Locale.ROOT));
            }

            // Register the image only if not already registered
            if (mc.func_110434_K().func_229267_b_(capeLocation) == null) {
                try (InputStream in = new FileInputStream(capeFile)) {
                    NativeImage img = NativeImage.func_195713_a(in);
                    DynamicTexture dynTex = new DynamicTexture(img);
                    mc.func_110434_K().func_229263_a_(capeLocation, dynTex);
                    LOGGER.debug("Registered cape texture for {}", username);
                } catch (Exception e) {
                    LOGGER.error("Failed to load cape image for {}: {}", username, e.getMessage());
                    // Returning here skips the map update, so the player keeps its current cape
                    // entry and the load is retried on the next tick.
                    return;
                }
            }

            // Override only this player’s textureLocations map
            Map<MinecraftProfileTexture.Type, ResourceLocation> textures =
                    ReflectionUtils.getTextures(info);
            if (textures != null) {
                // This overwrites whatever cape location the map held for this player, and it runs
                // again every tick.
                textures.put(MinecraftProfileTexture.Type.CAPE, capeLocation);
            }
        } catch (Exception e) {
            // A failure is logged for this player only; onClientTick goes on to the next entry.
            LOGGER.error("Error loading custom cape for {}: {}", username, e.getMessage());
        }
    }

    /**
     * Downloads a cape PNG from a URL and writes it to a local file.
     */
    private void downloadCape(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The download runs synchronously on the caller's thread, so these 5000 ms limits
            // bound how long one call can block.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("User-Agent", "ObriVia-Mod");

            // Any status other than 200 leaves no file and logs nothing.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // Deleting the partial file stops a truncated PNG from being taken as cached
                    // later; the rethrow reaches the outer catch, which logs it.
                    file.delete();
                    throw e;
                }
                LOGGER.debug("Downloaded cape for {} -> {}", url, file.getPath());
            }
        } catch (Exception e) {
            LOGGER.error("Cape download failed: {}", e.getMessage());
        }
    }

    /**
     * Server-synced cape entry point.
     */
    public static void applyCapeFromServer(UUID playerUUID, String capeUrl) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.func_147114_u() == null) return;

        // Find the matching NetworkPlayerInfo by UUID
        NetworkPlayerInfo info = mc.func_147114_u().func_175102_a(playerUUID);
        // UUIDs not in the current player list are ignored.
        if (info == null) return;

        String username = info.func_178845_a().getName();
        File capeFile = new File(Main.capeCacheDir, new File(username).getName() + ".png");

        try {
            // Download the specified cape
            new CapeHandler().downloadCape(capeUrl, capeFile);
            // This runs after the download and before the injection. It uses the lowercase path,
            // which matches injectCustomCape's fallback for mixed-case names and the path used by
            // CapeLayerMixin.
            mc.func_110434_K().func_147645_c(new ResourceLocation("obrivia", "capes/" + username.toLowerCase(Locale.ROOT)));
            // Then inject it
            new CapeHandler().injectCustomCape(mc, info);
            LOGGER.info("Applied server–synced cape for {}", username);
        } catch (Exception e) {
            LOGGER.error("Server–synced cape failed for {}: {}", username, e.getMessage());
        }
    }
}
