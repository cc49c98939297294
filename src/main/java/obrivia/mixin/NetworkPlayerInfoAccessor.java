/*
 * Exposes the private textureLocations map of NetworkPlayerInfo so cape code can write per-player
 * texture entries.
 */
package obrivia.mixin;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin for NetworkPlayerInfo to expose its private 'textureLocations' map.
 */
@Mixin(NetworkPlayerInfo.class)
public interface NetworkPlayerInfoAccessor {
    /**
     * Returns the map held in the field, so puts on it change that player info's textures.
     */
    @Accessor("textureLocations")
    Map<MinecraftProfileTexture.Type, ResourceLocation> getTextureLocations();
}
