// Stand-in for the game's render pipeline (Minecraft is the host, not served here): a name only.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
}
