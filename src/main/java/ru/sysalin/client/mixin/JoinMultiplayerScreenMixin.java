package ru.sysalin.client.mixin;

import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.sysalin.client.ui.MenuTweaks;

/**
 * Server list lock: the screen re-enables Edit whenever a server is selected, so the lock is applied again after
 * each button-status refresh.
 */
@Mixin(JoinMultiplayerScreen.class)
public abstract class JoinMultiplayerScreenMixin {

    @Inject(method = "updateButtonStatus", at = @At("TAIL"))
    private void sysalin$keepLock(CallbackInfo ci) {
        MenuTweaks.onServers(this);
    }
}
