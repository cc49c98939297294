// Stand-in for authlib's profile texture kinds.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type { CAPE }
}
