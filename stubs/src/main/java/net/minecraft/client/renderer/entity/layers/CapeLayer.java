// Stand-in for the game's cape render layer: draws nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;

public class CapeLayer {
    /**
     * The game's layer draws the player's cape texture here.
     */
    public void func_225628_a_(MatrixStack poseStack, IRenderTypeBuffer buffer, int light, AbstractClientPlayerEntity player,
            float limbSwing, float limbSwingAmount, float partialTicks, float age, float headYaw, float headPitch) {
    }
}
