package me.dev.legacy.mixin.mixins;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.manager.ModuleManager;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({RenderLivingBase.class})
public abstract class MixinRendererLivingEntity<T extends EntityLivingBase> extends Render<T> {
    private static final int KEY_SIZE = 8;

    // Module names are decoded once when the class is loaded
    private static final String PRE_RENDER_MODULE = decodeXor("", "");
    private static final String POST_RENDER_MODULE = decryptDes("", "");

    protected ModelBase entityModel;

    protected MixinRendererLivingEntity() {
        super((RenderManager) null);
    }

    @Inject(method = {"doRender"}, at = {@At("HEAD")})
    public void doRenderPre(T entity, double x, double y, double z, float entityYaw, float partialTicks, CallbackInfo info) {
        ModuleManager moduleManager = Legacy.moduleManager;
        if (ModuleManager.isModuleEnabled(PRE_RENDER_MODULE) && entity != null) {
            GL11.glEnable(32823);
            GL11.glPolygonOffset(1.0f, -1100000.0f);
        }
    }

    @Inject(method = {"doRender"}, at = {@At("RETURN")})
    public void doRenderPost(T entity, double x, double y, double z, float entityYaw, float partialTicks, CallbackInfo ci) {
        ModuleManager moduleManager = Legacy.moduleManager;
        if (ModuleManager.isModuleEnabled(POST_RENDER_MODULE) && entity != null) {
            GL11.glPolygonOffset(1.0f, 1000000.0f);
            GL11.glDisable(32823);
        }
    }

    private static String decodeXor(String input, String keyValue) {
        byte[] inputBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder decryptedString = new StringBuilder();
        char[] key = keyValue.toCharArray();
        int i = 0;
        for (char c : new String(inputBytes, StandardCharsets.UTF_8).toCharArray()) {
            decryptedString.append((char)(c ^ key[i % key.length]));
            i++;
        }
        return String.valueOf(decryptedString);
    }

    private static String decryptDes(String input, String keyValue) {
        try {
            final MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = keyValue.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKeyBytes = sha.digest(keyBytes);
            hashedKeyBytes = Arrays.copyOf(hashedKeyBytes, KEY_SIZE);
            SecretKeySpec keySpec = new SecretKeySpec(hashedKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(inputBytes);
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
