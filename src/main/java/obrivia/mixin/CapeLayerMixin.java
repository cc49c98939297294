/*
 * At the head of each CapeLayer render call, points the rendered player's CAPE entry at a texture
 * built from the cached PNG, if that file exists. It reads the same file name that CapeHandler
 * writes and never downloads anything itself. It registers a DynamicTexture once under
 * obrivia:capes/<lowercase name>, then reaches the player's NetworkPlayerInfo and its texture map
 * through the two accessor mixins. The render is never cancelled, so the original body runs
 * afterwards with the updated map.
 */
package obrivia.mixin;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.matrix.MatrixStack;

import obrivia.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into CapeLayer#render to override the cape texture ResourceLocation
 * with our custom cache-backed DynamicTexture.
 */
@Mixin(CapeLayer.class)
public class CapeLayerMixin {
    private static final Logger LOGGER = LogManager.getLogger("DreamCraftCapeMixin");

    /**
     * HEAD injection into methods matching render* changes the map before the original code reads
     * it; the parameters must match the target's, followed by CallbackInfo.
     */
    @Inject(
            method = "render*",
            at = @At("HEAD")
    )
    private void obrivia$onRenderCape(
            MatrixStack poseStack,
            IRenderTypeBuffer buffer,
            int packedLight,
            AbstractClientPlayerEntity player,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci
    ) {
        try {
            // Determine username and normalized resource path
            String username = player.func_146103_bH().getName();
            // The path is always lowercase, which is the path CapeHandler ends up with for any
            // name that has uppercase letters.
            String safePath = username.toLowerCase(Locale.ROOT);

            // 1) Load cached cape image
            File capeFile = new File(Main.capeCacheDir, new File(username).getName() + ".png");
            // Without a cached file the vanilla cape is left untouched.
            if (!capeFile.exists()) return;

            Minecraft mc = Minecraft.func_71410_x();
            ResourceLocation customCape = new ResourceLocation(
                    "obrivia",
                    "capes/" + safePath
            );

            // The PNG is decoded only while func_229267_b_ returns null for this location, so it
            // is not decoded on every frame.
            if (mc.func_110434_K().func_229267_b_(customCape) == null) {
                try (InputStream in = new FileInputStream(capeFile)) {
                    NativeImage img = NativeImage.func_195713_a(in);
                    DynamicTexture dynTex = new DynamicTexture(img);
                    mc.func_110434_K().func_229263_a_(customCape, dynTex);
                    LOGGER.debug("Registered custom cape texture for {}", username);
                } catch (Exception e) {
                    LOGGER.error("Failed to load cape image for {}: {}", username, e.getMessage());
                    return;
                }
            }

            // 2) Get the private playerInfo from the AbstractClientPlayerEntity
            NetworkPlayerInfo info = ((AbstractClientPlayerEntityAccessor) player)
                    .obrivia$getPlayerInfo();
            if (info == null) return;

            // 3) Override the cape entry using NetworkPlayerInfoAccessor
            Map<MinecraftProfileTexture.Type, ResourceLocation> textures =
                    ((NetworkPlayerInfoAccessor) info)
                            .getTextureLocations();
            if (textures == null) return;
            // This is the same override CapeHandler makes, so whichever of the two runs last sets
            // the value.
            textures.put(MinecraftProfileTexture.Type.CAPE, customCape);

        } catch (Exception e) {
            // The exception is caught so that a failure here still lets the cape render go ahead.
            LOGGER.error("Error overriding cape texture: {}", e.getMessage());
        }
    }
}
