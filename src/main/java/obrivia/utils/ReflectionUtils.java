/*
 * Reads a player's texture map out of a NetworkPlayerInfo by reflection, caching the resolved
 * Field statically so later calls skip the lookup.
 */
package obrivia.utils;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.ResourceLocation;

public class ReflectionUtils {
    /**
     * Set once either name resolves and then shared by all calls; stays null while neither does.
     */
    private static Field textureMapField;

    public static Map<MinecraftProfileTexture.Type, ResourceLocation> getTextures(NetworkPlayerInfo info)
    {
        try
        {
            if (textureMapField == null)
            {
                textureMapField = NetworkPlayerInfo.class.getDeclaredField("playerTextures");
                textureMapField.setAccessible(true);
            }
            return (Map<MinecraftProfileTexture.Type, ResourceLocation>) textureMapField.get(info);
        }
        catch (Exception e)
        {
            //Fall back to the obfuscated field name below.
        }
        try
        {
            // Reuses the cached field if the first block resolved it, so only a null field
            // triggers the second name.
            if (textureMapField == null)
            {
                textureMapField = NetworkPlayerInfo.class.getDeclaredField("field_187107_a");
                textureMapField.setAccessible(true);
            }
            return (Map<MinecraftProfileTexture.Type, ResourceLocation>) textureMapField.get(info);
        }
        catch (Exception ignored)
        {
            //Should never happen
        }

        // Reached when both attempts throw; callers must handle null.
        return null;
    }
}
