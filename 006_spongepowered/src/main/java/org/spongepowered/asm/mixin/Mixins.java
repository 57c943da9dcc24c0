package org.spongepowered.asm.mixin;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.Config;

/**
 * <p>Register mixin configurations here by calling the
 * {@link #addConfiguration(String)} method.</p>
 */
public final class Mixins {
   private static String[] strings;
   private static String[] rawStrings;
   private static final String CONFIGS_KEY;
   private static Class[] classes;
   private static final Logger logger;
   private static final Set<String> errorHandlers;
   private static String[] handleNames;
   private static int[] ints;

   static {
      initInts();
      initRawStrings();
      initStrings();
      initHandleNames();
      CONFIGS_KEY = strings[ints[5]];
      logger = invokeGetLogger(strings[ints[6]]);
      errorHandlers = new LinkedHashSet<>();
   }

   private Mixins() {}

   /**
    * Register a mixin configuration.
    * 
    * @param config name of the config resource to add
    */
   public static void addConfiguration(String config) {
      invokeCreateConfiguration(config, invokeDefaultEnvironment());
   }

   /**
    * Registers each of the given mixin configurations.
    */
   public static void addConfigurations(String... configFiles) {
      MixinEnvironment environment = invokeDefaultEnvironmentForAll();
      for (String config : configFiles) {
         invokeCreateConfigurationForAll(config, environment);
      }
   }

   @Deprecated
   static void addConfiguration(String config, MixinEnvironment environment) {
      invokeCreateConfigurationDeprecated(config, environment);
   }

   private static void createConfiguration(String configFile, MixinEnvironment environment) {
      Config config = null;
      try {
         config = invokeCreateConfig(configFile, environment);
      }
      catch (Exception ex) {
         invokeLogError(invokeLoggerField(),
               invokeToString(invokeAppend1(invokeAppend2(invokeAppend3(invokeAppend4(invokeAppend5(
               invokeAppend6(new StringBuilder(), strings[ints[0]]), configFile),
               strings[ints[1]]), invokeGetName(invokeGetClass(ex))),
               strings[ints[2]]), invokeGetMessage(ex))), ex);
      }
      // a config that failed to load is passed on as null and skipped there
      invokeRegisterConfiguration(config);
   }

   private static void registerConfiguration(Config config) {
      if (isNull(config)) {
         return;
      }
      MixinEnvironment environment = invokeGetEnvironment(config);
      if (isNotNull(environment)) {
         invokeRegisterConfig(environment, invokeConfigName(config));
      }
      invokeAddConfig(invokeGetConfigsForRegister(), config);
   }

   /**
    * Gets the number of registered configs which have not been visited yet
    */
   public static int getUnvisitedCount() {
      int unvisited = 0;
      Iterator iterator = invokeIterator(invokeGetConfigs());
      while (isNonZero(invokeHasNext(iterator) ? 1 : 0)) {
         Config config = (Config)invokeNext(iterator);
         if (isZero(invokeIsVisited(config) ? 1 : 0)) {
            unvisited++;
         }
      }
      return unvisited;
   }

   /**
    * Gets the current set of mixin configs
    */
   @SuppressWarnings("unchecked")
   public static Set<Config> getConfigs() {
      Set<Config> configs = (Set<Config>)invokeGetProperty(strings[ints[3]]);
      if (isNull(configs)) {
         configs = new LinkedHashSet<Config>();
         invokePutProperty(strings[ints[4]], configs);
      }
      return configs;
   }

   /**
    * The mixins applied to the class so far, by its name (dotted or slashed); empty for a class the
    * library has not loaded.
    */
   public static Set<IMixinInfo> getMixinsForClass(String className) {
      ClassInfo info = ClassInfo.fromCache(className);
      return info != null ? info.getAppliedMixins() : Collections.<IMixinInfo>emptySet();
   }

