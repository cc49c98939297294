// Stand-in for the game's render matrix stack; the renderer is not rebuilt.
package com.mojang.blaze3d.matrix;

public class MatrixStack {
}
