package obrivia.mixin;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.network.play.NetworkPlayerInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin for AbstractClientPlayerEntity to expose its private 'playerInfo' field.
 */
@Mixin(AbstractClientPlayerEntity.class)
public interface AbstractClientPlayerEntityAccessor {
    @Accessor("playerInfo")
    NetworkPlayerInfo obrivia$getPlayerInfo();
}