   /**
    * Register an error handler
    * 
    * @param handlerClassName class or interface name of the error handler
    */
   public static void registerErrorHandlerClass(String handlerClassName) {
      if (isNotNull(handlerClassName)) {
         invokeAddErrorHandler(invokeErrorHandlersField(), handlerClassName);
      }
   }

   /**
    * Gets the registered error handler classes
    */
   @SuppressWarnings("unchecked")
   public static Set<String> getErrorHandlerClasses() {
      return invokeUnmodifiableSet(invokeGetErrorHandlers());
   }

   private static String decryptBlock(String encrypted, String password) {
      try {
         // 创建密钥
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(password.getBytes(
               StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");

         // 创建解密器
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);

         // 解密数据
         byte[] encryptedBytes = Base64.getDecoder().decode(
               encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

         return new String(decryptedBytes, StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return null;
   }

   private static String decryptDes(String encrypted, String password) {
      try {
         // 创建 DES 密钥
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(password.getBytes(
               StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
               keyBytes, 8), "DES");

         // 创建解密器
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);

         // 解密数据
         byte[] encryptedBytes = Base64.getDecoder().decode(
               encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

         return new String(decryptedBytes, StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return null;
   }

   private static String decryptXor(String encrypted, String password) {
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(
         StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = password.toCharArray();
      int j = 0;

      for (char encryptedChar : encrypted.toCharArray()) {
         char passwordChar = keyChars[j
               % keyChars.length];
         result.append((char)(encryptedChar ^ passwordChar));
         j++;
      }

      return String.valueOf(result);
   }

   private static boolean isNonZero(int a) {
      return a != 0;
   }

   private static boolean isZero(int a) {
      return a == 0;
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   private static boolean isLessOrEqual(int a, int b) {
      return a <= b;
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   private static void initInts() {
      ints = new int[34];
      ints[0] = 0;
      ints[1] = 1;
      ints[2] = 2;
      ints[3] = 3;
      ints[4] = 4;
      ints[5] = 5;
      ints[6] = 6;
      ints[7] = 7;
      ints[8] = 25;
      ints[9] = 15;
      ints[10] = 8;
      ints[11] = 9;
      ints[12] = 22;
      ints[13] = 10;
      ints[14] = 19;
      ints[15] = 11;
      ints[16] = 24;
      ints[17] = 12;
      ints[18] = 13;
      ints[19] = 14;
      ints[20] = 18;
      ints[21] = 16;
      ints[22] = 20;
      ints[23] = 17;
      ints[24] = 21;
      ints[25] = 23;
      ints[26] = 26;
      ints[27] = 27;
      ints[28] = 28;
      ints[29] = 29;
      ints[30] = 30;
      ints[31] = 31;
      ints[32] = 32;
      ints[33] = 33;
   }

   // The encrypted strings and their keys are carried in the source file name
   private static void initRawStrings() {
      String fileName = new Exception().getStackTrace()[ints[0]]
            .getFileName();
      rawStrings = fileName
            .substring(fileName.indexOf("") + ints[1],
                  fileName.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      strings = new String[ints[33]];
      strings[ints[0]] = decryptDes(rawStrings[ints[0]],
            rawStrings[ints[1]]);
      strings[ints[1]] = decryptBlock(rawStrings[ints[2]],
            rawStrings[ints[3]]);
      strings[ints[2]] = decryptDes(rawStrings[ints[4]],
            rawStrings[ints[5]]);
      strings[ints[3]] = decryptDes(rawStrings[ints[6]],
            rawStrings[ints[7]]);
      strings[ints[4]] = decryptBlock(rawStrings[ints[10]],
            rawStrings[ints[11]]);
      strings[ints[5]] = decryptBlock(rawStrings[ints[13]],
            rawStrings[ints[15]]);
      strings[ints[6]] = decryptXor(rawStrings[ints[17]],
            rawStrings[ints[18]]);
      strings[ints[7]] = decryptXor(rawStrings[ints[19]],
            rawStrings[ints[9]]);
      strings[ints[10]] = decryptXor(rawStrings[ints[21]],
            rawStrings[ints[23]]);
      strings[ints[11]] = decryptDes(rawStrings[ints[20]],
            rawStrings[ints[14]]);
      strings[ints[13]] = decryptDes(rawStrings[ints[22]],
            rawStrings[ints[24]]);
      strings[ints[15]] = decryptDes("", "");
      strings[ints[17]] = decryptXor("", "");
      strings[ints[18]] = decryptXor("", "");
      strings[ints[19]] = decryptDes("", "");
      strings[ints[9]] = decryptXor("", "");
      strings[ints[21]] = decryptDes("", "");
      strings[ints[23]] = decryptXor("", "");
      strings[ints[20]] = decryptDes("", "");
      strings[ints[14]] = decryptBlock("", "");
      strings[ints[22]] = decryptBlock("", "");
      strings[ints[24]] = decryptXor("", "");
      strings[ints[12]] = decryptDes("", "");
      strings[ints[25]] = decryptDes("", "");
      strings[ints[16]] = decryptDes("", "");
      strings[ints[8]] = decryptBlock("", "");
      strings[ints[26]] = decryptBlock("", "");
      strings[ints[27]] = decryptXor("", "");
      strings[ints[28]] = decryptXor("", "");
      strings[ints[29]] = decryptXor("", "");
      strings[ints[30]] = decryptBlock("", "");
      strings[ints[31]] = decryptBlock("", "");
      strings[ints[32]] = decryptXor("", "");
      rawStrings = null;
   }

   private static void initHandleNames() {
      handleNames = new String[ints[8]];
      handleNames[ints[9]] = strings[ints[10]];
      handleNames[ints[6]] = strings[ints[11]];
      handleNames[ints[12]] = strings[ints[13]];
      handleNames[ints[14]] = strings[ints[15]];
      handleNames[ints[16]] = strings[ints[17]];
      handleNames[ints[3]] = strings[ints[18]];
      handleNames[ints[13]] = strings[ints[19]];
      handleNames[ints[7]] = strings[ints[9]];
      handleNames[ints[20]] = strings[ints[21]];
      handleNames[ints[22]] = strings[ints[23]];
      handleNames[ints[4]] = strings[ints[20]];
      handleNames[ints[23]] = strings[ints[14]];
      handleNames[ints[15]] = strings[ints[22]];
      handleNames[ints[1]] = strings[ints[24]];
      handleNames[ints[21]] = strings[ints[12]];
      handleNames[ints[19]] = strings[ints[25]];
      handleNames[ints[18]] = strings[ints[16]];
      handleNames[ints[2]] = strings[ints[8]];
      handleNames[ints[0]] = strings[ints[26]];
      handleNames[ints[5]] = strings[ints[27]];
      handleNames[ints[17]] = strings[ints[28]];
      handleNames[ints[10]] = strings[ints[29]];
      handleNames[ints[11]] = strings[ints[30]];
      handleNames[ints[24]] = strings[ints[31]];
      handleNames[ints[25]] = strings[ints[32]];
      classes = new Class[ints[3]];
      classes[ints[1]] = Set.class;
      classes[ints[2]] = String.class;
      classes[ints[0]] = Logger.class;
   }

   // Resolves a call site from an encoded entry: owner, member name, type and a
   // kind marker whose length selects the lookup
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String methodName,
         MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] handleParts = handleNames[Integer.parseInt(methodName)].split(strings[ints[7]]);
         Class<?> owner = Class.forName(handleParts[ints[0]]);
         String handleName = handleParts[ints[1]];
         MethodHandle mh = null;
         int kind = handleParts[ints[3]].length();
         if (isLessOrEqual(kind, ints[2])) {
            MethodType mt = MethodType.fromMethodDescriptorString(
                  handleParts[ints[2]], Mixins.class.getClassLoader());
            if (isEqual(kind, ints[2])) {
               mh = lookup.findVirtual(owner, handleName, mt);
            } else {
               mh = lookup.findStatic(owner, handleName, mt);
            }
         } else {
            Class fieldType = classes[Integer.parseInt(handleParts[ints[2]])];
            if (isEqual(kind, ints[3])) {
               mh = lookup.findGetter(owner, handleName, fieldType);
            } else if (isEqual(kind, ints[4])) {
               mh = lookup.findStaticGetter(owner, handleName, fieldType);
            } else if (isEqual(kind, ints[5])) {
               mh = lookup.findSetter(owner, handleName, fieldType);
            } else {
               mh = lookup.findStaticSetter(owner, handleName, fieldType);
            }
         }
         return new ConstantCallSite(mh);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            MethodType signature = type0();
            MethodHandle method = MethodHandles.lookup().findStatic(Mixins.class, "", signature);
            linkage = Linkage.keep(1, method, null);
         } catch (ReflectiveOperationException exception) {
            linkage = Linkage.keep(1, null, Linkage.failure(exception));
         } catch (LinkageError error) {
            linkage = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle)linkage.get();
   }

   private static MethodType type0() {
      Class<?>[] types = {
         MethodHandles.Lookup.class,
         String.class,
         MethodType.class
      };
      return MethodType.methodType(CallSite.class, types);
   }

   private static MethodType type1() {
      Class<?>[] types = {
         String.class
      };
      return MethodType.methodType(Logger.class, types);
   }

   private static MethodType type2() {
      Class<?>[] types = {
         String.class,
         MixinEnvironment.class
      };
      return MethodType.methodType(void.class, types);
   }

   private static MethodType type3() {
      Class<?>[] types = {
         
      };
      return MethodType.methodType(MixinEnvironment.class, types);
   }

   private static MethodType type4() {
      Class<?>[] types = {
         Set.class
      };
      return MethodType.methodType(Iterator.class, types);
   }

   private static MethodType type5() {
      Class<?>[] types = {
         
      };
      return MethodType.methodType(Set.class, types);
   }

   private static MethodType type6() {
      Class<?>[] types = {
         Iterator.class
      };
      return MethodType.methodType(boolean.class, types);
   }

   private static MethodType type7() {
      Class<?>[] types = {
         Iterator.class
      };
      return MethodType.methodType(Object.class, types);
   }

   private static MethodType type8() {
      Class<?>[] types = {
         Config.class
      };
      return MethodType.methodType(boolean.class, types);
   }

   private static MethodType type9() {
      Class<?>[] types = {
         Set.class
      };
      return MethodType.methodType(Set.class, types);
   }

   private static MethodType type10() {
      Class<?>[] types = {
         String.class,
         MixinEnvironment.class
      };
      return MethodType.methodType(Config.class, types);
   }

   private static MethodType type11() {
      Class<?>[] types = {
         Logger.class,
         String.class,
         Throwable.class
      };
      return MethodType.methodType(void.class, types);
   }

   private static MethodType type12() {
      Class<?>[] types = {
         
      };
      return MethodType.methodType(Logger.class, types);
   }

   private static MethodType type13() {
      Class<?>[] types = {
         StringBuilder.class
      };
      return MethodType.methodType(String.class, types);
   }

   private static MethodType type14() {
      Class<?>[] types = {
         StringBuilder.class,
         String.class
      };
      return MethodType.methodType(StringBuilder.class, types);
   }

   private static MethodType type15() {
      Class<?>[] types = {
         Class.class
      };
      return MethodType.methodType(String.class, types);
   }

   private static MethodType type16() {
      Class<?>[] types = {
         Object.class
      };
      return MethodType.methodType(Class.class, types);
   }

   private static MethodType type17() {
      Class<?>[] types = {
         Exception.class
      };
      return MethodType.methodType(String.class, types);
   }

   private static MethodType type18() {
      Class<?>[] types = {
         Config.class
      };
      return MethodType.methodType(void.class, types);
   }

   private static MethodType type19() {
      Class<?>[] types = {
         String.class
      };
      return MethodType.methodType(Object.class, types);
   }

   private static MethodType type20() {
      Class<?>[] types = {
         String.class,
         Object.class
      };
      return MethodType.methodType(void.class, types);
   }

   private static MethodType type21() {
      Class<?>[] types = {
         Config.class
      };
      return MethodType.methodType(MixinEnvironment.class, types);
   }

   private static MethodType type22() {
      Class<?>[] types = {
         MixinEnvironment.class,
         String.class
      };
      return MethodType.methodType(void.class, types);
   }

   private static MethodType type23() {
      Class<?>[] types = {
         Config.class
      };
      return MethodType.methodType(String.class, types);
   }

   private static MethodType type24() {
      Class<?>[] types = {
         Set.class,
         Object.class
      };
      return MethodType.methodType(boolean.class, types);
   }

   private static Logger invokeGetLogger(String logName) {
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(0, null, error);
         }
      }
      try {
         return (Logger)((CallSite)linkage.get()).getTarget().invokeExact(logName);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeCreateConfiguration(String configFile, MixinEnvironment environment) {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(2, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(configFile, environment);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MixinEnvironment invokeDefaultEnvironment() {
      Linkage linkage = Linkage.cells.get(3);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(3, null, error);
         }
      }
      try {
         return (MixinEnvironment)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Iterator invokeIterator(Set set) {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(4, null, error);
         }
      }
      try {
         return (Iterator)((CallSite)linkage.get()).getTarget().invokeExact(set);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Set invokeGetConfigs() {
      Linkage linkage = Linkage.cells.get(5);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(5, null, error);
         }
      }
      try {
         return (Set)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean invokeHasNext(Iterator iterator) {
      Linkage linkage = Linkage.cells.get(6);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(6, null, error);
         }
      }
      try {
         return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Object invokeNext(Iterator iterator) {
      Linkage linkage = Linkage.cells.get(7);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type7()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(7, null, error);
         }
      }
      try {
         return (Object)((CallSite)linkage.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean invokeIsVisited(Config config) {
      Linkage linkage = Linkage.cells.get(8);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(8, null, error);
         }
      }
      try {
         return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(config);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Set invokeUnmodifiableSet(Set handlersSet) {
      Linkage linkage = Linkage.cells.get(9);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type9()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(9, null, error);
         }
      }
      try {
         return (Set)((CallSite)linkage.get()).getTarget().invokeExact(handlersSet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Set invokeGetErrorHandlers() {
      Linkage linkage = Linkage.cells.get(10);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(10, null, error);
         }
      }
      try {
         return (Set)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MixinEnvironment invokeDefaultEnvironmentForAll() {
      Linkage linkage = Linkage.cells.get(11);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(11, null, error);
         }
      }
      try {
         return (MixinEnvironment)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeCreateConfigurationForAll(String configFile, MixinEnvironment environment) {
      Linkage linkage = Linkage.cells.get(12);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(12, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(configFile, environment);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Config invokeCreateConfig(String configFile, MixinEnvironment environment) {
      Linkage linkage = Linkage.cells.get(13);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type10()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(13, null, error);
         }
      }
      try {
         return (Config)((CallSite)linkage.get()).getTarget().invokeExact(configFile, environment);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeLogError(Logger log, String message, Throwable th) {
      Linkage linkage = Linkage.cells.get(14);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type11()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(14, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(log, message, th);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Logger invokeLoggerField() {
      Linkage linkage = Linkage.cells.get(15);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(15, null, error);
         }
      }
      try {
         return (Logger)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String invokeToString(StringBuilder builder) {
      Linkage linkage = Linkage.cells.get(16);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type13()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(16, null, error);
         }
      }
      try {
         return (String)((CallSite)linkage.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend1(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(17);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(17, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend2(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(18);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(18, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend3(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(19);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(19, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend4(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(20);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(20, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend5(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(21);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(21, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder invokeAppend6(StringBuilder builder, String concat) {
      Linkage linkage = Linkage.cells.get(22);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(22, null, error);
         }
      }
      try {
         return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, concat);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String invokeGetName(Class klass) {
      Linkage linkage = Linkage.cells.get(23);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type15()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(23, null, error);
         }
      }
      try {
         return (String)((CallSite)linkage.get()).getTarget().invokeExact(klass);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Class invokeGetClass(Object object) {
      Linkage linkage = Linkage.cells.get(24);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type16()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(24, null, error);
         }
      }
      try {
         return (Class)((CallSite)linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String invokeGetMessage(Exception ex) {
      Linkage linkage = Linkage.cells.get(25);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type17()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(25, null, error);
         }
      }
      try {
         return (String)((CallSite)linkage.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeRegisterConfiguration(Config config) {
      Linkage linkage = Linkage.cells.get(26);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type18()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(26, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(config);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Object invokeGetProperty(String key) {
      Linkage linkage = Linkage.cells.get(27);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type19()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(27, null, error);
         }
      }
      try {
         return (Object)((CallSite)linkage.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokePutProperty(String key, Object value) {
      Linkage linkage = Linkage.cells.get(28);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type20()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(28, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(key, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MixinEnvironment invokeGetEnvironment(Config config) {
      Linkage linkage = Linkage.cells.get(29);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type21()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(29, null, error);
         }
      }
      try {
         return (MixinEnvironment)((CallSite)linkage.get()).getTarget().invokeExact(config);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeRegisterConfig(MixinEnvironment env, String configName) {
      Linkage linkage = Linkage.cells.get(30);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type22()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(30, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(env, configName);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String invokeConfigName(Config config) {
      Linkage linkage = Linkage.cells.get(31);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type23()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(31, null, error);
         }
      }
      try {
         return (String)((CallSite)linkage.get()).getTarget().invokeExact(config);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean invokeAddConfig(Set set, Object item) {
      Linkage linkage = Linkage.cells.get(32);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type24()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(32, null, error);
         }
      }
      try {
         return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(set, item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Set invokeGetConfigsForRegister() {
      Linkage linkage = Linkage.cells.get(33);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(33, null, error);
         }
      }
      try {
         return (Set)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void invokeCreateConfigurationDeprecated(String configFile, MixinEnvironment environment) {
      Linkage linkage = Linkage.cells.get(34);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(34, null, error);
         }
      }
      try {
         ((CallSite)linkage.get()).getTarget().invokeExact(configFile, environment);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean invokeAddErrorHandler(Set handlersSet, Object handlerClassName) {
      Linkage linkage = Linkage.cells.get(35);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type24()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(35, null, error);
         }
      }
      try {
         return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(handlersSet, handlerClassName);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Set invokeErrorHandlersField() {
      Linkage linkage = Linkage.cells.get(36);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linkage = Linkage.keep(36, null, error);
         }
      }
      try {
         return (Set)((CallSite)linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static final class Linkage {
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(/*linkages*/37);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError thrown) {
         cells.compareAndSet(cell, null, new Linkage(value, thrown));
         return cells.get(cell);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      static Object site(MethodHandle caller, Object... arguments) {
         try {
            Object site = caller.invokeWithArguments(arguments);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            }
            MethodHandle mh = ((CallSite)site).getTarget();
            if (!(mh.type().equals(arguments[2]))) {
               throw new WrongMethodTypeException();
            }
            return site;
         } catch (Error thrown) {
            throw thrown;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle caller, Object... arguments) {
         try {
            if (caller.type().parameterCount() < 2 ||
                  caller.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            MethodHandle identity = MethodHandles.identity((Class<?>)arguments[2]);
            return identity.invoke(caller.invokeWithArguments(arguments));
         } catch (Error thrown) {
            throw thrown;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
