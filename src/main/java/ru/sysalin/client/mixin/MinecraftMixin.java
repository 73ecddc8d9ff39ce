package ru.sysalin.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.sysalin.client.ui.Branding;

/**
 * Window title: the vanilla title becomes «Sysalin · …» whenever the game rebuilds it.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Inject(method = "createTitle", at = @At("RETURN"), cancellable = true)
    private void sysalin$title(CallbackInfoReturnable<String> cir) {
        cir.setReturnValue(Branding.windowTitle(cir.getReturnValue()));
    }
}
