package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.Display;

import pers.XiaoShadiao.NMSLException;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.EventManager;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Decoder;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Text;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Threads;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Registry;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5febu6377u952e.Hotkeys;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4.Commands;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6.CustomEvents;

@Mod(modid = "hypixelhelper", version = "4.7.7", name = "", acceptedMinecraftVersions = "[1.8.9]")
public class HypixelHelper {
	
	private static String cachedName;

   public static String STR_A = Decoder.decode("");
   private static final Logger LOGGER = LogManager.getLogger(Decoder.decode(""));
   public static boolean loaderReady;
   public static final String STR_B = "";
   public static final String STR_C = "";
   public static final String STR_D = "";
   public static int counter = 0x56212b32 ^ 0x56212b30;
   public static List<String> messages = new ArrayList<>();
   private static String currentValue = Decoder.decode("");
   private static long startTime;
   public static String STR_E = Decoder.decode("");
   Minecraft mc = Minecraft.func_71410_x();
   public static boolean flagA;
   public static boolean flagB;
   public static boolean flagC;
   public static boolean flagD;
   public static boolean flagE;
   public static boolean flagF;
   public static boolean flagG;
   public static boolean flagH;
   public static boolean flagI;

   @Mod.EventHandler
   public void onPreInitialization(FMLPreInitializationEvent event) {
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));
      cachedName = Registry.getRegistry().process(Decoder.decode(""));
      startTime = System.currentTimeMillis();
      Display.setTitle(Decoder.decode(""));
      LOGGER.info(Decoder.decode(""));

      try {
         Hotkeys.decode();
         Commands.execute();
         Registry.getRegistry().mc.run();
         EventManager.start();
      } catch (Exception e) {
         LOGGER.fatal(Decoder.decode(""), e);
         throw new NMSLException(Decoder.decode(""), e);
      }

      if (flagB) {
         throw null;
      }
   }

   @Mod.EventHandler
   public void onInitialization(FMLInitializationEvent event) {
      LOGGER.info(Decoder.decode(""));
      Display.setTitle(Decoder.decode(""));
      CustomEvents.INSTANCE.register();
      if (Registry.getRegistry().isReady()) {
      }

      Threads threads = Threads.getInstance();

      try {
         // waits up to 30 seconds for the background work to finish
         if (threads == null) {
            Threads.Pool.submit().get(0x5d2e2ac9f085b557L ^ 0x5d2e2ac9f085b549L, TimeUnit.SECONDS);
            if (flagC) {
               throw null;
            }
         } else {
            Threads.Pool.submit(threads.task).get(0x7baa42fd20812b59L ^ 0x7baa42fd20812b47L, TimeUnit.SECONDS);
         }

         LOGGER.info(Decoder.decode("") + counter);
      } catch (InterruptedException | ExecutionException | TimeoutException e) {
         e.printStackTrace();
         return;
      }

      if (flagC) {
         throw null;
      }
   }

   @Mod.EventHandler
   public void onPostInitialization(FMLPostInitializationEvent event) {
      LOGGER.info(Decoder.decode(""));
      Display.setTitle(Decoder.decode(""));

      try {
         File file = new File(this.mc.field_71412_D + Decoder.decode(""));
         if (file.exists() == false) {
            file.createNewFile();
         }

         if (Decoder.decode("").equalsIgnoreCase(this.mc.func_135016_M().func_135041_c().func_135034_a())) {
            String[] lines;
            String[] parts;
            if ((lines = FileUtils.readFileToString(file).split(Decoder.decode(""))).length >= (0x165ed62d ^ 0x165ed62f)
                  && (parts = lines[0x3f1709a7 ^ 0x3f1709a7].split(Decoder.decode(""))).length >= (0x4b367c1f ^ 0x4b367c1d)
                  && parts[0x4e8cd6ed ^ 0x4e8cd6ec].equals(Decoder.decode(""))) {
               Registry.getRegistry().handler.process(lines[0x7c062f95 ^ 0x7c062f94]);
               LOGGER.info(Decoder.decode(""));
            } else {
               String text = Text.format(Registry.getRegistry().handler.describe() + Decoder.decode(""));
               FileUtils.writeStringToFile(file, Decoder.decode("") + text);
               Registry.getRegistry().handler.process(text);
               if (flagD) {
                  throw null;
               }
            }
         }
      } catch (Exception e) {
         LOGGER.fatal(Decoder.decode(""), e);
         throw new NMSLException(Decoder.decode(""), e);
      }

      if (flagD) {
         throw null;
      }
   }

   @Mod.EventHandler
   public void onLoadComplete(FMLLoadCompleteEvent event) {
      Display.setTitle(Decoder.decode("") + (double)(System.currentTimeMillis() - startTime) / 1000.0 + Decoder.decode(""));
   }

   public static void setCurrentValue(String s) {
      currentValue = s;
   }

   public static String getCurrentValue() {
      return currentValue;
   }
   
   public static String getCachedName() {
       return cachedName;
   }
}
