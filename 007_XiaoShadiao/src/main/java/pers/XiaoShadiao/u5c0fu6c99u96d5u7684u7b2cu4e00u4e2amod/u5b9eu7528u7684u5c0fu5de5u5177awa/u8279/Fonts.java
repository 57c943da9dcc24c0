package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u8279;

import net.minecraft.util.ResourceLocation;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Paths;

public class Fonts {
    public static final FontHolder SHARED_FONT = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_2 = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_3 = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_4 = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_5 = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_6 = new FontHolder(new ResourceLocation(Paths.path("")));
    public static final FontHolder FONT_7 = new FontHolder(new ResourceLocation(Paths.path("")));

    public static Thread loadThread;
    public static boolean ready;
    public static boolean busy;

}
